/*
 * Runs VideoJieCaoTestActivity, opened through UIHelper.showVideoDetailActivity from a blank
 * activity so it gets the Intent the program builds, and checks it against the server's stored
 * state for user 1. Helpers read the first header's views under R.id.lv, comment rows two adapter
 * positions past their index, and the drawable ids behind ImageViews. The tests cover a full pass
 * over comments, likes, dislikes, comment likes, sharing and the comment shortcut; the comment
 * length limits; taking votes back; and refusals, an unknown video and a stopped server. Each open
 * replaces the controller and activity fields, so later helpers act on the newest screen.
 */
package com.tellevio.phonelive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.google.gson.JsonObject;
import com.tellevio.phonelive.AppTestCase;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.utils.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video detail screen (VideoJieCaoTestActivity) against the API stand-in. A tall screen lets
 * the list lay out every comment row below its two headers.
 */
@Config(qualifiers = "h2000dp")
public class VideoDetailTest extends AppTestCase {

    private ActivityController<VideoJieCaoTestActivity> controller;
    private VideoJieCaoTestActivity activity;

    /**
     * Opens the video's detail through the program's starter, as the video list does.
     */
    private void open(String id) {
        // A plain activity is the caller; its shadow records the Intent the starter fires, which
        // then builds the detail screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showVideoDetailActivity(list, id);
        controller = Robolectric.buildActivity(VideoJieCaoTestActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private void openAndWait(String id, String title) {
        open(id);
        // The title is filled once the details load, so waiting for it waits for the load.
        waitFor("details of " + id, () -> title.equals(text(R.id.video_tv_title)));
    }

    /**
     * The list's first header repeats the ids of the screen's own bar, which is "lv".
     */
    private View bar(int id) {
        return activity.findViewById(R.id.lv).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) bar(id)).getText().toString();
    }

    private static int icon(View view) {
        // getCreatedFromResId gives the resource the drawable was made from, so icons are compared
        // as R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private RecyclerView comments() {
        return (RecyclerView) activity.findViewById(R.id.rv_reply);
    }

