// Stand-in for the wkvideoplayer library's DLNA device list (not served; DLNA devices are not
// rebuilt, so the list stays empty).
package com.android.tedcoder.wkvideoplayer.dlna.engine;

public class DLNAContainer {

    private static final DLNAContainer mInstance = new DLNAContainer();

    public static DLNAContainer getInstance() {
        return mInstance;
    }

    public void clear() {
    }
}
