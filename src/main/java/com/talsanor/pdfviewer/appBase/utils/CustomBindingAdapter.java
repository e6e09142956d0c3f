/*
 * Data-binding adapter that lets layouts set imageUrl and placeholder on an ImageView. Because
 * requireAll is false, either attribute may be left out, and a missing one arrives as null.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CustomBindingAdapter {

    @BindingAdapter(value = {"imageUrl", "placeholder"}, requireAll = false)

    public static void setImageUrl(ImageView imageView, String url, Drawable placeholder) {
        // With no URL the placeholder is shown at once. Otherwise Glide loads the URL, applies the
        // listed transforms, and falls back to the placeholder on error.
        if (url == null) {
            imageView.setImageDrawable(placeholder);

        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .fitCenter().centerCrop().error(placeholder).into(imageView);


        }

    }


}
