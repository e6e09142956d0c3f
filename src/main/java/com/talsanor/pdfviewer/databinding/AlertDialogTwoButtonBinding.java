/*
 * Binds the two-button dialog layout, a card holding a title, a description and cancel and ok
 * buttons, so callers reach those four views through public fields. All inflate and bind paths end
 * in the constructor. The constructor fills a five-slot array from the view tags, assigns the
 * fields by slot and sets the dirty flag. A single long flag, guarded by a lock on the instance,
 * is shared by invalidateAll, hasPendingBindings and executeBindings. No variables are held, so
 * executing bindings only clears that flag.
 */
package com.talsanor.pdfviewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talsanor.pdfviewer.R;

public class AlertDialogTwoButtonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here decide which array entry each field reads in the constructor. For
        // example, btnOk maps to 4, so it is read from bindings[4]. Slot 0 is reserved for the
        // root card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.txtDec, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }

    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView txtDec;
    @NonNull
    public final TextView txtTitle;
    /**
     * -1 sets every bit, so the binding reports pending work even before the constructor's
     * invalidateAll resets the flag to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final CardView mboundView0;

    public AlertDialogTwoButtonBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // A count of 5 gives slots 0 to 4, the root plus the four ids. A new id needs a larger
        // count.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.Button) bindings[3];
        this.btnOk = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Removes the layout tag from the root card, the tag that bind() matches against.
        this.mboundView0.setTag(null);
        this.txtDec = (android.widget.TextView) bindings[2];
        this.txtTitle = (android.widget.TextView) bindings[1];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Accepts every variable id by returning true, without keeping the value, since the class
        // has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is copied and zeroed inside one lock so that a concurrent invalidateAll is
        // either seen before the clear or survives it. A pending rebind is therefore never
        // dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AlertDialogTwoButtonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlertDialogTwoButtonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Unlike the inflater-only overload, this one takes a parent and an attach flag, letting
        // DataBindingUtil attach the card and apply its layout parameters.
        return DataBindingUtil.<AlertDialogTwoButtonBinding>inflate(inflater, R.layout.alert_dialog_two_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AlertDialogTwoButtonBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlertDialogTwoButtonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the result to bind, which checks the tag before
        // building the binding.
        return bind(inflater.inflate(com.talsanor.pdfviewer.R.layout.alert_dialog_two_button, null, false), bindingComponent);
    }

    @NonNull
    public static AlertDialogTwoButtonBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlertDialogTwoButtonBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A null tag or a tag from a different layout fails this equality check and throws a
        // RuntimeException that reports the tag found.
        if (!"layout/alert_dialog_two_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertDialogTwoButtonBinding(bindingComponent, view);
    }
}
