/*
 * Drives a toolbar layout from a ToolbarModel. One text property sets the title, two set the hint
 * and text of an edit field, and seven boolean flags each switch one or two views between VISIBLE
 * and GONE. Field-change notices from the model map one-to-one onto low bits of mDirtyFlags, with
 * bit 0x1 for a new model and 0x800 for a full refresh. executeBindings takes and clears those
 * bits under the lock. For each property, it reads the value and sets that property's views only
 * when the property's own bit, 0x1 or 0x800 is set. The constructor maps sixteen views and calls
 * invalidateAll, so the first pass binds everything.
 */
package com.talsanor.pdfviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.toolbar.ToolbarModel;

public class ToolbarNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views are found by id only, with no expression bound to them. Each id gets a slot from
     * 10 to 15 in the array that mapBindings returns, after the ten expression-bound views in
     * slots 0 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.linBack, 11);
        sViewsWithIds.put(R.id.imageView, 12);
        sViewsWithIds.put(R.id.linMenu, 13);
        sViewsWithIds.put(R.id.imgWifiIcon, 14);
        sViewsWithIds.put(R.id.imgWifi, 15);
    }
    // views
    @NonNull
    public final EditText etOther;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgDrawer;
    @NonNull
    public final ImageView imgOther;
    @NonNull
    public final ImageView imgWifi;
    @NonNull
    public final ImageView imgWifiIcon;
    @NonNull
    public final LinearLayout linBack;
    @NonNull
    public final FrameLayout linMainTool;
    @NonNull
    public final LinearLayout linMenu;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final SearchView search;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private ToolbarModel mModel;

    /**
     * One observable slot is reserved for the model. Views in slots 0 to 9 are found through
     * binding tags, which are then cleared. Views in slots 10 to 15 are found by id and keep their
     * tags.
     */
    public ToolbarNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.etOther = (EditText) bindings[8];
        this.etOther.setTag(null);
        this.imageView = (ImageView) bindings[12];
        this.imgBack = (ImageView) bindings[2];
        this.imgBack.setTag(null);
        this.imgDrawer = (ImageView) bindings[1];
        this.imgDrawer.setTag(null);
        this.imgOther = (ImageView) bindings[7];
        this.imgOther.setTag(null);
        this.imgWifi = (ImageView) bindings[15];
        this.imgWifiIcon = (ImageView) bindings[14];
        this.linBack = (LinearLayout) bindings[11];
        this.linMainTool = (FrameLayout) bindings[0];
        this.linMainTool.setTag(null);
        this.linMenu = (LinearLayout) bindings[13];
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.progressbar = (ProgressBar) bindings[6];
        this.progressbar.setTag(null);
        this.search = (SearchView) bindings[9];
        this.search.setTag(null);
        this.spinner = (Spinner) bindings[4];
        this.spinner.setTag(null);
        this.textTitle = (TextView) bindings[3];
        this.textTitle.setTag(null);
        this.toolbar = (Toolbar) bindings[10];
        // Storing the binding on the root lets DataBindingUtil.getBinding find it. invalidateAll
        // then replaces the all-ones starting value with 0x800 alone.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask in executeBindings (each 0x8xx mask, 0xa01, 0xc01
                // and the outer 0xfff), so this single bit makes every property be read and every
                // view be set.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A set bit left over from setModel, onChangeModel or invalidateAll means a rebind is
        // still owed.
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
        // 3 is the id under which this binding takes its model, the same id that setModel
        // announces. Other ids return false and leave the binding unchanged.
        if (3 == variableId) {
            setModel((ToolbarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ToolbarModel Model) {
        // Slot 0 matches the single slot reserved in the constructor, and the listener placed on
        // the model routes its notices through onFieldChange. Bit 0x1 is in every property mask,
        // so a new model, including null, refreshes all views.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ToolbarModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ToolbarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ToolbarModel Model, int fieldId) {
        // Each recognised field id sets its own bit, and that bit belongs to exactly one of the
        // per-property masks in executeBindings. For example, fieldId 18 sets 0x10, which meets
        // only the 0x811 mask, so only wifiMenu is read and only mboundView5's visibility is set.
        // fieldId 0 marks the model as a whole, and unknown ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a change made during this pass for
        // the next pass and does not lose it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelSpinnerMenu = false;
        int modelWifiMenuViewVISIBLEViewGONE = 0;
        java.lang.String modelTitle = null;
        boolean modelOtherEt = false;
        boolean modelWifiMenu = false;
        boolean modelBack = false;
        int modelSpinnerMenuViewVISIBLEViewGONE = 0;
        com.talsanor.pdfviewer.appBase.models.toolbar.ToolbarModel model = mModel;
        int modelBackViewGONEViewVISIBLE = 0;
        int modelProgressMenuViewVISIBLEViewGONE = 0;
        int modelOtherEtViewVISIBLEViewGONE = 0;
        int modelSearchMenuViewVISIBLEViewGONE = 0;
        java.lang.String modelOtherEtText = null;
        boolean modelSpinnerMenuTrueFalse = false;
        java.lang.String modelOtherEtHint = null;
        int modelBackViewVISIBLEViewGONE = 0;
        boolean modelFalse = false;
        boolean modelOtherMenu = false;
        int modelSpinnerMenuViewGONEViewVISIBLE = 0;
        boolean modelProgressMenu = false;
        boolean modelSearchMenu = false;
        int modelOtherMenuViewVISIBLEViewGONE = 0;

        // 0xfff is the union of the twelve input bits 0x1 through 0x800. With a null model, every
        // flag read below stays false and every string stays null, so only imgDrawer and textTitle
        // end up VISIBLE.
        if ((dirtyFlags & 0xfffL) != 0) {


        // Each block's mask is 0x800 (full refresh) plus 0x1 (new model) plus the property's own
        // bit, here 0x8 for spinnerMenu. The setter block further down uses the same mask, so a
        // local left at its default because its block was skipped is never pushed to a view.
        if ((dirtyFlags & 0x809L) != 0) {

                if (model != null) {
                    // read model.spinnerMenu
                    modelSpinnerMenu = model.isSpinnerMenu();
                }
            if((dirtyFlags & 0x809L) != 0) {
                if(modelSpinnerMenu) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }


                // read !model.spinnerMenu
                modelSpinnerMenuTrueFalse = !modelSpinnerMenu;
            // spinnerMenu drives two opposite visibilities: true shows the spinner and hides
            // textTitle, while false or a null model does the reverse.
            if((dirtyFlags & 0x809L) != 0) {
                if(modelSpinnerMenuTrueFalse) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read model.spinnerMenu ? View.VISIBLE : View.GONE
                modelSpinnerMenuViewVISIBLEViewGONE = (modelSpinnerMenu) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read !model.spinnerMenu ? View.VISIBLE : View.GONE
                modelSpinnerMenuViewGONEViewVISIBLE = (modelSpinnerMenuTrueFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x811L) != 0) {

                if (model != null) {
                    // read model.wifiMenu
                    modelWifiMenu = model.isWifiMenu();
                }
            if((dirtyFlags & 0x811L) != 0) {
                if(modelWifiMenu) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read model.wifiMenu ? View.VISIBLE : View.GONE
                modelWifiMenuViewVISIBLEViewGONE = (modelWifiMenu) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // title has no visibility branch. It is read under 0x805 only to fill textTitle's text.
        if ((dirtyFlags & 0x805L) != 0) {

                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        // otherEt is read under 0xa01 (0x800 + 0x200 + 0x1) and sets only etOther's visibility,
        // not its text or hint.
        if ((dirtyFlags & 0xa01L) != 0) {

                if (model != null) {
                    // read model.otherEt
                    modelOtherEt = model.isOtherEt();
                }
            if((dirtyFlags & 0xa01L) != 0) {
                if(modelOtherEt) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read model.otherEt ? View.VISIBLE : View.GONE
                modelOtherEtViewVISIBLEViewGONE = (modelOtherEt) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // back, like spinnerMenu, drives a pair: true shows imgBack and hides imgDrawer, while
        // false or no model shows imgDrawer instead.
        if ((dirtyFlags & 0x803L) != 0) {

                if (model != null) {
                    // read model.back
                    modelBack = model.isBack();
                }
            if((dirtyFlags & 0x803L) != 0) {
                if(modelBack) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }


                // read !model.back
                modelFalse = !modelBack;
            if((dirtyFlags & 0x803L) != 0) {
                if(modelFalse) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read model.back ? View.VISIBLE : View.GONE
                modelBackViewVISIBLEViewGONE = (modelBack) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read !model.back ? View.VISIBLE : View.GONE
                modelBackViewGONEViewVISIBLE = (modelFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x901L) != 0) {

                if (model != null) {
                    // read model.otherEtText
                    modelOtherEtText = model.getOtherEtText();
                }
        }
        if ((dirtyFlags & 0x841L) != 0) {

                if (model != null) {
                    // read model.otherMenu
                    modelOtherMenu = model.isOtherMenu();
                }
            if((dirtyFlags & 0x841L) != 0) {
                if(modelOtherMenu) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read model.otherMenu ? View.VISIBLE : View.GONE
                modelOtherMenuViewVISIBLEViewGONE = (modelOtherMenu) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x821L) != 0) {

                if (model != null) {
                    // read model.progressMenu
                    modelProgressMenu = model.isProgressMenu();
                }
            if((dirtyFlags & 0x821L) != 0) {
                if(modelProgressMenu) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read model.progressMenu ? View.VISIBLE : View.GONE
                modelProgressMenuViewVISIBLEViewGONE = (modelProgressMenu) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // searchMenu uses 0xc01 (0x800 + 0x400 + 0x1) and affects only the search view.
        if ((dirtyFlags & 0xc01L) != 0) {

                if (model != null) {
                    // read model.searchMenu
                    modelSearchMenu = model.isSearchMenu();
                }
            if((dirtyFlags & 0xc01L) != 0) {
                if(modelSearchMenu) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }


                // read model.searchMenu ? View.VISIBLE : View.GONE
                modelSearchMenuViewVISIBLEViewGONE = (modelSearchMenu) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x881L) != 0) {

                if (model != null) {
                    // read model.otherEtHint
                    modelOtherEtHint = model.getOtherEtHint();
                }
        }
        }
        // etOther's hint, text and visibility have separate masks (0x881, 0x901, 0xa01). For
        // example, an otherEtText change sets 0x100, which meets only 0x901, so the text is reset
        // while the hint and visibility stay as they are.
        if ((dirtyFlags & 0x881L) != 0) {

            this.etOther.setHint(modelOtherEtHint);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            TextViewBindingAdapter.setText(this.etOther, modelOtherEtText);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            this.etOther.setVisibility(modelOtherEtViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            this.imgBack.setVisibility(modelBackViewVISIBLEViewGONE);
            this.imgDrawer.setVisibility(modelBackViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            this.imgOther.setVisibility(modelOtherMenuViewVISIBLEViewGONE);
        }
        // mboundView5 follows wifiMenu alone: VISIBLE when it is true, GONE otherwise.
        if((dirtyFlags & 0x811L) != 0) {

            this.mboundView5.setVisibility(modelWifiMenuViewVISIBLEViewGONE);
        }
        if((dirtyFlags & 0x821L) != 0) {

            this.progressbar.setVisibility(modelProgressMenuViewVISIBLEViewGONE);
        }
        if((dirtyFlags & 0xc01L) != 0) {

            this.search.setVisibility(modelSearchMenuViewVISIBLEViewGONE);
        }
        // Both setters share one mask, so the spinner and the title text always flip together and
        // never end up both VISIBLE.
        if((dirtyFlags & 0x809L) != 0) {

            this.spinner.setVisibility(modelSpinnerMenuViewVISIBLEViewGONE);
            this.textTitle.setVisibility(modelSpinnerMenuViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            TextViewBindingAdapter.setText(this.textTitle, modelTitle);
        }
    }

    @NonNull
    public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With no component given, the default DataBindingComponent is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a parent lets it supply layout params, and attachToRoot decides whether
        // the toolbar is also added to it.
        return (ToolbarNewBinding) DataBindingUtil.inflate(inflater, R.layout.toolbar_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated detached and passed through bind, so the root tag is checked on
        // this path as well.
        return bind(inflater.inflate(R.layout.toolbar_new, null, false), bindingComponent);
    }

    @NonNull
    public static ToolbarNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/toolbar_new_0" is accepted. Any other view fails with a
        // RuntimeException before any view is mapped.
        if (!"layout/toolbar_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarNewBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.back
        flag 2 (0x4L): model.title
        flag 3 (0x8L): model.spinnerMenu
        flag 4 (0x10L): model.wifiMenu
        flag 5 (0x20L): model.progressMenu
        flag 6 (0x40L): model.otherMenu
        flag 7 (0x80L): model.otherEtHint
        flag 8 (0x100L): model.otherEtText
        flag 9 (0x200L): model.otherEt
        flag 10 (0x400L): model.searchMenu
        flag 11 (0x800L): null
        flags 12-13 (0x1000L, 0x2000L): !model.back
        flags 14-15 (0x4000L, 0x8000L): model.progressMenu
        flags 16-17 (0x10000L, 0x20000L): !model.spinnerMenu
        flags 18-19 (0x40000L, 0x80000L): model.otherMenu
        flags 20-21 (0x100000L, 0x200000L): model.otherEt
        flags 22-23 (0x400000L, 0x800000L): model.back
        flags 24-25 (0x1000000L, 0x2000000L): model.wifiMenu
        flags 26-27 (0x4000000L, 0x8000000L): model.searchMenu
        flags 28-29 (0x10000000L, 0x20000000L): model.spinnerMenu
    flag mapping end*/
}
