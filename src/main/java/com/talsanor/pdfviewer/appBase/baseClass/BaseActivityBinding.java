/*
 * Fixes the order of activity setup in onCreate: binding first, then toolbar, then click
 * listeners, then remaining initialisation, each hook supplied by the subclass, which also handles
 * clicks as the View.OnClickListener.
 */
package com.talsanor.pdfviewer.appBase.baseClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivityBinding extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding();
        setToolbar();

        setOnClicks();

        initMethods();

    }

    protected abstract void setBinding();

    protected abstract void setToolbar();

    protected abstract void setOnClicks();

    protected abstract void initMethods();
}
