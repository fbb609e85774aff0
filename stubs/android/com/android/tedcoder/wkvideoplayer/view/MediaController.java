// Stand-in for the wkvideoplayer library (not served): only the page type of its controller.
package com.android.tedcoder.wkvideoplayer.view;

public class MediaController {

    public enum PageType {
        EXPAND, SHRINK
    }
}
