package com.tellevio.phonelive.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose three constructors pass straight to the framework constructors, so it inflates
 * from XML like a plain Button.
 */
public class BlackButton extends Button {

    // Constructors
    public BlackButton(Context context) {
        super(context);
    }

    public BlackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Function to set the font of this control
    private void init(Context context) {

        // Creates a new font
        Typeface font = Typeface.createFromAsset(context.getAssets(), "heitifont.ttc");

        // Sets the font
        setTypeface(font);
    }
}
