/*
 * Runs through TLog, LiveUtils' file reader, interval and fast-click guard, ToastUtil and
 * FragmentUtil in one test. The parts run in sequence over static state: TLog.DEBUG is switched
 * off and back on, and the fast-click guard keeps the time of its last call, so the order of the
 * calls matters.
 */
package com.tellevio.phonelive.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.tellevio.phonelive.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import static org.junit.Assert.*;

public class UtilsTest extends AppTestCase {

    @Test
    public void utilitiesWorkAsWritten() throws Exception {
        TLog.log("shown");
        // error(null) logs the text "null"; warn with DEBUG off logs nothing, leaving 2 entries,
        // the first at INFO.
        TLog.error(null);
        TLog.DEBUG = false;
        TLog.warn("hidden");
        TLog.DEBUG = true;
        assertEquals(2, ShadowLog.getLogsForTag(TLog.LOG_TAG).size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag(TLog.LOG_TAG).get(0).type);
        assertEquals("null", ShadowLog.getLogsForTag(TLog.LOG_TAG).get(1).msg);

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lines.txt");
        Files.write(file.toPath(), "first\n\n   \nsecond\n".getBytes(StandardCharsets.UTF_8));
        // Empty and blank lines are dropped and each kept line ends in \r\n; a missing file gives
        // an empty string.
        assertEquals("first\r\nsecond\r\n", LiveUtils.getFromFile(file.getPath()));
        assertEquals("", LiveUtils.getFromFile(file.getPath() + ".missing"));

        CountDownLatch tick = new CountDownLatch(1);
        // Waits up to 5 seconds for the first tick, then unsubscribes so the timer stops.
        Subscription interval = LiveUtils.startInterval(tick::countDown);
        assertTrue(tick.await(5, TimeUnit.SECONDS));
        interval.unsubscribe();

        // The first call passes, an immediate second one counts as fast, and after 600 ms a call
        // passes again.
        assertFalse(LiveUtils.isFastClick());
        assertTrue(LiveUtils.isFastClick());
        Thread.sleep(600);
        assertFalse(LiveUtils.isFastClick());

        ToastUtil.show("first");
        ToastUtil.show("second");
        assertEquals("second", ShadowToast.getTextOfLatestToast());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment first = new Fragment();
        FragmentUtil.add(fragments, android.R.id.content, first);
        assertSame(first, FragmentUtil.find(fragments, Fragment.class));
        // Under a tag already there: replaced, on a later commit.
        Fragment second = new Fragment();
        // The tagged add is only queued: find still returns the first fragment until the main
        // looper is idled.
        FragmentUtil.add(fragments, android.R.id.content, second, "Fragment");
        assertSame(first, FragmentUtil.find(fragments, Fragment.class));
        ShadowLooper.idleMainLooper();
        assertSame(second, FragmentUtil.find(fragments, Fragment.class));
        // remove takes effect before isFind runs, with no idling needed.
        FragmentUtil.remove(fragments, second);
        assertFalse(FragmentUtil.isFind(fragments, Fragment.class));
    }
}
