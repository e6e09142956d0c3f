/*
 * Builds the settings screen with data binding, filling an observable row model with the
 * notification toggle, the user specified screen flag and its type, all read from AppPref before
 * binding. The only click handled is on the privacy policy row, which calls changeAdSettingDialog;
 * the other overridden hooks are left empty.
 */
package com.talsanor.pdfviewer.appBase.view;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.baseClass.BaseFragmentRecyclerBinding;
import com.talsanor.pdfviewer.databinding.FragmentSettingBinding;

public class SettingFragment extends BaseFragmentRecyclerBinding {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private FragmentSettingBinding binding;
    SettingDataModel settingDataModel;

    /**
     * Keeps both strings in the arguments bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getViewBinding() {
        // binding is assigned only in setBinding, so this must run after it.
        return binding.getRoot();
    }

    @Override
    protected void setBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to the container; the root is returned through getViewBinding
        // instead.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        // The model is filled before setRowModel, so the first bind already shows the stored
        // preferences.
        settingDataModel = new SettingDataModel();
        settingDataModel.setServiceOn(AppPref.isNotificationToggle(getActivity()));
        settingDataModel.setSpecifiedScreen(AppPref.isUserSpecifiedScreen(getActivity()));
        settingDataModel.setSpecifiedScreenType(AppPref.getUserSpecifiedScreenType(getContext()));
        binding.setRowModel(settingDataModel);
    }

    @Override
    protected void setToolbar() {

    }

    @Override
    protected void initMethods() {

    }


    @Override
    protected void setRecycler() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void setOnClicks() {
        binding.adsPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void callApi() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.adsPrivacyPolicy:
                changeAdSettingDialog();
                break;
        }
    }

    private void changeAdSettingDialog() {

    }

    /**
     * Inner class, so each instance holds a reference to its fragment. Every setter calls
     * notifyChange, which refreshes all bound properties of the model rather than a single field.
     */
    public class SettingDataModel extends BaseObservable {
        private boolean isServiceOn,
                isSpecifiedScreen;
        private int specifiedScreenType;

        @Bindable
        public boolean isServiceOn() {
            return isServiceOn;
        }

        public void setServiceOn(boolean serviceOn) {
            isServiceOn = serviceOn;
            notifyChange();
        }

        @Bindable
        public boolean isSpecifiedScreen() {
            return isSpecifiedScreen;
        }

        public void setSpecifiedScreen(boolean specifiedScreen) {
            isSpecifiedScreen = specifiedScreen;
            notifyChange();
        }

        @Bindable
        public int getSpecifiedScreenType() {
            return specifiedScreenType;
        }

        public void setSpecifiedScreenType(int specifiedScreenType) {
            this.specifiedScreenType = specifiedScreenType;
            notifyChange();
        }
    }


}
