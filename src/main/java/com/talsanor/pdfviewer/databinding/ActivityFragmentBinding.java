/*
 * Data-binding class for activity_fragment: a LinearLayout root whose included app_bar_main layout
 * is exposed as includedMainView. The parent tracks that child as its one observed field.
 * Invalidating, checking for pending work, rebinding and setting the lifecycle owner all pass
 * through to the child. The static inflate and bind overloads reach the constructor only after
 * bind has verified the root's layout tag.
 */
package com.talsanor.pdfviewer.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talsanor.pdfviewer.R;

/**
 * Binds the screen that hosts one fragment under the app bar.
 */
public class ActivityFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include sits inside view 0, takes its tag from "app_bar_main", is bound into slot 1
        // and is inflated from R.layout.app_bar_main. The slot count of 2 covers the root plus the
        // include.
        sIncludes.setIncludes(0, new String[] {"app_bar_main"}, new int[] {1}, new int[] {R.layout.app_bar_main});
        sViewsWithIds = null;
    }

    @Nullable
    public final AppBarMainBinding includedMainView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x2 marks a full invalidation and bit 0x1 a change in the included binding. The starting
     * value -1 sets every bit until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field, index 0, which onFieldChange maps to the included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.includedMainView = (AppBarMainBinding) bindings[1];
        // Registers the child, so its changes reach onFieldChange and it is rebound together with
        // this binding.
        this.setContainedBinding(this.includedMainView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Dirties the child as well, so a full rebind of this screen also refreshes the app bar.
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
        // Reports pending work when only the child has changes, even if this binding's own flags
        // are 0.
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
        // Passes the same owner down, so the child's lifecycle-aware observations follow the same
        // lifecycle as the parent's.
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
        // Only field id 0, a change to the child as a whole, sets bit 0x1. After invalidateAll the
        // flags are 0x2; such a change makes them 0x3 until the next executeBindings zeroes them.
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
        // Runs the child's pending bindings now, in step with this one, instead of waiting for its
        // own scheduled pass.
        executeBindingsOn(includedMainView);
    }

    @NonNull
    public static ActivityFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityFragmentBinding>inflate(inflater, R.layout.activity_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFragmentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view without this exact tag throws. That includes a root this class already bound,
        // because the constructor clears the tag.
        if (!"layout/activity_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFragmentBinding(bindingComponent, view);
    }
}
