/*
 * Data-binding class for activity_main. Its DrawerLayout root holds the included app_bar_main,
 * exposed as includedMainView, and the drawer's RecyclerView, found by id. The app bar binding is
 * the one observed field, and the parent forwards invalidation, pending checks, rebinds and the
 * lifecycle owner to it. All inflate and bind overloads end in the constructor once the root's tag
 * has been checked.
 */
package com.talsanor.pdfviewer.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsanor.pdfviewer.R;

/**
 * Binds the drawer layout, which holds the app bar and the drawer's list.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"app_bar_main"}, new int[] {1}, new int[] {R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        // The recycler has no expressions; listing its id only gives it slot 2, so it can be
        // exposed as a field. Slot 0 is the drawer and slot 1 the include.
        sViewsWithIds.put(R.id.recyclerDrawer, 2);
    }

    @NonNull
    public final DrawerLayout drawerLayout;
    @Nullable
    public final AppBarMainBinding includedMainView;
    @NonNull
    public final RecyclerView recyclerDrawer;
    /**
     * All bits are set at first. invalidateAll narrows the flags to 0x2, and a change from the app
     * bar adds 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // The drawer is the root, so its layout tag is cleared here; the recycler is left as it
        // is.
        this.drawerLayout.setTag(null);
        this.includedMainView = (AppBarMainBinding) bindings[1];
        this.setContainedBinding(this.includedMainView);
        this.recyclerDrawer = (android.support.v7.widget.RecyclerView) bindings[2];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The app bar is invalidated along with the drawer screen, so one full rebind covers both.
        includedMainView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar alone is enough to answer true.
        if (includedMainView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the app bar the same owner, so both bindings observe against one lifecycle.
        includedMainView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedMainView((AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedMainView(AppBarMainBinding IncludedMainView, int fieldId) {
        // Field id 0 is a change to the app bar binding itself; it ORs in 0x1, so flags of 0x2
        // become 0x3. Any other id leaves the flags as they are and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout sets no views from expressions, so a rebind comes down to clearing the flags
        // and flushing the app bar.
        executeBindingsOn(includedMainView);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflating with no parent and attach off keeps the tree detached, and routing through
        // bind keeps the tag check.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a fresh root of activity_main has this tag. The constructor clears it, so binding
        // the same view twice throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
