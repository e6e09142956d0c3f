package com.talsanor.pdfviewer.appBase.utils;

import android.graphics.Typeface;

import com.talsanor.pdfviewer.appBase.MyApplication;

import java.util.HashMap;

/**
 * The app's fonts, loaded once from the assets and kept under a short alias.
 */
public class CustomFontFamily {

    private static CustomFontFamily customFontFamily;
    private HashMap<String, Typeface> fontMap = new HashMap<>();

    public static CustomFontFamily getInstance() {
        if (customFontFamily == null)
            customFontFamily = new CustomFontFamily();
        return customFontFamily;
    }

    public void addFont(String alias, String fontName) {
        fontMap.put(alias, Typeface.createFromAsset(MyApplication.getContext().getAssets(), fontName));
    }
}
