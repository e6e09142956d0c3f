/*
 * Binds the main app bar layout, whose root holds an included toolbar layout, a frame container
 * and an ad area. The constructor maps four slots, keeps the nested ToolbarNewBinding in slot 1
 * and registers it as a contained binding. Invalidation, pending checks, lifecycle owner and
 * binding execution are all passed on to the toolbar binding. Two dirty bits share one flag under
 * a lock on this instance. Bit 0x2 marks a full invalidation, and bit 0x1 marks a change reported
 * by the toolbar binding.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talsanor.pdfviewer.R;

public class AppBarMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // IncludedLayouts is sized 4 to match the mapBindings count. setIncludes(0, ...) says the
        // view at slot 0 contains the include tagged "toolbar_new", which is bound to slot 1 with
        // the toolbar_new layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"toolbar_new"}, new int[] {1}, new int[] {R.layout.toolbar_new});
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 2 and 3, after the root (0) and the included toolbar (1), and the
        // constructor reads them from those indexes.
        sViewsWithIds.put(R.id.frameContainer, 2);
        sViewsWithIds.put(R.id.adView, 3);
    }

    @NonNull
    public final RelativeLayout adView;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * Holds the child binding built for the included layout. invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings all call it without a null check.
     */
    @Nullable
    public final ToolbarNewBinding includedToolbar;
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    public AppBarMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The third argument, 1, declares one observed local field. It is index 0, which
        // onFieldChange routes to the included toolbar.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adView = (android.widget.RelativeLayout) bindings[3];
        this.frameContainer = (android.widget.FrameLayout) bindings[2];
        this.includedToolbar = (ToolbarNewBinding) bindings[1];
        // Registers the toolbar binding as a child of this binding. Changes from the child then
        // come back through onFieldChange with localFieldId 0.
        this.setContainedBinding(this.includedToolbar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, separate from 0x1, which records a toolbar
                // change.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so a full rebind of this binding also rebinds the child.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the toolbar still counts, so this returns true even when this
        // binding's own flag is 0.
        if (includedToolbar.hasPendingBindings()) {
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
        // Passes the same owner to the toolbar binding so that parent and child follow one
        // lifecycle.
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included toolbar, is handled. Any other id returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((ToolbarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedToolbar(ToolbarNewBinding IncludedToolbar, int fieldId) {
        // 0 stands for "all fields changed"
        if (fieldId == 0) {
            // Sets only the toolbar bit and returns true, which asks for a rebind. Any other
            // fieldId returns false and leaves the flag unchanged.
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
        // After this binding's flag is cleared, the toolbar binding runs its own pending bindings,
        // so both update in the same pass.
        executeBindingsOn(includedToolbar);
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Passes the parent and the attach flag to DataBindingUtil, so the root can join the
        // parent and receive its layout parameters.
        return DataBindingUtil.<AppBarMainBinding>inflate(inflater, R.layout.app_bar_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then sends the view through bind for the tag check.
        return bind(inflater.inflate(com.talsanor.pdfviewer.R.layout.app_bar_main, null, false), bindingComponent);
    }
    @NonNull
    public static AppBarMainBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws unless the root carries exactly this tag. A null tag or one from another layout
        // fails, and the message shows the tag found.
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }
}
