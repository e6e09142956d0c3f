/*
 * Sets up process-wide state when the application starts. It saves itself in static fields for
 * getContext and getInstance, and registers two font files with the shared CustomFontFamily under
 * the keys "regular" and "semibold".
 */
package com.talsanor.pdfviewer.appBase;

import android.app.Application;
import android.content.Context;

import com.talsanor.pdfviewer.appBase.utils.CustomFontFamily;

public class MyApplication extends Application
{



    private static Context context;
    private    CustomFontFamily customFontFamily;
    private static MyApplication mInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context=this;

        customFontFamily = CustomFontFamily.getInstance();
        customFontFamily.addFont("regular","regular.ttf");
        customFontFamily.addFont("semibold","semibold.ttf");


    }





    /**
     * Returns null if called before onCreate has run, since the static field starts as null.
     */
    public static Context getContext() {
        return context;
    }


    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

}
