/*
 * Binds a DataRowModel to an open spinner row: textTitle shows the label, and the background of
 * linMain follows the model's selected state. setRowModel registers the model in slot 0 and marks
 * bit 0x1. onFieldChange marks 0x1 for a whole-object change and 0x2 for a change of selected, and
 * invalidateAll marks 0x4. executeBindings takes a snapshot of those bits and clears them. It
 * recomputes the background when any of the three bits is set and rewrites the label only for 0x1
 * or 0x4.
 */
package com.talsanor.pdfviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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

public class RowCustomSpinnerItemOpenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids without binding expressions map to slots 2 and 3 of the array; slots 0 and 1 are the
        // tagged linMain and textTitle.
        sViewsWithIds.put(R.id.imgArrow, 2);
        sViewsWithIds.put(R.id.viewBottom, 3);
    }

    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final LinearLayout linMain;
    @Nullable
    private DataRowModel mRowModel;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final View viewBottom;
    private long mDirtyFlags = -1L;

    public RowCustomSpinnerItemOpenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots, read back by the casts below; viewBottom is cast only to View, since it is
        // used as a plain view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgArrow = (ImageView) bindings[2];
        this.linMain = (LinearLayout) bindings[0];
        this.linMain.setTag(null);
        this.textTitle = (TextView) bindings[1];
        this.textTitle.setTag(null);
        this.viewBottom = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Here the invalidate-all bit is 0x4, because 0x2 is taken by the selected property;
            // 0x4 falls inside both the 0x7 mask and the 0x5 mask, so everything is redrawn.
            mDirtyFlags = 4;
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
        // Moves slot 0 onto the new model, so that label and selected changes on the old model
        // stop arriving; null only unregisters.
        updateRegistration(0, RowModel);
        this.mRowModel = RowModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 9 is the rowModel id also matched in setVariable; observers of this binding hear about
        // the swap.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public DataRowModel getRowModel() {
        return mRowModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other local field id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeRowModel((DataRowModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRowModel(DataRowModel RowModel, int fieldId) {
        // 0: the whole object changed, 11: the selected property changed
        if (fieldId == 0) {
            synchronized (this) {
                // A new model affects both the label and the background, so bit 0x1 is caught by
                // both the 0x7 and 0x5 masks.
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                // A change of selected alone sets 0x2, which the 0x7 mask sees but the 0x5 mask
                // does not, so only the background is redone.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the snapshot and clears the flags under the lock, so bits set during this pass
            // carry over to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String RowModelLabel = null;
        // Holds the background color int; each pass that applies it first assigns it inside the
        // 0x7 branch.
        int linMainAndroidColorWhiteViewDcDcDcAndroidColorWhiteLinMainAndroidColorDivider = 0;
        com.talsanor.pdfviewer.appBase.models.data.DataRowModel rowModel = mRowModel;
        boolean rowModelSelected = false;

        // 0x7 covers the model, selected and invalidate-all bits; for example, when selected flips
        // to true, dirtyFlags is 0x2: 0x2 & 0x7 = 2 enters here, while 0x2 & 0x5 = 0 skips the
        // label read.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                    if (rowModel != null) {
                        // read rowModel.label
                        RowModelLabel = rowModel.getLabel();
                    }
            }
            // Read for any of the three bits, outside the 0x5 test, because the background depends
            // on selected; with a null model it stays false, and the row counts as unselected.
            if (rowModel != null) {
                // read rowModel.selected
                rowModelSelected = rowModel.isSelected();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (rowModelSelected) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read rowModel.selected ? @color/divider : @color/white
            linMainAndroidColorWhiteViewDcDcDcAndroidColorWhiteLinMainAndroidColorDivider = ((rowModelSelected) ? (getColorFromResource(linMain, R.color.divider)) : (getColorFromResource(linMain, R.color.white)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The color resolved above is R.color.divider when selected and R.color.white
            // otherwise, taken from linMain's resources; Converters wraps the int in a
            // ColorDrawable before it becomes the background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.linMain, android.databinding.adapters.Converters.convertColorToDrawable(linMainAndroidColorWhiteViewDcDcDcAndroidColorWhiteLinMainAndroidColorDivider));
        }
        // Skipped for a change of selected alone, so the label stays as it was last set; a null
        // model sets the title to null.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, RowModelLabel);
        }
    }

    @NonNull
    public static RowCustomSpinnerItemOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCustomSpinnerItemOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this binding for the open-row layout; with attachToRoot false,
        // the parent only lends layout params.
        return (RowCustomSpinnerItemOpenBinding) DataBindingUtil.<RowCustomSpinnerItemOpenBinding>inflate(inflater, R.layout.row_custom_spinner_item_open, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowCustomSpinnerItemOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCustomSpinnerItemOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then checks the layout tag through bind.
        return bind(inflater.inflate(R.layout.row_custom_spinner_item_open, null, false), bindingComponent);
    }

    @NonNull
    public static RowCustomSpinnerItemOpenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCustomSpinnerItemOpenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a view without a tag, fails here before any slot is cast.
        if (!"layout/row_custom_spinner_item_open_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowCustomSpinnerItemOpenBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): rowModel
        flag 1 (0x2L): rowModel.selected
        flag 2 (0x4L): null
        flag 3 (0x8L): rowModel.selected ? @color/divider : @color/white
        flag 4 (0x10L): rowModel.selected ? @color/divider : @color/white
    flag mapping end*/
}
