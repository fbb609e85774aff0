/*
 * Checks CacheManager's object cache in the app's private files. A SplashAD is saved under
 * CacheManager.FILENAME and read back field by field, and a key never written has no file, reads
 * as null and is not called stale. Staleness comes from the file's modification time, so the tests
 * back-date the file instead of waiting, and the allowed age depends on whether the active network
 * is Wi-Fi. A file whose stored class version differs is refused and deleted on read.
 */
package com.tellevio.phonelive.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellevio.phonelive.AppTestCase;
import com.tellevio.phonelive.bean.SplashAD;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CacheManagerTest extends AppTestCase {

    /**
     * Read back below as time 5, skip 1, the downloaded flag true and the image URL; the round
     * trip must keep each of these.
     */
    private static final SplashAD AD = new SplashAD(5, "http://127.0.0.1/img/ad.png", "http://127.0.0.1/", 1, true, 1);

    @Test
    public void savesReadsAndReportsAMissingCache() {
        assertTrue(CacheManager.saveObject(context(), AD, CacheManager.FILENAME));
        SplashAD ad = (SplashAD) CacheManager.readObject(context(), CacheManager.FILENAME);
        assertEquals(5, ad.getTime());
        assertEquals(AD.getImage_url(), ad.getImage_url());
        assertEquals(1, ad.isSkip());
        assertTrue(ad.isDloaded());

        // CHAT_SHIELD is never saved in this test, so it takes the missing case: no file, null on
        // read, and not reported as stale.
        assertFalse(CacheManager.isExistDataCache(context(), CacheManager.CHAT_SHIELD));
        assertNull(CacheManager.readObject(context(), CacheManager.CHAT_SHIELD));
        assertFalse(CacheManager.isCacheDataFailure(context(), CacheManager.CHAT_SHIELD));
    }

    @Test
    public void aCacheExpiresAfterFiveMinutesOnWifiAndAnHourOtherwise() {
        CacheManager.saveObject(context(), AD, CacheManager.FILENAME);
        File cache = context().getFileStreamPath(CacheManager.FILENAME);
        // Six minutes old: on a mobile network this is inside the hour, while 61 minutes is past
        // it.
        cache.setLastModified(System.currentTimeMillis() - 6 * 60 * 1000);
        // Robolectric's network is a mobile one.
        assertFalse(CacheManager.isCacheDataFailure(context(), CacheManager.FILENAME));
        cache.setLastModified(System.currentTimeMillis() - 61 * 60 * 1000);
        assertTrue(CacheManager.isCacheDataFailure(context(), CacheManager.FILENAME));

        ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes Wi-Fi the connected active network; now six minutes is stale and four is not, so
        // the Wi-Fi limit lies between them.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        cache.setLastModified(System.currentTimeMillis() - 6 * 60 * 1000);
        assertTrue(CacheManager.isCacheDataFailure(context(), CacheManager.FILENAME));
        cache.setLastModified(System.currentTimeMillis() - 4 * 60 * 1000);
        assertFalse(CacheManager.isCacheDataFailure(context(), CacheManager.FILENAME));
    }

    @Test
    public void aCacheOfAClassThatChangedIsDeleted() throws Exception {
        CacheManager.saveObject(context(), AD, CacheManager.FILENAME);
        File cache = context().getFileStreamPath(CacheManager.FILENAME);
        // The stream names the class, then its version: an older SplashAD wrote another version.
        byte[] bytes = Files.readAllBytes(cache.toPath());
        byte[] name = SplashAD.class.getName().getBytes(StandardCharsets.UTF_8);
        // In Java serialization the class name is followed directly by the 8-byte
        // serialVersionUID, so this index is its first byte; flipping its low bit makes the stored
        // version differ from the loaded class.
        int version = indexOf(bytes, name) + name.length;
        bytes[version] ^= 1;
        Files.write(cache.toPath(), bytes);

        // Reading the altered file fails the version check; the cache answers null and removes the
        // file.
        assertNull(CacheManager.readObject(context(), CacheManager.FILENAME));
        assertFalse(cache.exists());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first start of part in bytes; i has no bound, so an absent part ends in an
     * ArrayIndexOutOfBoundsException that fails the test.
     */
    private static int indexOf(byte[] bytes, byte[] part) {
        for (int i = 0; ; i++) {
            int j = 0;
            while (j < part.length && bytes[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
    }
}
