/*
 * Checks the live viewer that UIHelper.showLookLiveActivity opens. The test builds a UserBean from
 * the server's hot-list answer and passes it under USER_INFO. A bare host activity makes the call,
 * and nextStarted from HotListTest picks up the started intent. The controller is kept so the test
 * can destroy the activity and see that playback stops.
 */
package com.tellevio.phonelive;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.ui.LookLiveActivity;
import com.tellevio.phonelive.utils.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import static com.tellevio.phonelive.HotListTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live viewer UIHelper.showLookLiveActivity opens, given a user as the hot list gets it.
 */
public class LiveViewerTest extends AppTestCase {

    @Test
    public void viewerShowsTheUserAndPlaysTheStreamUntilClosed() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putParcelable("USER_INFO", new Gson().fromJson(
                serverInfo("service=selectTermsScreen&sex=0&area=").getAsJsonArray().get(0), UserBean.class));
        UIHelper.showLookLiveActivity(Robolectric.buildActivity(Activity.class).setup().get(), bundle);
        ActivityController<LookLiveActivity> controller =
                Robolectric.buildActivity(LookLiveActivity.class, nextStarted(LookLiveActivity.class)).setup();
        LookLiveActivity activity = controller.get();
        assertEquals("小美", activity.getSupportActionBar().getTitle());
        assertEquals("小美", ((TextView) activity.findViewById(R.id.look_live_name)).getText().toString());
        ImageView avatar = activity.findViewById(R.id.look_live_avatar);
        // The avatar arrives asynchronously, so it is awaited rather than asserted.
        waitFor("avatar", () -> avatar.getDrawable() != null);

        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.look_live_video));
        // The stream URL is the server base URL plus video/2_live.mp4.
        assertEquals(server.url() + "video/2_live.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Destroying the activity moves the shadow video state from START to STOP.
        controller.destroy();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
    }
}
