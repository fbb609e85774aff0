/*
 * Tests MainActivity's hot tab: its slides, its category grid, a filtered user list, pull to
 * refresh, the filter broadcast, and a refusal when the signed-in user is live. nextStarted,
 * idleFor and pullToRefresh are static so the other list tests can reuse them. startHotTab stores
 * the activity and the HotFragment's root view in fields that the tests and broadcastSelected
 * read, so it must run first. The static filter fields are reset after each test.
 */
package com.tellevio.phonelive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.fragment.HotFragment;
import com.tellevio.phonelive.ui.HotYanGameAty;
import com.tellevio.phonelive.ui.LookLiveActivity;
import com.tellevio.phonelive.ui.MainActivity;
import com.tellevio.phonelive.viewpagerfragment.IndexPagerFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot list (HotFragment, MainActivity's first tab) against the API stand-in.
 */
public class HotListTest extends AppTestCase {

    private MainActivity activity;
    /**
     * Root view of the HotFragment, found by startHotTab. Rows and layouts are looked up under it.
     */
    private View hot;

    @After
    public void resetFilter() {
        IndexPagerFragment.mSex = 0;
        IndexPagerFragment.mArea = "";
    }

    /**
     * Starts MainActivity and lets the hot tab's delayed user request go out.
     */
    private ListView startHotTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scans the fragment manager for the HotFragment. If there is none, hot keeps its earlier
        // value.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotFragment) {
                hot = f.getView();
            }
        }
        // The tab's user request goes out after a delay, so the clock must move before any wait.
        idleFor(500);
        return hot.findViewById(R.id.lv_live_room);
    }

    /**
     * Waits for the app to start an activity, checks which, and returns its intent.
     */
    static Intent nextStarted(Class<?> activity) {
        // Peeking first waits without consuming. getNextStartedActivity then removes the intent,
        // so the next call sees the following start.
        waitFor(activity.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Does what the layout does when a pull is let go: it shows the spinner and calls the screen's
     * listener (its spinner animation, which makes that call, does not run under Robolectric).
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set before the listener is called, so the screen's later reset can be
        // asserted with isRefreshing.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static int users(ListView list) {
        // The ListView wraps its adapter with headers, so the wrapped count is just the users. Row
        // 0 is a header, and users start at child 1.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void hotTabShowsSlidesGridAndFilteredUsersAndOpensTheViewer() {
        IndexPagerFragment.mSex = 2;
        IndexPagerFragment.mArea = "贵阳";
        ListView list = startHotTab();
        ViewPager slides = (ViewPager) ((ViewGroup) hot.findViewById(R.id.slideshowView)).getChildAt(0);
        // At least three children: the header plus two users.
        waitFor("users and slides", () -> list.getChildCount() >= 3 && slides.getAdapter().getCount() == 3);
        assertEquals(2, users(list));
        assertEquals("小美", rowText(list, 1, R.id.user_name));
        assertEquals("860人在看", rowText(list, 1, R.id.user_nums));
        assertEquals("甜甜", rowText(list, 2, R.id.user_name));

        ((GridView) hot.findViewById(R.id.hot_recycler)).getChildAt(1).performClick();
        assertEquals("游戏", nextStarted(HotYanGameAty.class).getStringExtra("titel_name"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        UserBean user = nextStarted(LookLiveActivity.class).getParcelableExtra("USER_INFO");
        assertEquals("小美", user.getUser_nicename());
    }

    @Test
    public void pullToRefreshToastsAndTheSexBroadcastReplacesTheUsers() throws Exception {
        ListView list = startHotTab();
        waitFor("users", () -> users(list) == 6);
        SwipeRefreshLayout refresh = hot.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        idleFor(500);
        waitFor("refresh toast", () -> "刷新完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());

        // No users, missing or empty, shows the empty layout and leaves the screen drawable.
        for (String none : new String[] {null, ""}) {
            broadcastSelected(none);
            assertEquals("没有收索到你想要的用户", ShadowToast.getTextOfLatestToast());
            assertEquals(0, users(list));
            assertEquals(View.VISIBLE, hot.findViewById(R.id.fensi).getVisibility());
            // Clears the toast, so the next pass checks a fresh one.
            ShadowToast.reset();
        }
        // A JSON array with one user replaces the list with that single user.
        broadcastSelected("[{\"user_nicename\":\"游戏王\"}]");
        assertEquals(1, users(list));
        assertEquals("游戏王", rowText(list, 1, R.id.user_name));
        // Not a list of users shows as none.
        broadcastSelected("{}");
        assertEquals(0, users(list));
        assertEquals(View.VISIBLE, hot.findViewById(R.id.fensi).getVisibility());
    }

    /**
     * Sends what the filter screen sends, runs the frames that lay the screen out, then draws it.
     */
    private void broadcastSelected(String users) {
        // Uses the action and extra names the filter broadcast carries.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("select_sex_chage").putExtra("selected_sex_data", users));
        idleFor(100);
        View root = activity.getWindow().getDecorView();
        // Draws the whole window onto a bitmap of its size, so a failure while drawing fails the
        // test.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void isliveRefusalThenAnEmptyAnswerThenANetworkError() throws Exception {
        // Signs in as user "2". Opening a room is then refused with a toast, and no activity
        // starts.
        signIn("2");
        ListView list = startHotTab();
        waitFor("users", () -> list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor("refusal", () -> "你正在直播中，不能观看".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Changing the static filter mid-test makes the next refresh ask for the empty result.
        IndexPagerFragment.mSex = 1;
        IndexPagerFragment.mArea = "广州";
        View fensi = hot.findViewById(R.id.fensi);
        pullToRefresh(hot.findViewById(R.id.refreshLayout));
        idleFor(500);
        waitFor("empty layout", () -> fensi.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.getVisibility());

        // With the server stopped, the refresh fails, and the load layout replaces the empty
        // layout.
        server.stop();
        pullToRefresh(hot.findViewById(R.id.refreshLayout));
        idleFor(500);
        waitFor("load layout", () -> hot.findViewById(R.id.load).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fensi.getVisibility());
    }
}
