/*
 * Shows a DataRowModel's label in the textTitle view of a spinner row and exposes the row's views
 * as fields. setRowModel registers the model in observable slot 0, sets dirty bit 0x1, notifies
 * observers of the rowModel property and requests a rebind. A whole-object change on the model
 * later sets the same bit through onFieldChange. executeBindings clears mDirtyFlags under the
 * lock. Then, when bit 0x1 or the invalidate-all bit 0x2 is set, it reads the label and writes it
 * to textTitle. The two image views are only looked up by id and are never changed by a binding.
 */
package com.talsanor.pdfviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.data.DataRowModel;

public class RowCustomSpinnerItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are views that have an id only; each value is its slot in the mapBindings array
        // and matches bindings[2] and bindings[3] below, while slots 0 and 1 belong to views that
        // carry binding tags.
        sViewsWithIds.put(R.id.imgArrow, 2);
        sViewsWithIds.put(R.id.imgDown, 3);
    }

    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final ImageView imgDown;
    @NonNull
    public final LinearLayout linMain;
    @Nullable
    private DataRowModel mRowModel;
    @NonNull
    public final TextView textTitle;
    /**
     * Every bit is set at the start; the constructor's invalidateAll then replaces this value with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public RowCustomSpinnerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: 0 is the root linMain, 1 is textTitle, and 2 and 3 are the image views from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgArrow = (ImageView) bindings[2];
        this.imgDown = (ImageView) bindings[3];
        this.linMain = (LinearLayout) bindings[0];
        // linMain and textTitle carry binding tags from the layout; clearing those tags leaves no
        // marker on views that this binding now holds.
        this.linMain.setTag(null);
        this.textTitle = (TextView) bindings[1];
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 alone, which still passes the 0x3 mask in
            // executeBindings and so rewrites the title.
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
        boolean variableSet = true;
        // 9: id of the rowModel variable
        if (9 == variableId) {
            setRowModel((DataRowModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRowModel(@Nullable DataRowModel RowModel) {
        // Moves observed slot 0 to the new model, so changes on the old model no longer reach
        // onFieldChange; passing null only drops the registration.
        updateRegistration(0, RowModel);
        this.mRowModel = RowModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets anything observing this binding learn that rowModel changed; 9 is the same id that
        // setVariable matches.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public DataRowModel getRowModel() {
        return mRowModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, which setRowModel fills through updateRegistration, is the only slot handled
        // here.
        switch (localFieldId) {
            case 0:
                return onChangeRowModel((DataRowModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRowModel(DataRowModel RowModel, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                // For a whole-object change, sets the model bit and returns true so a rebind is
                // scheduled; a change reported for a single property id returns false and updates
                // nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when rowModel is null, so the title is then set to null.
        java.lang.String RowModelLabel = null;
        com.talsanor.pdfviewer.appBase.models.data.DataRowModel rowModel = mRowModel;

        // 0x3 combines bit 0x1 (the model) and bit 0x2 (invalidate all); for example, after only
        // setRowModel, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the label is read.
        if ((dirtyFlags & 0x3L) != 0) {

            if (rowModel != null) {
                // read rowModel.label
                RowModelLabel = rowModel.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Goes through the library adapter, which leaves the TextView alone when the new text
            // equals the current one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, RowModelLabel);
        }
    }

    @NonNull
    public static RowCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this binding for the inflated row layout; the parent only
        // supplies layout params unless attachToRoot is true.
        return (RowCustomSpinnerItemBinding) DataBindingUtil.<RowCustomSpinnerItemBinding>inflate(inflater, R.layout.row_custom_spinner_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the new root through bind for its tag check.
        return bind(inflater.inflate(R.layout.row_custom_spinner_item, null, false), bindingComponent);
    }

    @NonNull
    public static RowCustomSpinnerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCustomSpinnerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from any other layout, or for a view with no tag, instead of mapping
        // the wrong view tree.
        if (!"layout/row_custom_spinner_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowCustomSpinnerItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): rowModel
        flag 1 (0x2L): null
    flag mapping end*/
}
