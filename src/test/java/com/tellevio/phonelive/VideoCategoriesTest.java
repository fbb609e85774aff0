/*
 * Tests the video tab of MainActivity: a RecyclerView of category tabs above a ViewPager with one
 * list fragment per category, each fragment marked by a classId argument. Pages are changed by tab
 * clicks and fake drags, settle steps the pager through frames, and assertSelectedTab checks that
 * the highlighted tab follows the page. Other tests feed an empty answer and then a repeated one
 * through VideoDataEventBean, and stop the server to see the load layout. videoMain finds the
 * category fragment as page 1 of the main pager, and page finds a category's list among its child
 * fragments.
 */
package com.tellevio.phonelive;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tellevio.phonelive.eventbean.VideoDataEventBean;
import com.tellevio.phonelive.ui.MainActivity;
import com.tellevio.phonelive.ui.VideoPlayerAty;
import com.tellevio.phonelive.utils.FragmentUtil;
import com.tellevio.phonelive.viewpagerfragment.VideoMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoCategoriesTest extends AppTestCase {

    @Test
    public void tabsAndSwipesChangeTheCategoryPageAndAVideoOpensTheListPlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab_video).performClick();
        RecyclerView tabs = activity.findViewById(R.id.rv_channel_class);
        ViewPager pager = activity.findViewById(R.id.vp_channel);
        waitFor("the category tabs", () -> tabs.getChildCount() == 3);
        assertEquals(Arrays.asList("搞笑", "音乐", "美食"), texts(tabs, R.id.item_btn_class_name));
        // The first tab is selected at start, and the page with classId 1 lists three titles in
        // server order.
        assertSelectedTab(tabs, 0);
        waitFor("the first category's videos", () -> texts(page(activity, "1"), R.id.video_title)
                .equals(Arrays.asList("猫咪的一天", "办公室趣事", "一秒破功")));

        // The tab click only starts the pager's scroll, so settle runs it to its end before the
        // current item is read.
        tabs.getChildAt(2).performClick();
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        assertSelectedTab(tabs, 2);
        // Category 3 has no videos, so its list adapter counts zero.
        assertEquals(0, page(activity, "3").getCount());

        // From page 2, a drag to the right by 70% of the width lands one page back, on page 1, and
        // moves the highlight to its tab.
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertSelectedTab(tabs, 1);
        ListView music = page(activity, "2");
        waitFor("the second category's videos", () -> texts(music, R.id.video_title)
                .equals(Arrays.asList("清唱一首", "吉他弹唱")));

        // Clicking the second row starts VideoPlayerAty with the category id as a string and the
        // row position 1.
        music.performItemClick(music.getChildAt(1), 1, 1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerAty.class.getName(), player.getComponent().getClassName());
        assertEquals("2", player.getStringExtra("Video_classId"));
        assertEquals(1, player.getIntExtra("current_position", -1));
    }

    @Test
    public void anEmptyThenARepeatedAnswerKeepOnePagePerTab() throws Exception {
        // The real categories are set aside and replaced by an empty array. The first answer has
        // none, and the pager gets an adapter with zero pages.
        JsonElement classes = serverData().get("video_classes");
        serverData().add("video_classes", new JsonArray());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView tabs = controller.get().findViewById(R.id.rv_channel_class);
        ViewPager pager = controller.get().findViewById(R.id.vp_channel);
        waitFor("no categories", () -> pager.getAdapter() != null);
        assertEquals(0, pager.getAdapter().getCount());
        controller.pause().resume();

        // Restoring the categories and posting VideoDataEventBean loads the three tabs.
        serverData().add("video_classes", classes);
        EventBus.getDefault().post(new VideoDataEventBean());
        waitFor("the categories", () -> tabs.getChildCount() == 3);
        PagerAdapter pages = pager.getAdapter();
        // A second post with the same answer swaps in a new pager adapter, yet the pager and the
        // tabs each still hold three entries, not six.
        EventBus.getDefault().post(new VideoDataEventBean());
        waitFor("the categories again", () -> pager.getAdapter() != pages);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, tabs.getAdapter().getItemCount());
    }

    @Test
    public void unreachableServerShowsTheLoadLayout() {
        // With the server down from the start, the category fragment shows the load layout and
        // hides both the tabs and the no-data layout.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View categories = videoMain(activity).getView();
        waitFor("the load layout", () -> categories.findViewById(R.id.load).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, categories.findViewById(R.id.rv_channel_class).getVisibility());
        assertEquals(View.GONE, categories.findViewById(R.id.fensi).getVisibility());
    }

    private static VideoMainFragment videoMain(MainActivity activity) {
        return (VideoMainFragment) FragmentUtil.findWithViewPager(activity.getSupportFragmentManager(),
                (ViewPager) activity.findViewById(R.id.main_pager), 1);
    }

    /**
     * The selected tab's text is white (0xffffffff) and every other tab's is black (0xff000000).
     * Only tabs laid out as children are checked.
     */
    private static void assertSelectedTab(RecyclerView tabs, int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            int color = ((TextView) tabs.getChildAt(i)).getCurrentTextColor();
            assertEquals("tab " + i, i == selected ? 0xffffffff : 0xff000000, color);
        }
    }

    /**
     * The list of the category page with that class id.
     */
    private static ListView page(MainActivity activity, String classId) {
        for (Fragment page : videoMain(activity).getChildFragmentManager().getFragments()) {
            // A fragment with no arguments would throw a NullPointerException here, and no match
            // at all fails the test with an AssertionError.
            if (classId.equals(page.getArguments().getString("classId"))) {
                return page.getView().findViewById(R.id.video_list);
            }
        }
        throw new AssertionError("no page for category " + classId);
    }

    /**
     * Takes the text of the view with that id in each laid-out child, so rows off screen are left
     * out.
     */
    private static List<String> texts(android.view.ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Runs the frames a device would draw, which carry the pager's page scroll to its end.
     */
    private static void settle(ViewPager pager) {
        // 60 frames of 16 ms each, about one second. computeScroll after each frame advances the
        // pager's scroller.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }
}
