/*
 * Data-binding class for activity_pdf_viewer. It has a RelativeLayout root with an included
 * toolbar_new layout, a PDFView, a FloatingActionMenu and seven floating action buttons. Only the
 * root and the include are bound through the layout; the other nine views are mapped by id so
 * screens can reach them as public fields. The toolbar binding is the single observed field, and
 * invalidation, pending checks, rebinding and the lifecycle owner are all forwarded to it. Every
 * inflate and bind overload ends in the constructor once the root's tag has been verified.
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
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import com.talsanor.pdfviewer.R;

/**
 * Binds the viewer: its toolbar, the PDF view and the floating menu of page tools.
 */
public class ActivityPdfViewerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The toolbar include inside the root goes to slot 1 and is inflated from
        // R.layout.toolbar_new.
        sIncludes.setIncludes(0, new String[] {"toolbar_new"}, new int[] {1}, new int[] {R.layout.toolbar_new});
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 2 through 10 in this order, and the constructor reads each field from
        // the slot given here. Adding a view means adding an id entry, raising the count of 11 and
        // casting the new slot.
        sViewsWithIds.put(R.id.pdfView, 2);
        sViewsWithIds.put(R.id.fam, 3);
        sViewsWithIds.put(R.id.fabSplitPdf, 4);
        sViewsWithIds.put(R.id.fabDeletePage, 5);
        sViewsWithIds.put(R.id.fabExtractPage, 6);
        sViewsWithIds.put(R.id.fabLockPdf, 7);
        sViewsWithIds.put(R.id.fabUnlockPdf, 8);
        sViewsWithIds.put(R.id.fabRotatePage, 9);
        sViewsWithIds.put(R.id.fabAddWatermark, 10);
    }

    @NonNull
    public final FloatingActionButton fabAddWatermark;
    @NonNull
    public final FloatingActionButton fabDeletePage;
    @NonNull
    public final FloatingActionButton fabExtractPage;
    @NonNull
    public final FloatingActionButton fabLockPdf;
    @NonNull
    public final FloatingActionButton fabRotatePage;
    @NonNull
    public final FloatingActionButton fabSplitPdf;
    @NonNull
    public final FloatingActionButton fabUnlockPdf;
    @NonNull
    public final FloatingActionMenu fam;
    @Nullable
    public final ToolbarNewBinding includedToolbar;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit 0x2 means everything is dirty and 0x1 means the toolbar binding changed. Starting at -1
     * keeps hasPendingBindings true until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityPdfViewerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Eleven slots: the root at 0, the toolbar at 1 and the nine id-mapped views at 2 to 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The casts follow the slot numbers from the static block, not the order of declaration;
        // fabAddWatermark, for example, is slot 10.
        this.fabAddWatermark = (com.github.clans.fab.FloatingActionButton) bindings[10];
        this.fabDeletePage = (com.github.clans.fab.FloatingActionButton) bindings[5];
        this.fabExtractPage = (com.github.clans.fab.FloatingActionButton) bindings[6];
        this.fabLockPdf = (com.github.clans.fab.FloatingActionButton) bindings[7];
        this.fabRotatePage = (com.github.clans.fab.FloatingActionButton) bindings[9];
        this.fabSplitPdf = (com.github.clans.fab.FloatingActionButton) bindings[4];
        this.fabUnlockPdf = (com.github.clans.fab.FloatingActionButton) bindings[8];
        this.fam = (com.github.clans.fab.FloatingActionMenu) bindings[3];
        this.includedToolbar = (ToolbarNewBinding) bindings[1];
        // Registering the toolbar makes its changes arrive in onFieldChange and ties its rebinds
        // to this one.
        this.setContainedBinding(this.includedToolbar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared; it held the layout tag that bind checked.
        this.mboundView0.setTag(null);
        this.pdfView = (com.github.barteksc.pdfviewer.PDFView) bindings[2];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so a full rebind also redraws it.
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
        // Pending work in the toolbar alone makes this return true.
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
        // The toolbar shares this binding's owner, so its observations start and stop with the
        // same lifecycle.
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((ToolbarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedToolbar(ToolbarNewBinding IncludedToolbar, int fieldId) {
        // Field id 0 marks the toolbar binding as a whole as changed. It ORs in 0x1, turning 0x2
        // into 0x3; other ids return false and leave the flags alone.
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
        // Nothing in this layout is set from expressions, so the rebind clears the flags and
        // flushes the toolbar at once.
        executeBindingsOn(includedToolbar);
    }

    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPdfViewerBinding>inflate(inflater, R.layout.activity_pdf_viewer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached and then runs bind, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.activity_pdf_viewer, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPdfViewerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPdfViewerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view without this exact tag throws with the tag it found. That includes a root this
        // class already bound, whose tag the constructor cleared.
        if (!"layout/activity_pdf_viewer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPdfViewerBinding(bindingComponent, view);
    }
}
