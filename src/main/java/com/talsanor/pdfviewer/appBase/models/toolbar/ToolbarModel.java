/*
 * Observable toolbar state for data binding. Each setter stores its value and then calls
 * notifyPropertyChanged with the matching BR id, so a bound layout refreshes only that one
 * property. Each getter carries @Bindable, which is what gives its property a BR id.
 */
package com.talsanor.pdfviewer.appBase.models.toolbar;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.talsanor.pdfviewer.BR;

/**
 * What the toolbar shows: its title, which controls are visible and the text of its input field.
 */
public class ToolbarModel extends BaseObservable {

    private String title;
    /**
     * The back control starts visible. Every other flag starts false, and both strings start null
     * until they are set.
     */
    private boolean back = true;
    private boolean spinnerMenu;
    private boolean searchMenu;
    private boolean progressMenu;
    private boolean wifiMenu;
    private boolean otherMenu;
    private boolean otherEt;
    private String otherEtHint;
    private String otherEtText;

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Notifying with BR.title rather than notifyChange leaves the other bound properties
        // untouched. A new setter must pass its own property's id, or the view will not update.
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
        notifyPropertyChanged(BR.back);
    }

    @Bindable
    public boolean isSpinnerMenu() {
        return spinnerMenu;
    }

    public void setSpinnerMenu(boolean spinnerMenu) {
        this.spinnerMenu = spinnerMenu;
        notifyPropertyChanged(BR.spinnerMenu);
    }

    @Bindable
    public boolean isSearchMenu() {
        return searchMenu;
    }

    public void setSearchMenu(boolean searchMenu) {
        this.searchMenu = searchMenu;
        notifyPropertyChanged(BR.searchMenu);
    }

    @Bindable
    public boolean isProgressMenu() {
        return progressMenu;
    }

    public void setProgressMenu(boolean progressMenu) {
        this.progressMenu = progressMenu;
        notifyPropertyChanged(BR.progressMenu);
    }

    @Bindable
    public boolean isWifiMenu() {
        return wifiMenu;
    }

    public void setWifiMenu(boolean wifiMenu) {
        this.wifiMenu = wifiMenu;
        notifyPropertyChanged(BR.wifiMenu);
    }

    @Bindable
    public boolean isOtherMenu() {
        return otherMenu;
    }

    /**
     * This flag toggles the input field; its hint and its text are separate properties, read
     * through getOtherEtHint and getOtherEtText.
     */
    @Bindable
    public boolean isOtherEt() {
        return otherEt;
    }

    public void setOtherEt(boolean otherEt) {
        this.otherEt = otherEt;
        notifyPropertyChanged(BR.otherEt);
    }

    @Bindable
    public String getOtherEtHint() {
        return otherEtHint;
    }

    public void setOtherEtHint(String otherEtHint) {
        this.otherEtHint = otherEtHint;
        notifyPropertyChanged(BR.otherEtHint);
    }

    @Bindable
    public String getOtherEtText() {
        return otherEtText;
    }
}
