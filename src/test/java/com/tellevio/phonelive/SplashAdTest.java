/*
 * Tests the splash advertisement that MainActivity shows as an AdvertisementFragment in
 * android.R.id.content. The ad comes from a SplashAD saved with CacheManager before the activity
 * is built. startWithAd writes the cache first and only then sets up MainActivity, so each ad is
 * in place when the activity starts. The tests cover several things: the skip button's countdown,
 * whether the category tabs are held back while the ad shows, tapping the image, skipping, and
 * recreating the activity with and without a cached ad.
 */
package com.tellevio.phonelive;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevio.phonelive.bean.SplashAD;
import com.tellevio.phonelive.cache.CacheManager;
import com.tellevio.phonelive.fragment.AdvertisementFragment;
import com.tellevio.phonelive.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashAdTest extends AppTestCase {

    private ActivityController<MainActivity> startWithAd(SplashAD ad) {
        CacheManager.saveObject(RuntimeEnvironment.getApplication(), ad, CacheManager.FILENAME);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static boolean adShown(MainActivity activity) {
        // The ad counts as shown while the fragment in the content container is an
        // AdvertisementFragment. Once it is removed, the lookup gives something else or null.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AdvertisementFragment;
    }

    private static RecyclerView categoryTabs(MainActivity activity) {
        return activity.findViewById(R.id.rv_channel_class);
    }

    @Test
    public void adCountsDownThenReleasesTheCategories() {
        MainActivity activity = startWithAd(new SplashAD(3, server.url() + "img/ad.png", "http://127.0.0.1/ad", 1, true, 1)).get();
        ImageView image = activity.findViewById(R.id.fragment_advertisement_image);
        TextView skip = activity.findViewById(R.id.fragment_advertisement_btn_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        List<String> shown = new ArrayList<>();
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must record whether the image ever had a drawable.
        boolean[] imageShown = new boolean[1];
        waitFor("the ad to go at 0", () -> {
            // Each new skip label is recorded once. At each change the category adapter is checked
            // to be still null, so the tabs stay unloaded at every countdown step.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).contentEquals(skip.getText())) {
                shown.add(skip.getText().toString());
                assertNull("a downloaded ad with status 1 holds the categories back", categoryTabs(activity).getAdapter());
            }
            imageShown[0] |= image.getDrawable() != null;
            return !adShown(activity);
        });
        assertTrue(imageShown[0]);
        // Only the last two labels are compared, since the earlier ones depend on how far the
        // countdown had run at the first check.
        assertEquals(Arrays.asList("2s 跳过", "1s 跳过"), shown.subList(shown.size() - 2, shown.size()));
        waitFor("the categories", () -> categoryTabs(activity).getChildCount() == 3);
    }

    @Test
    public void tapOnTheImageOpensItsLink() {
        MainActivity activity = startWithAd(new SplashAD(5, server.url() + "img/ad.png", "http://127.0.0.1/ad", 0, false, 1)).get();
        // This ad's skip button is INVISIBLE, and the three category tabs load while the ad is
        // still up.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fragment_advertisement_btn_skip).getVisibility());
        waitFor("categories not held back by an ad not downloaded", () -> categoryTabs(activity).getChildCount() == 3);

        // Tapping the image starts an ACTION_VIEW intent for the ad's link, and the ad removes
        // itself afterwards.
        activity.findViewById(R.id.fragment_advertisement_image).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/ad", link.getDataString());
        waitFor("the ad to go after the tap", () -> !adShown(activity));
    }

    @Test
    public void skipRemovesTheAdAtOnceAndTapsDoNotReachTheTabsBelow() {
        MainActivity activity = startWithAd(new SplashAD(5, "", "", 1, false, 0)).get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        View videoTab = activity.findViewById(R.id.main_tab_video);

        // While the ad is up, a real touch on the video tab does not reach it, so the pager stays
        // on page 0.
        tap(activity, videoTab);
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.fragment_advertisement_btn_skip).performClick();
        // The skip click removes the fragment at once: its image is gone without idling the
        // looper.
        assertNull(activity.findViewById(R.id.fragment_advertisement_image));
        tap(activity, videoTab);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void recreatedActivityStillLoadsTheCategoriesAndDropsAnAdNoLongerCached() {
        ActivityController<MainActivity> controller = startWithAd(new SplashAD(5, "", "", 1, true, 1));
        // The first recreate keeps the cached ad, and the categories still load for the new
        // activity.
        controller.recreate();
        waitFor("the categories of the recreated activity", () -> categoryTabs(controller.get()).getChildCount() == 3);

        // Deleting the cache file before the second recreate leaves the restored fragment with no
        // ad. It is gone once the main looper idles.
        RuntimeEnvironment.getApplication().getFileStreamPath(CacheManager.FILENAME).delete();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("without a cached ad it removes itself", controller.get().findViewById(R.id.fragment_advertisement_image));
        waitFor("the categories", () -> categoryTabs(controller.get()).getChildCount() == 3);
    }

    /**
     * Sends a down and an up event 10 px inside the view's top-left corner through
     * dispatchTouchEvent, so whatever lies on top there receives them. It then idles the main
     * looper so the resulting click runs.
     */
    private static void tap(MainActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
