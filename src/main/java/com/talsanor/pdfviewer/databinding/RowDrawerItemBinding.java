/*
 * Keeps a drawer row layout in step with a DrawerRowModel: the model's name fills two text views,
 * and its view type decides which of six views are visible. A setter call or a change notice from
 * the model sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock and updates only the views whose inputs were marked. The static
 * factories inflate or accept a view and pass it to the constructor, which maps the views and
 * marks everything dirty, so the first pass binds all of them.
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
import com.talsanor.pdfviewer.appBase.models.drawer.DrawerRowModel;

public class RowDrawerItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that no expression drives but that are still exposed as fields. Each layout id is
     * paired with its slot in the array that mapBindings builds, so viewBottom lands in slot 9 and
     * imgIcon in slot 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewBottom, 9);
        sViewsWithIds.put(R.id.imgIcon, 10);
    }
    // views
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final ImageView imgNav;
    @NonNull
    public final ImageView imgWifi;
    @NonNull
    public final LinearLayout linMain;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textTitleHeader;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final View viewTop;
    // variables
    @Nullable
    private DrawerRowModel mRowModel;

    /**
     * The 1 passed to super reserves one observable slot, which setRowModel uses as slot 0.
     * mapBindings walks the root and fills an 11-slot array. Views found through their binding tag
     * have that tag cleared afterwards, so the tag is free for other use. viewBottom and imgIcon
     * are found by id and keep their tags.
     */
    public RowDrawerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imgIcon = (ImageView) bindings[10];
        this.imgNav = (ImageView) bindings[8];
        this.imgNav.setTag(null);
        this.imgWifi = (ImageView) bindings[7];
        this.imgWifi.setTag(null);
        this.linMain = (LinearLayout) bindings[0];
        this.linMain.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.textTitle = (TextView) bindings[6];
        this.textTitle.setTag(null);
        this.textTitleHeader = (TextView) bindings[4];
        this.textTitleHeader.setTag(null);
        this.viewBottom = (View) bindings[9];
        this.viewTop = (View) bindings[1];
        this.viewTop.setTag(null);
        // setRootTag stores this binding on the root so that DataBindingUtil.getBinding can return
        // it. invalidateAll then replaces the all-ones starting flags with the full-refresh bit
        // 0x4 and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough here, because 0x4 alone passes both the 0x7 and
        // the 0x5 checks in executeBindings, so the name and every visibility are bound again.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether from a setter, a field change or invalidateAll, means
        // executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable id this binding answers to, the same id that setRowModel announces.
        // Any other id is reported as not set and changes nothing.
        if (9 == variableId) {
            setRowModel((DrawerRowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRowModel(@Nullable DrawerRowModel RowModel) {
        // Registers a listener on the new model in observable slot 0 and drops any listener on the
        // previous model, so later notices arrive in onFieldChange with localFieldId 0. Bit 0x1
        // then forces the name and the view type to be read again.
        updateRegistration(0, RowModel);
        this.mRowModel = RowModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed.
        // requestRebind schedules executeBindings and does not run it now.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public DrawerRowModel getRowModel() {
        return mRowModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRowModel((DrawerRowModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRowModel(DrawerRowModel RowModel, int fieldId) {
        // fieldId 0 means the whole model changed and is treated like a new model (0x1). fieldId
        // 17 sets 0x2, which the flag mapping ties to viewType. Any other field id returns false
        // and marks nothing, so it causes no rebind from this binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing mDirtyFlags under the lock means a change that arrives while the
        // views are being set starts a fresh set of bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talsanor.pdfviewer.appBase.models.drawer.DrawerRowModel rowModel = mRowModel;
        int viewTypeBindingUtilsVisibleViewTypeInt1 = 0;
        boolean viewTypeInt1 = false;
        int viewTypeBindingUtilsGoneViewTypeInt1 = 0;
        int rowModelViewType = 0;
        boolean viewTypeInt2 = false;
        boolean viewTypeInt4 = false;
        boolean viewTypeInt = false;
        int viewTypeBindingUtilsVisibleViewTypeInt4 = 0;
        int viewTypeBindingUtilsGoneViewTypeInt4 = 0;
        java.lang.String rowModelName = null;
        int viewTypeBindingUtilsGoneViewTypeInt2 = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                // The name is read only on 0x1 or 0x4. A viewType-only change (0x2) leaves
                // rowModelName null, but it also skips the text setters, which use the same 0x5
                // mask.
                if ((dirtyFlags & 0x5L) != 0) {
                        if (rowModel != null) {
                            // read rowModel.name
                            rowModelName = rowModel.getName();
                        }
                }

                // With a null model, viewType stays 0, which matches none of 1, 2 or 4 and so
                // counts as "not 1".
                if (rowModel != null) {
                    // read rowModel.viewType
                    rowModelViewType = rowModel.getViewType();
                }


                // read rowModel.viewType == 2
                viewTypeInt2 = (rowModelViewType) == (2);
                // read rowModel.viewType == 1
                viewTypeInt1 = (rowModelViewType) == (1);
                // read rowModel.viewType == 4
                viewTypeInt4 = (rowModelViewType) == (4);
                // read rowModel.viewType != 1
                viewTypeInt = (rowModelViewType) != (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewTypeInt2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewTypeInt1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewTypeInt4) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewTypeInt) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read rowModel.viewType == 2 ? View.VISIBLE : View.GONE
                viewTypeBindingUtilsVisibleViewTypeInt1 = (viewTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                // read rowModel.viewType == 1 ? View.GONE : View.VISIBLE
                viewTypeBindingUtilsGoneViewTypeInt1 = (viewTypeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE);

                // read rowModel.viewType == 1 ? View.VISIBLE : View.GONE
                viewTypeBindingUtilsGoneViewTypeInt2 = (viewTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                // read rowModel.viewType == 4 ? View.VISIBLE : View.GONE
                viewTypeBindingUtilsVisibleViewTypeInt4 = (viewTypeInt4) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                // read rowModel.viewType != 1 ? View.VISIBLE : View.GONE
                viewTypeBindingUtilsGoneViewTypeInt4 = (viewTypeInt) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Worked case: viewType 1 makes mboundView3 and viewTop VISIBLE and imgNav, imgWifi,
        // mboundView2 and mboundView5 GONE. viewType 2 shows imgNav, mboundView2 and mboundView5
        // and hides the rest. A null model (type 0) shows only mboundView2 and mboundView5.
        if ((dirtyFlags & 0x7L) != 0) {

            this.imgNav.setVisibility(viewTypeBindingUtilsVisibleViewTypeInt1);
            this.imgWifi.setVisibility(viewTypeBindingUtilsVisibleViewTypeInt4);
            this.mboundView2.setVisibility(viewTypeBindingUtilsGoneViewTypeInt4);
            this.mboundView3.setVisibility(viewTypeBindingUtilsGoneViewTypeInt2);
            this.mboundView5.setVisibility(viewTypeBindingUtilsGoneViewTypeInt1);
            this.viewTop.setVisibility(viewTypeBindingUtilsGoneViewTypeInt2);
        }
        // Both title views get the same name. With a null model, null is passed to both setters.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.textTitle, rowModelName);
            TextViewBindingAdapter.setText(this.textTitleHeader, rowModelName);
        }
    }

    @NonNull
    public static RowDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating through DataBindingUtil with a parent lets the parent supply layout params,
        // and attachToRoot decides whether the row is also added to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowDrawerItemBinding) DataBindingUtil.inflate(inflater, R.layout.row_drawer_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and handed straight to bind, so its
        // root tag is still checked.
        return bind(inflater.inflate(R.layout.row_drawer_item, null, false), bindingComponent);
    }

    @NonNull
    public static RowDrawerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDrawerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/row_drawer_item_0". Any other view,
        // including one with no tag, is rejected with a RuntimeException and never mapped.
        if (!"layout/row_drawer_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowDrawerItemBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowModel
        flag 1 (0x2L): rowModel.viewType
        flag 2 (0x4L): null
        flags 3-4 (0x8L, 0x10L): rowModel.viewType != 1
        flags 5-6 (0x20L, 0x40L): rowModel.viewType == 2
        flags 7-10 (0x80L - 0x400L): rowModel.viewType == 1
        flags 11-12 (0x800L, 0x1000L): rowModel.viewType == 4
    flag mapping end*/
}
