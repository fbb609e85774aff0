/*
 * Reads device facts through the application context: screen height in pixels, dp converted to
 * pixels, and the network type.
 */
package com.tellevio.phonelive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellevio.phonelive.AppContext;

public class TDevice {

    public static float getScreenHeight() {
        return AppContext.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Scales by display density; for example, 10 dp at density 2.0 gives 20 pixels.
     */
    public static float dpToPixel(float dp) {
        return dp * AppContext.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * 0 no network, 1 wifi, 2 mobile or any other connection.
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
