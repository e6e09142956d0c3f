/*
 * Observable model for one drawer row: name, image resource id, view type, a position value, a
 * selection flag and a service flag. Only setViewType, setSelected and setServiceOn call
 * notifyChange, so bound views refresh for those three; changes made through the other setters
 * show only after some later notify or a rebind.
 */
package com.talsanor.pdfviewer.appBase.models.drawer;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class DrawerRowModel extends BaseObservable {

    private String name;
    private int imgResId, viewType;
    private boolean isSelected;
    private int consPosition;
    private boolean isServiceOn;


    /**
     * Leaves isServiceOn at its default false; the six-argument constructor below sets it
     * explicitly.
     */
    public DrawerRowModel(String name, int imgResId, int viewType, int consPosition, boolean isSelected) {
        this.name = name;
        this.imgResId = imgResId;
        this.viewType = viewType;
        this.consPosition = consPosition;
        this.isSelected = isSelected;
    }

    public DrawerRowModel(String name, int imgResId, int viewType, int consPosition, boolean isSelected, boolean isServiceOn) {
        this.name = name;
        this.imgResId = imgResId;
        this.viewType = viewType;
        this.consPosition = consPosition;
        this.isSelected = isSelected;
        this.isServiceOn = isServiceOn;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    @Bindable
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        // notifyChange reports every property as changed, not only this one, so all bindings on
        // this object re-evaluate.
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

    public int getConsPosition() {
        return consPosition;
    }

    public void setConsPosition(int consPosition) {
        this.consPosition = consPosition;
    }

    @Bindable
    public boolean isServiceOn() {
        return isServiceOn;
    }

    public void setServiceOn(boolean serviceOn) {
        isServiceOn = serviceOn;
        notifyChange();
    }



}
