/*
 * Saves Java-serialized objects to files in the app's private storage, reads them back, and judges
 * how stale they are from each file's last-modified time. saveObject writes a single object per
 * file name and replaces whatever that file held before. readObject checks that the file exists,
 * then deserializes it; any failure gives null. isCacheDataFailure measures a file's age against
 * one of two windows, chosen by TDevice.getNetworkType().
 */
package com.tellevio.phonelive.cache;

import android.content.Context;

import com.tellevio.phonelive.utils.TDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheManager {

    /**
     * File name under which AdvertisementFragment reads its SplashAD.
     */
    public static final String FILENAME = "splashAD.text";
    public static final String CHAT_SHIELD = "chatShield.text";
    //缓存文件时间
    private static long wifi_cache_time = 5 * 60 * 1000;//毫秒为单位    5分钟有效
    /**
     * 3,600,000 ms, used whenever the network type is anything other than 1.
     */
    private static long other_cache_time = 60 * 60 * 1000;//毫秒为单位   1小时有效

    /**
     * 保存对象
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        // Returns true only once writeObject and flush have both succeeded; any exception gives
        // false, including one from a member that is not serializable.
        boolean flag = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            // Closing oos also closes fos, but fos still needs its own close when the
            // ObjectOutputStream constructor threw. Close errors are swallowed so they cannot
            // change the flag.
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {

            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {

            }
        }

        return flag;
    }

    /**
     * 读取对象
     */
    public static Serializable readObject(Context context, String file) {
        // This also returns null when context is null, because isExistDataCache reports false for
        // it.
        if (!isExistDataCache(context, file))
            return null;

        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {

        } catch (Exception e) {
            e.printStackTrace();
            // 类结构已变化的旧缓存无法再读取，删除之
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {

            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {

            }
        }
        // Reached after any caught exception, including a FileNotFoundException when the file
        // disappears between the existence check and the open.
        return null;
    }


    /**
     * 判断缓存数据是否存在
     */
    public static boolean isExistDataCache(Context context, String cachefile) {
        boolean exist = false;
        if (context != null) {
            File data = context.getFileStreamPath(cachefile);
            if (data.exists())
                exist = true;
        }
        return exist;
    }

    /**
     * 判断缓存是否失效
     */
    public static boolean isCacheDataFailure(Context context, String cachefile) {
        // A missing file counts as not failed, so callers must check existence separately.
        boolean failure = false;
        File data = context.getFileStreamPath(cachefile);
        if (data.exists()) {
            // Example: a file modified 10 minutes ago is 600,000 ms old. That is stale under
            // network type 1 (limit 300,000) but fresh under any other type (limit 3,600,000).
            long existTime = System.currentTimeMillis() - data.lastModified();
            if (TDevice.getNetworkType() == 1) {
                failure = existTime > (wifi_cache_time) ? true : false;
            } else {
                failure = existTime > (other_cache_time) ? true : false;
            }
        }
        return failure;
    }

}
