/*
 * Binds the dialog layout that has a title, a text input and cancel and ok buttons inside a card,
 * giving callers typed fields for those views. The static id table assigns each view a slot. The
 * constructor asks mapBindings for those slots, reads the fields by index and invalidates the
 * binding. One dirty flag, touched only under a lock on this object, links invalidateAll,
 * hasPendingBindings and executeBindings. There are no variables, so setVariable keeps nothing and
 * executeBindings only resets the flag.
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
import android.widget.EditText;
import android.widget.TextView;

import com.talsanor.pdfviewer.R;

public class AlertDialogTwoButtonInputBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 4 go to the title, the input, cancel and ok. The constructor reads
        // each field from the matching array index, for example etInput from bindings[2]. Slot 0
        // is the root card.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.etInput, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }

    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final TextView txtTitle;
    /**
     * Initialised to all bits set, so the binding counts as pending until the first
     * executeBindings. The constructor's invalidateAll then sets the flag to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final CardView mboundView0;

    public AlertDialogTwoButtonInputBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The array size of 5 must exceed the highest slot, 4. An id mapped to 5 would need the
        // count raised.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.Button) bindings[3];
        this.btnOk = (android.widget.Button) bindings[4];
        this.etInput = (android.widget.EditText) bindings[2];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the root card's layout tag, the tag that bind() verifies before construction.
        this.mboundView0.setTag(null);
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
        // Always true whatever the id, and the value is discarded because no variable fields exist
        // here.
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
        // Copying and zeroing under the lock keeps the pair atomic against invalidateAll on
        // another thread. hasPendingBindings then sees 0 and returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AlertDialogTwoButtonInputBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlertDialogTwoButtonInputBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Passes the parent and the attach flag to DataBindingUtil, so the card can be attached
        // and get layout parameters from that parent.
        return DataBindingUtil.<AlertDialogTwoButtonInputBinding>inflate(inflater, R.layout.alert_dialog_two_button_input, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AlertDialogTwoButtonInputBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlertDialogTwoButtonInputBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout parameters are not resolved against a
        // container. bind then checks the tag.
        return bind(inflater.inflate(com.talsanor.pdfviewer.R.layout.alert_dialog_two_button_input, null, false), bindingComponent);
    }

    @NonNull
    public static AlertDialogTwoButtonInputBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlertDialogTwoButtonInputBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The view must carry exactly this tag. A null tag or one from another layout throws, and
        // the message shows the tag that was present.
        if (!"layout/alert_dialog_two_button_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertDialogTwoButtonInputBinding(bindingComponent, view);
    }
}
