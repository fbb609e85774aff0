package com.tellevio.phonelive.viewpagerfragment;

/**
 * The hot list's filter: sex (0 all) and area ("" all).
 */
public class IndexPagerFragment {

    public static int mSex;
    public static String mArea = "";
}
