/*
 * Binds the main fragment layout, exposing its root linear layout, a recycler and a progress bar
 * as public fields. Every inflate and bind path ends in the constructor. The constructor fills
 * three slots from the view tags and then invalidates the binding. One lock-guarded dirty flag is
 * shared by invalidateAll, hasPendingBindings and executeBindings. Nothing is bound from
 * variables, so a rebind only clears the flag.
 */
package com.talsanor.pdfviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talsanor.pdfviewer.R;

public class FragmentMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The recycler takes slot 1 and the progress bar slot 2. Slot 0 is the root, which is
        // stored as linMain rather than in a private field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    @NonNull
    public final LinearLayout linMain;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recycler;
    /**
     * All bits are set at first, so the binding reports pending work until the constructor's
     * invalidateAll sets the flag to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // A count of 3 holds the root plus the two ids. An id mapped to slot 3 or higher would
        // need a larger count.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linMain = (android.widget.LinearLayout) bindings[0];
        // The root view is linMain here, so this clears the same tag that bind() compared.
        this.linMain.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[1];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps no value, because the class has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag inside the same lock used by invalidateAll stops a concurrent
        // invalidation from being lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Passes the parent and the attach flag through, so DataBindingUtil can attach the
        // inflated layout and apply the parent's layout parameters.
        return DataBindingUtil.<FragmentMainBinding>inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout parameters are not resolved against
        // any container. The result is then checked by bind.
        return bind(inflater.inflate(com.talsanor.pdfviewer.R.layout.fragment_main, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout fails this check and throws, and
        // the message includes the tag it carried.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
