/*
 * Binds the settings layout to a SettingFragment.SettingDataModel variable and exposes its two
 * id-bearing views, adsPrivacyPolicy and the ImageView d, as fields. Instances come from the
 * inflate or bind factories, which all end in the constructor. The constructor maps the view tree
 * into a slot array, clears the root's marker tag and calls invalidateAll. A single long,
 * mDirtyFlags, guarded by synchronized(this), records what needs rebinding: bit 0x1 for the model
 * and bit 0x2 for a full invalidation. executeBindings only takes a snapshot of those bits and
 * clears them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.view.SettingFragment;

public class FragmentSettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have an id but no binding expression are found through this table; each value
        // is the slot the view takes in the array mapBindings returns, so 1 and 2 must match the
        // casts in the constructor.
        sViewsWithIds.put(R.id.adsPrivacyPolicy, 1);
        sViewsWithIds.put(R.id.d, 2);
    }

    @NonNull
    public final LinearLayout adsPrivacyPolicy;
    @NonNull
    public final ImageView d;
    @NonNull
    private final ScrollView mboundView0;
    @Nullable
    private SettingFragment.SettingDataModel mRowModel;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable slots this binding tracks; slot 0 is the
        // one onFieldChange handles.
        super(bindingComponent, root, 1);
        // Walks root and fills an array of 3 slots: index 0 is the root ScrollView, and 1 and 2
        // are the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.adsPrivacyPolicy = (LinearLayout) bindings[1];
        this.d = (ImageView) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout marker tag, so the root no longer carries the string that bind checks
        // for.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any pending model bit is replaced by the single
            // invalidate-all bit 0x2.
            mDirtyFlags = 2;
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
        // Returns false for any variable id other than rowModel, so the caller can tell that this
        // layout does not declare that variable.
        boolean variableSet = true;
        // 9: id of the rowModel variable
        if (9 == variableId) {
            setRowModel((SettingFragment.SettingDataModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRowModel(@Nullable SettingFragment.SettingDataModel RowModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mRowModel = RowModel;
    }

    @Nullable
    public SettingFragment.SettingDataModel getRowModel() {
        return mRowModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; a change reported for any other slot is ignored by
        // returning false.
        switch (localFieldId) {
            case 0:
                return onChangeRowModel((SettingFragment.SettingDataModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRowModel(SettingFragment.SettingDataModel RowModel, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                // Sets bit 0x1 and returns true so the base class schedules a rebind; any other
                // property id leaves the flags untouched.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the snapshot and clears the flags under the lock, so a change that arrives
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates this binding for the inflated layout; when attachToRoot is
        // false, the parent only supplies layout params.
        return (FragmentSettingBinding) DataBindingUtil.<FragmentSettingBinding>inflate(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is attached nowhere and gets no parent layout
        // params, then checks its tag through bind.
        return bind(inflater.inflate(R.layout.fragment_setting, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_setting, including a view with no tag, whose
        // message then ends in null.
        if (!"layout/fragment_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): rowModel
        flag 1 (0x2L): null
    flag mapping end*/
}
