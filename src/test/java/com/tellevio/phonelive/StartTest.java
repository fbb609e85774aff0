/*
 * Starts MainActivity against the test server and checks that both tabs load their data: the hot
 * user list and the video categories. It then clicks three menu items. Each getNextStartedActivity
 * call consumes the intent, so each check reads the screen started by the item clicked just before
 * it.
 */
package com.tellevio.phonelive;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.tellevio.phonelive.ui.LiveRecordActivity;
import com.tellevio.phonelive.ui.MainActivity;
import com.tellevio.phonelive.ui.UserEarningsActivity;
import com.tellevio.phonelive.ui.VideoDownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsBothTabsAndTheMenuOpensTheOtherScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView users = (ListView) activity.findViewById(R.id.lv_live_room);
        ViewPager categories = (ViewPager) activity.findViewById(R.id.vp_channel);
        // The hot list asks for its users half a second after it resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Six seed users are live: the header row, then one row each.
        waitFor("hot users", () -> users.getAdapter() != null && users.getAdapter().getCount() >= 7);
        // Three categories, the same three tabs the category and splash tests expect.
        waitFor("video categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);

        shadowOf(activity).clickMenuItem(R.id.menu_live_record);
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records screen gets uid 1, the user the records tests open directly.
        assertEquals(1, records.getIntExtra("uid", 0));
        shadowOf(activity).clickMenuItem(R.id.menu_earnings);
        assertEquals(UserEarningsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        assertEquals(VideoDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
