/*
 * Fragment base class that builds its screen through a fixed series of abstract steps called from
 * onCreateView: bind the layout, then set up the toolbar, the click handlers and the recycler,
 * fill the data, call the API and run any remaining setup. The view handed back to the system is
 * whatever getViewBinding returns after all of these steps have run.
 */
package com.talsanor.pdfviewer.appBase.baseClass;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragmentRecyclerBinding extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is set up first, and the recycler before the data that fills it.
        setBinding(inflater, container);
        setToolbar();

        setOnClicks();

        setRecycler();

        fillData();

        callApi();

        initMethods();

        return getViewBinding();
    }

    /**
     * Must return the root view built in setBinding. It is called only after every other step has
     * run, and its result becomes the fragment's view.
     */
    protected abstract View getViewBinding();

    protected abstract void setBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void setToolbar();

    protected abstract void setOnClicks();

    protected abstract void setRecycler();

    protected abstract void fillData();

    protected abstract void callApi();

    protected abstract void initMethods();

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
