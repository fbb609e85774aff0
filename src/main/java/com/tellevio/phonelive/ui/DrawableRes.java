/*
 * Holds the ten level badge drawables in order, so level n is at index n - 1.
 */
package com.tellevio.phonelive.ui;

import com.tellevio.phonelive.R;

public class DrawableRes {

    /**
     * The level images, level 1 first.
     */
    public static final int[] LevelImg = {R.drawable.level_1, R.drawable.level_2, R.drawable.level_3,
            R.drawable.level_4, R.drawable.level_5, R.drawable.level_6, R.drawable.level_7,
            R.drawable.level_8, R.drawable.level_9, R.drawable.level_10};
}
