/*
 * Data-binding class for the activity_app_purchase layout, whose only bound view is its
 * RelativeLayout root. The static inflate and bind methods all end in the constructor, which maps
 * the root, tags it with this binding and marks everything dirty. There are no observed fields and
 * no binding expressions, so a rebind only clears the dirty flags.
 */
package com.talsanor.pdfviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talsanor.pdfviewer.R;

/**
 * Binds the purchase screen's root; the screen finds its views by id.
 */
public class ActivityAppPurchaseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; invalidateAll
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityAppPurchaseBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The last argument is the count of observed local fields. It is zero here, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Walks the view tree into an array of one slot. Slot 0 is the root, since no includes or
        // id-only views are listed.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, now that the mapping has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil can look it up from the view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock means a change that arrives during a rebind
        // sets fresh bits instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAppPurchaseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAppPurchaseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAppPurchaseBinding>inflate(inflater, R.layout.activity_app_purchase, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAppPurchaseBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAppPurchaseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_app_purchase, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAppPurchaseBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAppPurchaseBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a fresh root inflated from activity_app_purchase carries this tag. Any other view
        // fails here, with its tag in the message. So does a root that was already bound, because
        // the constructor cleared its tag.
        if (!"layout/activity_app_purchase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAppPurchaseBinding(bindingComponent, view);
    }
}
