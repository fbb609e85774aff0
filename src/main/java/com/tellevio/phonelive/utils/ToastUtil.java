/*
 * Reuses one Toast, created at class load from the application context, so each show call updates
 * that single toast's text.
 */
package com.tellevio.phonelive.utils;

import android.widget.Toast;

import com.tellevio.phonelive.AppContext;

public class ToastUtil {

    private static Toast sToast = Toast.makeText(AppContext.getInstance(), "", Toast.LENGTH_SHORT);

    public static void show(String s){
        sToast.setText(s);
        sToast.show();
    }
}
