/*
 * An ImageView that loads its picture by url through Glide, center-cropped to fill. The load is
 * tied to the application context, not to an activity's lifecycle.
 */
package com.tellevio.phonelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A user's head image, loaded from its url.
 */
public class AvatarView extends ImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatarUrl(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).centerCrop().into(this);
    }
}
