package com.tellevio.phonelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose constructors pass straight to the framework ones, so it inflates from XML like
 * a plain TextView.
 */
public class BlackTextView extends TextView {

    public BlackTextView(Context context) {
        super(context);
    }

    public BlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