    private View commentRow(int index) {
        // Idling the main looper first lets pending adapter updates and layout run; the +2 skips
        // the two headers, and a row not laid out gives a null holder here.
        shadowOf(Looper.getMainLooper()).idle();
        return comments().findViewHolderForAdapterPosition(index + 2).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject show(String id) throws Exception {
        // uid=1 makes ding_type and cai_type report user 1's own votes.
        return serverInfo("service=getVideoShow&id=" + id + "&uid=1").getAsJsonObject();
    }

    private void send(String content) {
        ((TextView) activity.findViewById(R.id.et_input_dynamic_body)).setText(content);
        activity.findViewById(R.id.btn_submit_pl).performClick();
    }

    @Test
    public void detailShowsVideoCommentsAndPlayerAndTakesCommentsLikesAndShares() throws Exception {
        openAndWait("1", "猫咪的一天");
        assertEquals("小美", text(R.id.video_tv_name));
        // Seed counts of video 1: 2 likes, 1 dislike, 12 shares, 2 comments; the steps below move
        // each of them.
        assertEquals("2", text(R.id.video_tv_zannum));
        assertEquals("1", text(R.id.video_tv_nozannum));
        assertEquals("12", text(R.id.video_tv_sharenum));
        assertEquals("2", text(R.id.video_tv_commentnum));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        VideoView video = ((VideoPlayerView) activity.findViewById(R.id.video_view)).getVideoView();
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/video/video1.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("哈哈哈", text(commentRow(0), R.id.item_tv_comment_content));
        assertEquals("太可爱了", text(commentRow(1), R.id.item_tv_comment_content));

        send("真不错");
        // The item count is the comments plus three other items, so 2 + 3 becomes 3 + 3 once the
        // reload shows the new comment.
        waitFor("comment reload", () -> comments().getAdapter().getItemCount() == 3 + 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The newest comment comes first, and the server now counts 3 as well.
        assertEquals("真不错", text(commentRow(0), R.id.item_tv_comment_content));
        assertEquals("阿亮", text(commentRow(0), R.id.item_tv_comment_user_name));
        assertEquals("3", text(R.id.video_tv_commentnum));
        assertEquals("", ((TextView) activity.findViewById(R.id.et_input_dynamic_body)).getText().toString());
        assertEquals("3", show("1").get("commentnum").getAsString());

        View like = bar(R.id.video_iv_zan);
        View dislike = bar(R.id.video_iv_nozan);
        // The like takes the count from 2 to 3 after the answer, turns the icon red and is stored
        // as ding_type 1.
        like.performClick();
        waitFor("like", () -> "3".equals(text(R.id.video_tv_zannum)));
        assertEquals(R.drawable.ic_feed_like_red, icon(like));
        assertEquals("1", show("1").get("ding_type").getAsString());
        // A dislike takes the like back at once; its own icon and count follow the answer.
        dislike.performClick();
        // Checked without waiting: the like's icon and count (3 back to 2) change on the tap
        // itself, while the dislike count goes from 1 to 2 only after the reply. Stored
        // afterwards: ding 2, cai 2, ding_type 0, cai_type 1.
        assertEquals(R.drawable.ic_feed_like_gray, icon(like));
        assertEquals("2", text(R.id.video_tv_zannum));
        waitFor("dislike", () -> "2".equals(text(R.id.video_tv_nozannum)));
        assertEquals(R.drawable.ic_unlike_red, icon(dislike));
        JsonObject stored = show("1");
        assertEquals("2", stored.get("ding").getAsString());
        assertEquals("2", stored.get("cai").getAsString());
        assertEquals("0", stored.get("ding_type").getAsString());
        assertEquals("1", stored.get("cai_type").getAsString());

        // Row 2 is now the last of the three comments, and the stored comment at index 2 is the
        // same one, so screen and server list comments in the same order.
        View row = commentRow(2);
        TextView laudNum = (TextView) row.findViewById(R.id.item_tv_comment_zannum);
        assertEquals("1", laudNum.getText().toString());
        row.findViewById(R.id.item_iv_commemt_laud).performClick();
        waitFor("comment like", () -> "2".equals(laudNum.getText().toString()));
        assertEquals(R.drawable.ic_feed_like_red, icon(row.findViewById(R.id.item_iv_commemt_laud)));
        JsonObject liked = show("1").getAsJsonArray("comment").get(2).getAsJsonObject();
        assertEquals("2", liked.get("ding").getAsString());
        assertEquals("1", liked.get("ding_type").getAsString());

        bar(R.id.video_iv_share).performClick();
        // Share opens a popup; its share_video entry starts a chooser, and the count goes from 12
        // to 13 only when the screen resumes, which also closes the popup.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_video).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertFalse(popup.isShowing());
        assertEquals("13", text(R.id.video_tv_sharenum));
        // A share with no popup left open still counts.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("share").putExtra("popupWindow_close", new ArrayList<PopupWindow>()));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        // The broadcast's share is counted on this second resume: 13 to 14.
        assertEquals("14", text(R.id.video_tv_sharenum));

        // The comment icon moves focus to the send button and opens the soft keyboard.
        bar(R.id.video_iv_comment).performClick();
        assertTrue(activity.findViewById(R.id.btn_submit_pl).isFocused());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void commentIsRefusedWhenEmptyOrOver40AndSentAt40() throws Exception {
        openAndWait("1", "猫咪的一天");
        send("");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        // Four runs of ten plus one is 41 characters and is refused; the same text without its
        // last character, 40, is sent below.
        send("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("评论字数不得超过40", ShadowToast.getTextOfLatestToast());
        // Idling first lets any queued request run, so a count still at 2 on server and screen
        // shows nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", show("1").get("commentnum").getAsString());
        assertEquals("2", text(R.id.video_tv_commentnum));

        // Exactly 40 is accepted: the count goes from 2 to 3 on screen and on the server.
        send("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        waitFor("comment at 40", () -> "3".equals(text(R.id.video_tv_commentnum)));
        assertEquals("3", show("1").get("commentnum").getAsString());
    }

    @Test
    public void tapsAgainTakeLikesBackAndLikeTakesTheDislikeBack() throws Exception {
        // Seed user 1 already likes video 2; its one comment has no likes.
        openAndWait("2", "办公室趣事");
        View like = bar(R.id.video_iv_zan);
        View dislike = bar(R.id.video_iv_nozan);
        // Red from the seed; the first tap takes the like back and the count falls to 0.
        assertEquals(R.drawable.ic_feed_like_red, icon(like));
        like.performClick();
        waitFor("like taken back", () -> icon(like) == R.drawable.ic_feed_like_gray);
        assertEquals("0", text(R.id.video_tv_zannum));
        dislike.performClick();
        waitFor("dislike", () -> icon(dislike) == R.drawable.ic_unlike_red);
        assertEquals("1", text(R.id.video_tv_nozannum));
        // Liking while disliked clears the dislike on the tap (gray, 1 to 0), and the like turns
        // red with count 1 after the reply; stored ding 1, cai 0.
        like.performClick();
        assertEquals(R.drawable.ic_unlike_gray, icon(dislike));
        assertEquals("0", text(R.id.video_tv_nozannum));
        waitFor("like again", () -> icon(like) == R.drawable.ic_feed_like_red);
        assertEquals("1", text(R.id.video_tv_zannum));
        JsonObject stored = show("2");
        assertEquals("1", stored.get("ding").getAsString());
        assertEquals("0", stored.get("cai").getAsString());

        View row = commentRow(0);
        TextView laudNum = (TextView) row.findViewById(R.id.item_tv_comment_zannum);
        View laud = row.findViewById(R.id.item_iv_commemt_laud);
        // One tap takes the comment's likes from 0 to 1 and a second takes it back to 0, and the
        // server stores the 0.
        laud.performClick();
        waitFor("comment like", () -> "1".equals(laudNum.getText().toString()));
        laud.performClick();
        waitFor("comment like taken back", () -> "0".equals(laudNum.getText().toString()));
        assertEquals(R.drawable.ic_feed_like_gray, icon(laud));
        assertEquals("0", show("2").getAsJsonArray("comment").get(0).getAsJsonObject().get("ding").getAsString());
    }

    @Test
    public void refusalsAndFailedLoadsLeaveTheScreenAsItWas() throws Exception {
        // Switches to user "0"; the server's answers refuse both the comment (toast 请先登录) and the
        // like.
        signIn("0");
        openAndWait("1", "猫咪的一天");
        send("你好");
        waitFor("comment refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused comment keeps its text in the box and the count at 2.
        assertEquals("你好", ((TextView) activity.findViewById(R.id.et_input_dynamic_body)).getText().toString());
        assertEquals("2", text(R.id.video_tv_commentnum));
        int toasts = ShadowToast.shownToastCount();
        // Only a new toast marks the refused like; icon, count and stored ding all stay as they
        // were.
        bar(R.id.video_iv_zan).performClick();
        waitFor("like refused", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(R.drawable.ic_feed_like_gray, icon(bar(R.id.video_iv_zan)));
        assertEquals("2", text(R.id.video_tv_zannum));
        assertEquals("2", show("1").get("ding").getAsString());

        // For an id the server does not know, the error toast shows, the progress bar stays and
        // the comment bar is hidden.
        open("99");
        waitFor("unknown video", () -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_edit_content).getVisibility());

        // With the server stopped the request fails, and the load-failure view shows while the
        // progress bar stays visible.
        server.stop();
        open("1");
        waitFor("load failure shown", () -> activity.findViewById(R.id.load).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
