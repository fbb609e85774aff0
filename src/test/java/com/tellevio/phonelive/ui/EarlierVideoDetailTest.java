/*
 * Runs VideoDetailsActivity against the test server. The first test checks which views start
 * visible, waits for the video bean to load, then posts comments through the empty and
 * 40-character checks and a reply that reloads the count. The second checks that the header's
 * inline SuperVideoPlayer starts the video on its own, and that after playback ends the screen
 * reloads its bean on resume.
 */
package com.tellevio.phonelive.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.tellevio.phonelive.AppTestCase;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.VideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The earlier video detail screen (VideoDetailsActivity): nothing in the program starts it, so it
 * is opened with the starter's extra, "Info" = the video id.
 */
public class EarlierVideoDetailTest extends AppTestCase {

    @Test
    public void opensLoadsTheVideoAndPostsCommentsWithinTheLimits() throws Exception {
        Intent intent = new Intent().putExtra("Info", "1");
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_comment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.land_video_play).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit_content).getVisibility());
        // The bean arrives only after the request answers, so the test polls; the seed video has
        // title 猫咪的一天 and two comments, and the loading view is gone by then.
        waitFor("video", () -> activity.mVideoBean != null);
        assertEquals("猫咪的一天", activity.mVideoBean.getTitle());
        assertEquals("2", activity.mVideoBean.getCommentnum());
        assertEquals(View.GONE, activity.findViewById(R.id.load).getVisibility());

        TextView input = (TextView) activity.findViewById(R.id.et_input_dynamic_body);
        View send = activity.findViewById(R.id.btn_submit_pl);
        send.performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        // Four runs of ten characters plus one: 41, one past the limit.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        send.performClick();
        assertEquals("评论字数不得超过40", ShadowToast.getTextOfLatestToast());
        // The server still counts 2 comments, so neither refused click sent anything.
        assertEquals("2", serverInfo("service=getVideoShow&id=1&uid=1").getAsJsonObject().get("commentnum").getAsString());

        input.setText("好看");
        send.performClick();
        waitFor("reply", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reply clears the input box.
        assertEquals("", input.getText().toString());
        // The screen reloads the video after the reply: 2 seed comments plus the new one make 3,
        // and the new comment is listed first.
        waitFor("reload", () -> "3".equals(activity.mVideoBean.getCommentnum()));
        assertEquals("好看", activity.mVideoBean.getComment().get(0).getContent());
    }

    @Test
    public void headerPlaysInlineAndTheScreenReloadsAfterItsEnd() throws Exception {
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent().putExtra("Info", "1")).setup();
        VideoDetailsActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.lv).findViewById(R.id.video_tv_title);
        waitFor("the header", () -> "猫咪的一天".equals(title.getText().toString()));
        SuperVideoPlayer inline = activity.findViewById(R.id.item_video_player);
        VideoView video = inline.getSuperVideoView();
        // The header's player was given the server's video1.mp4 and started, with no tap.
        assertEquals(server.url() + "video/video1.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // After the end of play the screen stays in portrait and still reloads on resume.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // The cover image shows again once playback completes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_lv_image).getVisibility());
        VideoBean shown = activity.mVideoBean;
        controller.pause().resume();
        // Compared by identity: the reload on resume puts a new bean object in place.
        waitFor("reload", () -> activity.mVideoBean != shown);
    }
}
