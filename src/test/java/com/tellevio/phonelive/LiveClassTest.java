/*
 * Tests a category's subclass grid in HotYanGameAty and a subclass's paged list of live users in
 * LiveClassActivity. Each activity is built with the intent extras it reads. Paging is triggered
 * by a real touch drag through dragUp, then checked through the footer text. Tests cover the
 * two-column grid, a refresh that replaces the adapter, opening a subclass with its ids, paging
 * until there are no more users, opening the viewer, and network failures on both screens.
 */
package com.tellevio.phonelive;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.ui.HotYanGameAty;
import com.tellevio.phonelive.ui.LiveClassActivity;
import com.tellevio.phonelive.ui.LookLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.tellevio.phonelive.HotListTest.idleFor;
import static com.tellevio.phonelive.HotListTest.nextStarted;
import static com.tellevio.phonelive.HotListTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A category's subclasses (HotYanGameAty) and a subclass's live users (LiveClassActivity).
 */
public class LiveClassTest extends AppTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static HotYanGameAty category(String name) {
        // Carries the category name under the key the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotYanGameAty.class).putExtra("titel_name", name);
        return Robolectric.buildActivity(HotYanGameAty.class, intent).setup().get();
    }

    private static LiveClassActivity liveClass(String parentId, String childId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveClassActivity.class)
                .putExtra("parent_id", parentId).putExtra("child_id", childId);
        return Robolectric.buildActivity(LiveClassActivity.class, intent).setup().get();
    }

    /**
     * Drags the list up as a finger does at its end, then lets the page request go out.
     */
    private static void dragUp(RecyclerView list) {
        // All events share the down time t. The finger moves up from y 300 to 100 over 150 ms,
        // which scrolls toward the list's end. The following idle lets the page request go out.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
        idleFor(1000);
    }

    @Test
    public void gameCategoryShowsItsSubclassesInTwoColumnsAndOpensOne() throws Exception {
        HotYanGameAty activity = category("游戏");
        RecyclerView grid = activity.findViewById(R.id.class_recycle);
        waitFor("subclasses", () -> grid.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.getChildAt(0);
        assertEquals("王者", text(first, R.id.subclass_item_name));
        assertEquals("正在直播：1", text(first, R.id.subclass_item_num));
        assertEquals("吃鸡", text(grid.getChildAt(1), R.id.subclass_item_name));
        ImageView cover = first.findViewById(R.id.subclass_item_icon);
        // Glide fades from the placeholder to the server's image once that has loaded.
        waitFor("image", () -> cover.getDrawable() instanceof TransitionDrawable);

        // Keeps the old adapter, because a refresh installs a new one and the identity check tells
        // a reload from the first load.
        RecyclerView.Adapter before = grid.getAdapter();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        pullToRefresh(refresh);
        waitFor("reload", () -> grid.getAdapter() != before && grid.getChildCount() == 3);
        assertFalse(refresh.isRefreshing());

        grid.getChildAt(0).performClick();
        Intent live = nextStarted(LiveClassActivity.class);
        // The first subclass opens with parent id "2" and child id "21", plus its name.
        assertEquals("2", live.getStringExtra("parent_id"));
        assertEquals("21", live.getStringExtra("child_id"));
        assertEquals("王者", live.getStringExtra("name"));
    }

    @Test
    public void liveClassPagesUntilTheLastPageAndOpensTheViewer() {
        RecyclerView list = liveClass("1", "11").findViewById(R.id.rv_live_class);
        // Three children are two users plus the footer.
        waitFor("first page", () -> list.getChildCount() == 3);
        assertEquals("小美", text(list.getChildAt(0), R.id.user_name));
        assertEquals("可可", text(list.getChildAt(1), R.id.user_name));

        dragUp(list);
        // The last page adds one user, so the footer becomes child 3.
        waitFor("last page", () -> list.getChildCount() == 4 && "没有更多了".equals(text(list.getChildAt(3), R.id.footer_text)));
        assertEquals("阿花", text(list.getChildAt(2), R.id.user_name));
        // page_cursor "-1": a further drag asks for nothing.
        dragUp(list);
        assertEquals(4, list.getChildCount());
        assertEquals("没有更多了", text(list.getChildAt(3), R.id.footer_text));

        list.getChildAt(2).performClick();
        UserBean user = nextStarted(LookLiveActivity.class).getParcelableExtra("USER_INFO");
        assertEquals("阿花", user.getUser_nicename());
    }

    @Test
    public void networkErrorsShowTheLoadLayoutAndHideTheLists() throws Exception {
        // A later page that fails keeps the list, and the next drag asks for it again.
        RecyclerView list = liveClass("1", "11").findViewById(R.id.rv_live_class);
        waitFor("first page", () -> list.getChildCount() == 3);
        server.stop();
        dragUp(list);
        // A failed page keeps both users. The footer at child 2 returns to its load-more text.
        waitFor("page failed", () -> "上拉加载更多".equals(text(list.getChildAt(2), R.id.footer_text)));
        assertEquals(View.VISIBLE, list.getVisibility());
        restartServer();
        // After the restart, the same drag asks for the failed page again, and its user lands at
        // child 2.
        dragUp(list);
        waitFor("second page", () -> list.getChildCount() == 4);
        assertEquals("阿花", text(list.getChildAt(2), R.id.user_name));

        server.stop();
        // Opening a category while the server is stopped shows the load layout and leaves the grid
        // INVISIBLE.
        HotYanGameAty category = category("颜值");
        waitFor("load layout", () -> category.findViewById(R.id.load).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, category.findViewById(R.id.class_recycle).getVisibility());

        // A subclass screen opened while the server is stopped hides its list.
        LiveClassActivity live = liveClass("1", "11");
        waitFor("hidden list", () -> live.findViewById(R.id.rv_live_class).getVisibility() == View.INVISIBLE);
    }
}
