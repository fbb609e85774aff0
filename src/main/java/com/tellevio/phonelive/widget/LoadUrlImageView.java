/*
 * Loads an image by url into itself through Glide, center-cropped. Using the application context
 * ties the request to the app's lifecycle, not to a screen's.
 */
package com.tellevio.phonelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An image loaded from its url.
 */
public class LoadUrlImageView extends ImageView {

    public LoadUrlImageView(Context context) {
        super(context);
    }

    public LoadUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoadUrl(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).centerCrop().into(this);
    }
}
