/*
 * Runs the hot list inside VideoDetailsTestActivity and reuses HotListTest's helpers. The static
 * filter fields of IndexPagerFragment decide which users the server returns in each test. Tests
 * cover the loading state, a refresh, opening the viewer, a single result, an empty result and a
 * network failure.
 */
package com.tellevio.phonelive;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.ui.LookLiveActivity;
import com.tellevio.phonelive.ui.VideoDetailsTestActivity;
import com.tellevio.phonelive.viewpagerfragment.IndexPagerFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.tellevio.phonelive.HotListTest.idleFor;
import static com.tellevio.phonelive.HotListTest.nextStarted;
import static com.tellevio.phonelive.HotListTest.pullToRefresh;
import static org.junit.Assert.assertEquals;

/**
 * The hot list as an activity (VideoDetailsTestActivity).
 */
public class HotListScreenTest extends AppTestCase {

    @After
    public void resetFilter() {
        // The filter fields are static and outlive the activity, so without this reset the next
        // test in the JVM would inherit a filter.
        IndexPagerFragment.mSex = 0;
        IndexPagerFragment.mArea = "";
    }

    @Test
    public void screenShowsProgressThenUsersRefreshesAndOpensTheViewer() throws Exception {
        // Only create() runs at first, so the state before the request can be checked: progress
        // shown, content gone.
        ActivityController<VideoDetailsTestActivity> controller = Robolectric.buildActivity(VideoDetailsTestActivity.class).create();
        VideoDetailsTestActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_all_show).getVisibility());

        // Completing the lifecycle is what sends the user request.
        controller.start().postCreate(null).resume().visible();
        ListView list = activity.findViewById(R.id.lv_live_room);
        waitFor("users", () -> list.getCount() == 6 && list.getChildCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.pro_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_all_show).getVisibility());
        assertEquals("小美", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());

        pullToRefresh(activity.findViewById(R.id.refreshLayout));
        idleFor(500);
        waitFor("refresh toast", () -> "刷新完成".equals(ShadowToast.getTextOfLatestToast()));

        // Clicking row 1 starts the viewer with that user's parcel under the key USER_INFO.
        list.performItemClick(list.getChildAt(1), 1, 1);
        UserBean user = nextStarted(LookLiveActivity.class).getParcelableExtra("USER_INFO");
        assertEquals("游戏王", user.getUser_nicename());
    }

    @Test
    public void theOnlyUserWithNoFooterOpensTheViewer() throws Exception {
        IndexPagerFragment.mSex = 2;
        IndexPagerFragment.mArea = "北京";
        VideoDetailsTestActivity activity = Robolectric.buildActivity(VideoDetailsTestActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_live_room);
        waitFor("one user", () -> list.getCount() == 1 && list.getChildCount() > 0);
        idleFor(500);
        // With a single user, the list shows no footer.
        assertEquals(0, list.getFooterViewsCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        UserBean user = nextStarted(LookLiveActivity.class).getParcelableExtra("USER_INFO");
        assertEquals("阿花", user.getUser_nicename());
    }

    @Test
    public void anEmptyAnswerShowsFensiAndANetworkErrorShowsLoad() throws Exception {
        IndexPagerFragment.mSex = 1;
        IndexPagerFragment.mArea = "广州";
        VideoDetailsTestActivity activity = Robolectric.buildActivity(VideoDetailsTestActivity.class).setup().get();
        View fensi = activity.findViewById(R.id.fensi);
        waitFor("empty layout", () -> fensi.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pro_bar).getVisibility());
        // An empty answer makes the list INVISIBLE, not GONE, while the empty layout shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lv_live_room).getVisibility());

        // With the server stopped, the refresh fails, and the load layout replaces the empty
        // layout.
        server.stop();
        pullToRefresh(activity.findViewById(R.id.refreshLayout));
        idleFor(500);
        waitFor("load layout", () -> activity.findViewById(R.id.load).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fensi.getVisibility());
    }
}
