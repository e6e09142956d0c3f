package com.talsanor.pdfviewer.appBase.models.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * One entry of a custom spinner: its label, icon, the constant it stands for and whether it is the
 * chosen one.
 */
public class DataRowModel extends BaseObservable {

    private String label;
    private boolean isSelected;
    private int consType;
    private int imgResId;

    @Bindable
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        notifyChange();
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyChange();
    }

    public int getConsType() {
        return consType;
    }

    public void setConsType(int consType) {
        this.consType = consType;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
