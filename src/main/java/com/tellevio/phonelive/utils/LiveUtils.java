/*
 * Static helpers that read a text file, run a task once a minute with RxJava, and throttle clicks
 * using a shared timestamp.
 */
package com.tellevio.phonelive.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class LiveUtils {

    /**
     * Time of the last accepted click; it starts at 0, so the first call is accepted.
     */
    private static long lastClickTime;

    /**
     * Joins the non-blank lines, each ending in "\r\n", read with the default charset. Any
     * exception yields an empty result; the file is closed either way.
     */
    public static String getFromFile(String filename) {
        String content = "";
        try (FileInputStream fin = new FileInputStream(filename);
             InputStreamReader reader = new InputStreamReader(fin);
             BufferedReader buffReader = new BufferedReader(reader)) {
            String strTmp = "";
            while ((strTmp = buffReader.readLine()) != null) {
                if (!strTmp.trim()
                        .equals("")) {
                    content += strTmp + "\r\n";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    public static Subscription startInterval(final Runnable runnable) {
        // Fires first after 1 ms and then every 60000 ms on RxJava's default interval scheduler,
        // off the calling thread. It runs until the caller unsubscribes the returned Subscription.
        Subscription subscription = Observable.interval(1, 60000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        TLog.log("" + aLong);
                        runnable.run();
                    }
                });
        return subscription;
    }

    /**
     * Example: clicks at 1000, 1300 and 1600 ms are accepted, rejected (300 < 500) and accepted
     * (600 since 1000). A rejected click leaves lastClickTime unchanged.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
