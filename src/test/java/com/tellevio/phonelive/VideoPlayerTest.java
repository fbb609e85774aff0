/*
 * Tests VideoPlayerAty in three of its starts through startVideoBack: a category list opened at a
 * position, a recorded live video, and a local file path. start launches it from a bare host
 * activity, so the intent is exactly what startVideoBack builds. rotate relaunches the activity
 * the way a requested orientation change does, with its saved state passed through a Parcel. row
 * returns a laid-out video row or null, which lets conditions wait for rows. assertPlaying checks
 * both the shadow video URI and the START state.
 */
package com.tellevio.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.tellevio.phonelive.bean.LiveRecordBean;
import com.tellevio.phonelive.ui.VideoJieCaoTestActivity;
import com.tellevio.phonelive.ui.VideoPlayerAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayerTest extends AppTestCase {

    @Test
    public void rowPlaysInlineThenInTheLandscapePlayerAndBack() throws Exception {
        // Opens category 1 at position 2.
        ActivityController<VideoPlayerAty> controller = start(host -> VideoPlayerAty.startVideoBack(host, 2, "1"));
        RecyclerView list = controller.get().findViewById(R.id.video_recycle_list);
        waitFor("the start row on screen", () -> row(list, 2) != null);
        assertEquals("一秒破功", text(row(list, 2), R.id.video_tv_title));
        // The start row's background is not gray, before and after a pull to refresh, while row
        // 1's is gray.
        assertNotEquals(Color.GRAY, background(row(list, 2)));
        SwipeRefreshLayout refresh = controller.get().findViewById(R.id.video_player_refresh);
        // HotListTest.pullToRefresh starts the reload, which is done once the layout stops
        // refreshing.
        HotListTest.pullToRefresh(refresh);
        waitFor("the reload", () -> !refresh.isRefreshing());
        assertNotEquals(Color.GRAY, background(row(list, 2)));
        View row = row(list, 1);
        assertEquals(Color.GRAY, background(row));

        // Play on row 1 hides its cover image and plays video2.mp4 in that row's inline player.
        row.findViewById(R.id.video_play_pause).performClick();
        SuperVideoPlayer inline = row.findViewById(R.id.item_video_player);
        assertEquals(View.GONE, row.findViewById(R.id.video_lv_image).getVisibility());
        assertPlaying(inline, server.url() + "video/video2.mp4");

        // The row that went full screen, not the start row, plays after the recreate and after a
        // second save and recreate in landscape.
        inline.getFullScreenButton().performClick();
        // Full screen in the row requests landscape. rotate runs twice, the second time from state
        // saved by the first relaunched instance.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        controller = rotate(rotate(controller));
        VideoPlayerAty landscape = controller.get();
        assertEquals(View.VISIBLE, landscape.findViewById(R.id.video_land_play).getVisibility());
        SuperVideoPlayer player = landscape.findViewById(R.id.land_video_player);
        assertPlaying(player, server.url() + "video/video2.mp4");

        // Full screen in landscape requests portrait. After the relaunch the landscape player is
        // GONE and the list is back at the start row, position 2.
        player.getFullScreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, landscape.getRequestedOrientation());
        VideoPlayerAty portrait = rotate(controller).get();
        assertEquals(View.GONE, portrait.findViewById(R.id.video_land_play).getVisibility());
        RecyclerView rows = portrait.findViewById(R.id.video_recycle_list);
        waitFor("the start row again", () -> row(rows, 2) != null);
        assertEquals("一秒破功", text(row(rows, 2), R.id.video_tv_title));
    }

    @Test
    public void rowControlsAndPullToRefresh() throws Exception {
        // Opens category 1 at position 0.
        VideoPlayerAty activity = start(host -> VideoPlayerAty.startVideoBack(host, 0, "1")).get();
        RecyclerView list = activity.findViewById(R.id.video_recycle_list);
        waitFor("the first row", () -> row(list, 0) != null);
        View row = row(list, 0);
        SuperVideoPlayer inline = row.findViewById(R.id.item_video_player);

        row.findViewById(R.id.video_play_pause).performClick();
        // Close stops the shadow video and puts the row back to its controls and cover.
        inline.getCloseButton().performClick();
        assertRowRestored(row);
        assertEquals(ShadowVideoView.STOP, shadowOf(inline.getSuperVideoView()).getCurrentVideoState());
        shadowOf(Looper.getMainLooper()).idle();
        // The cover image also starts the inline player. The completion callback, fired by hand
        // through the shadow's listener, restores the row as close did.
        row.findViewById(R.id.video_lv_image).performClick();
        assertEquals(View.VISIBLE, inline.getVisibility());
        shadowOf(inline.getSuperVideoView()).getOnCompletionListener().onCompletion(null);
        assertRowRestored(row);

        // The avatar area, the title and the foot each open VideoJieCaoTestActivity with the video
        // id 1 under Info. The main looper is idled before each click.
        for (int id : new int[] {R.id.rv_head, R.id.video_tv_title, R.id.ll_foot}) {
            shadowOf(Looper.getMainLooper()).idle();
            row.findViewById(id).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoJieCaoTestActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("1", detail.getStringExtra("Info"));
        }

        assertEquals("2", text(row, R.id.video_tv_zannum));
        // The like count the server holds for video 1 goes from 2 to 3. The change shows only
        // after onRefresh reloads row 0.
        serverInfo("service=requestZan&uid=2&id=1&type=0&status=1");
        activity.onRefresh();
        waitFor("the reloaded like count", () -> row(list, 0) != null && "3".equals(text(row(list, 0), R.id.video_tv_zannum)));
        // The category emptied meanwhile: the rows go and the list still scrolls.
        serverData().add("videos", new JsonArray());
        activity.onRefresh();
        // An item count of 1 is the foot row alone, which row does not treat as a video row.
        waitFor("the emptied list", () -> list.getAdapter().getItemCount() == 1);
        list.scrollBy(0, 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(row(list, 0));
        // With the server stopped the reload fails and the list is hidden. With the server back,
        // the next onRefresh shows the list and a video row at 0.
        server.stop();
        activity.onRefresh();
        waitFor("a failed reload to hide the list", () -> list.getVisibility() == View.GONE);
        restartServer();
        activity.onRefresh();
        waitFor("the list back", () -> list.getVisibility() == View.VISIBLE && row(list, 0) != null);
    }

    @Test
    public void recordOrLocalFilePlaysInTheFullScreenPlayer() throws Exception {
        // The newest record of uid 1, parsed the way the records list gets it.
        LiveRecordBean record = new Gson().fromJson(serverInfo("service=getMyRecordedVideoList&uid=1")
                .getAsJsonObject().getAsJsonArray("video_list").get(0), LiveRecordBean.class);
        ActivityController<VideoPlayerAty> controller = start(host -> VideoPlayerAty.startVideoBack(host, record));
        // A record starts in landscape with the pull-to-refresh list GONE.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        assertEquals(View.GONE, controller.get().findViewById(R.id.video_player_refresh).getVisibility());
        // A recreate during its playback keeps playing it; one after its close plays it no more.
        controller = rotate(controller);
        SuperVideoPlayer player = controller.get().findViewById(R.id.land_video_player);
        assertPlaying(player, record.getVideo_url());
        player.getCloseButton().performClick();
        // After close, a relaunch no longer shows the landscape player.
        assertEquals(View.GONE, rotate(controller).get().findViewById(R.id.video_land_play).getVisibility());

        // A local path plays as given, without the server base URL.
        VideoPlayerAty filePlayer = start(host -> VideoPlayerAty.startVideoBack(host, "/sdcard/phonelive/1.mp4")).get();
        assertEquals(View.GONE, filePlayer.findViewById(R.id.video_player_refresh).getVisibility());
        assertPlaying(filePlayer.findViewById(R.id.land_video_player), "/sdcard/phonelive/1.mp4");
    }

    /**
     * Starts VideoPlayerAty as the starter does from another screen.
     */
    private static ActivityController<VideoPlayerAty> start(Consumer<Activity> starter) {
        // A bare Activity hosts the start, so its next started intent is the one startVideoBack
        // built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        return Robolectric.buildActivity(VideoPlayerAty.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /**
     * What the device does after a requested orientation change: the activity is relaunched with its
     * saved state and keeps the requested orientation. The state goes through a parcel, as it does
     * when the system keeps it for a screen in the background.
     */
    private static ActivityController<VideoPlayerAty> rotate(ActivityController<VideoPlayerAty> controller) {
        // The requested orientation is read before destroy, since it must be set again on the new
        // instance.
        int orientation = controller.get().getRequestedOrientation();
        Bundle state = new Bundle();
        // State is saved after pause and stop and before destroy, the order a relaunch goes
        // through.
        controller.pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel is rewound to 0 before reading. readBundle gets the activity's class loader
        // so any app Parcelable in the state can be rebuilt.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(VideoPlayerAty.class.getClassLoader());
        parcel.recycle();
        // The relaunch reuses the first launch's intent, as the device does.
        ActivityController<VideoPlayerAty> relaunched = Robolectric.buildActivity(VideoPlayerAty.class, controller.getIntent());
        // The orientation is set before setup, so the restored activity sees it while it is
        // created.
        relaunched.get().setRequestedOrientation(orientation);
        return relaunched.setup(restored);
    }

    private static void assertPlaying(SuperVideoPlayer player, String url) {
        VideoView video = player.getSuperVideoView();
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    private static int background(View row) {
        // The row background must be a ColorDrawable, or the cast throws ClassCastException.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static void assertRowRestored(View row) {
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_play_pause).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_lv_image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_video_player).getVisibility());
    }

    /**
     * The video row at that position when it is on screen (the foot row, alone before the videos
     * arrive, is not one).
     */
    private static View row(RecyclerView list, int position) {
        // Null when the position is not laid out, or when its view has no video title, as with the
        // foot row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null || holder.itemView.findViewById(R.id.video_tv_title) == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        // The view with that id must be a TextView in the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
