/*
 * Drives the recorded-videos screen through Robolectric against the test server: paging, playing,
 * downloading, deleting, and the empty, failed and live-user cases. Each test builds
 * LiveRecordActivity in one of two ways: from the intent the main menu starts, or from open(uid).
 * It reads records from the adapter's data through titles, and reads laid-out rows through row.
 * Some tests change server state part-way, with serverInfo calls or with server.stop and
 * restartServer. The assertions after such a change depend on it having run first.
 */
package com.tellevio.phonelive;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tellevio.phonelive.adapter.LiveRecordAdapter;
import com.tellevio.phonelive.bean.LiveRecordBean;
import com.tellevio.phonelive.ui.LiveRecordActivity;
import com.tellevio.phonelive.ui.MainActivity;
import com.tellevio.phonelive.ui.VideoPlayerAty;
import com.tellevio.phonelive.utils.DownloaderManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LiveRecordTest extends AppTestCase {

    @Test
    public void recordsPlayDeleteAndDownload() throws Exception {
        // getNextStartedActivity consumes the menu's intent, so later peeks on the records
        // activity see only starts made by that activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_live_record);
        LiveRecordActivity activity = Robolectric.buildActivity(LiveRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_live_record);
        waitFor("first page", () -> titles(list).size() == 2);
        assertEquals("25次播放", text(row(list, 0, R.id.record_nums)));
        // Position 2 is one past the two records, so it is the footer row, which still offers to
        // load more.
        assertEquals("上拉加载更多", text(row(list, 2, R.id.footer_text)));
        // Scrolling to the end asks for the second page, and its two records are appended after
        // the first page's in server order.
        scrollToEnd(list);
        waitFor("second page", () -> titles(list).equals(Arrays.asList("户外直播", "游戏时间", "深夜电台", "唱歌专场")));

        // Still transcoding: a toast and nothing played.
        row(list, 2, R.id.record_play).performClick();
        assertEquals("视频正在转码中，请稍后再播", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity does not consume the intent, so a null here shows the click on
        // the third record started nothing.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The first record is playable, but the player start is awaited rather than asserted at
        // once.
        row(list, 0, R.id.record_play).performClick();
        waitFor("player", () -> shadowOf(activity).peekNextStartedActivity() != null);
        VideoPlayerAty player = Robolectric.buildActivity(VideoPlayerAty.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The expected URL is the server base URL, then video/, then the record's stream name with
        // .mp4.
        String url = server.url() + "video/1_1715241600.mp4";
        assertEquals(url, shadowOf(player.<SuperVideoPlayer>findViewById(R.id.land_video_player)
                .getSuperVideoView()).getVideoURIString());
        // Row 0 showed 25 plays. Opening the player raises the count the server keeps to 26, and
        // newestPlays reads it from the server, not from the list.
        waitFor("play counted", () -> "26".equals(newestPlays()));

        // The download itself runs in FileDownloader's service (the downloads test), not started here.
        row(list, 0, R.id.record_download).performClick();
        // The task is looked up by the id FileDownloadUtils derives from the same URL and the path
        // createPath gives it. It is found with the record's title only if the click used that URL
        // and path.
        DownloaderManager downloads = DownloaderManager.getInstance();
        assertEquals("户外直播", downloads.getById(
                FileDownloadUtils.generateId(url, downloads.createPath(url))).getName());

        View confirm = activity.findViewById(R.id.video_delete_confirm);
        // Delete mode shows a select box on each row. Confirm stays disabled until one is ticked.
        click(activity.findViewById(R.id.video_delete));
        assertEquals(View.VISIBLE, row(list, 1, R.id.video_select).getVisibility());
        assertFalse(confirm.isEnabled());
        click(row(list, 1, R.id.video_select));
        assertTrue(confirm.isEnabled());
        click(confirm);
        // Confirm deletes the second record, 游戏时间, then reloads from the first page, which now
        // holds the two records left before the third.
        waitFor("reload", () -> titles(list).equals(Arrays.asList("户外直播", "深夜电台")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.video_delete_dialog).getVisibility());
        // Leaving delete mode makes the boxes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(list, 1, R.id.video_select).getVisibility());
    }

    @Test
    public void pagesStopAtTheEndAndEmptyOrFailedLoadsShowTheirLayouts() throws Exception {
        // open(1) starts the screen for uid 1 directly, without going through MainActivity.
        LiveRecordActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.lv_live_record);
        waitFor("first page", () -> titles(list).size() == 2);
        scrollToEnd(list);
        waitFor("second page", () -> titles(list).size() == 4);
        scrollToEnd(list);
        // The third page brings one record, and the footer at position 5 then says there is no
        // more.
        waitFor("last page", () -> titles(list).size() == 5);
        assertEquals("没有更多了", text(row(list, 5, R.id.footer_text)));
        // After "-1" the end of the list asks for nothing more.
        scrollToEnd(list);
        assertEquals("没有更多了", text(row(list, 5, R.id.footer_text)));

        // A later page that fails keeps the list, and the next scroll asks for it again.
        LiveRecordActivity again = open(1);
        RecyclerView records = again.findViewById(R.id.lv_live_record);
        waitFor("first page", () -> titles(records).size() == 2);
        // Stopping the server after the first page makes the next page request fail.
        server.stop();
        scrollToEnd(records);
        // The failed page puts the footer back to its load-more text and leaves the list visible.
        waitFor("page failed", () -> "上拉加载更多".equals(text(row(records, 2, R.id.footer_text))));
        assertEquals(View.VISIBLE, records.getVisibility());
        // With the server back, the same scroll asks for the second page again and the list grows
        // to four.
        restartServer();
        scrollToEnd(records);
        waitFor("second page", () -> titles(records).size() == 4);

        // uid 3 has no records: the fensi layout shows and the list is INVISIBLE.
        LiveRecordActivity empty = open(3);
        waitFor("no records", () -> empty.findViewById(R.id.fensi).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.lv_live_record).getVisibility());

        // A failure on the first page behaves differently from a failure on a later page. The list
        // is hidden and the load layout shows, while the no-records layout stays GONE.
        server.stop();
        LiveRecordActivity failed = open(1);
        waitFor("load failed", () -> failed.findViewById(R.id.load).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.lv_live_record).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.fensi).getVisibility());
    }

    @Test
    public void deleteModeRules() throws Exception {
        LiveRecordActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.lv_live_record);
        View confirm = activity.findViewById(R.id.video_delete_confirm);
        waitFor("first page", () -> titles(list).size() == 2);
        click(activity.findViewById(R.id.video_delete));
        View box = row(list, 0, R.id.video_select);
        // Ticking enables confirm, and unticking the only ticked box disables it again.
        click(box);
        assertTrue(confirm.isEnabled());
        click(box);
        assertFalse(confirm.isEnabled());
        // No playback while choosing.
        row(list, 0, R.id.record_play).performClick();

        // The box is ticked again before the cancel, so the disabled confirm shows that the cancel
        // cleared the selection.
        click(box);
        click(activity.findViewById(R.id.video_delete_cancel));
        assertEquals(View.GONE, activity.findViewById(R.id.video_delete_dialog).getVisibility());
        assertFalse(confirm.isEnabled());
        // The boxes go with the first page that the cancel reloads.
        waitFor("boxes hidden", () -> row(list, 0, R.id.video_select).getVisibility() == View.INVISIBLE);
        click(activity.findViewById(R.id.video_delete));
        // The tick from before the cancel is not carried into the new delete mode.
        assertFalse(row(list, 0, R.id.video_select).isSelected());

        // Deleted meanwhile elsewhere: the server's refusal shows and the list still reloads.
        click(row(list, 0, R.id.video_select));
        // The stream name is that of uid 1's newest record, the one the first test plays.
        serverInfo("service=deleteLiveVideo&uid=1&streams=1_1715241600");
        click(confirm);
        // The reload shows the first page without that record, and the toast carries the server's
        // refusal.
        waitFor("reload", () -> titles(list).equals(Arrays.asList("游戏时间", "深夜电台")));
        assertEquals("没有可删除的记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.video_delete_dialog).getVisibility());
        // No click in this test started an activity, including the play click made while choosing.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aUserWhoIsLiveCannotPlayARecord() {
        // With user 2 signed in, playing uid 2's only record gives the refusal toast for a user
        // who is live, and starts nothing.
        signIn("2");
        LiveRecordActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.lv_live_record);
        waitFor("records", () -> titles(list).size() == 1);
        row(list, 0, R.id.record_play).performClick();
        waitFor("refusal", () -> "你正在直播中，不能观看".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /**
     * Sets the uid extra that the main menu also sets. StartTest checks it is 1 there.
     */
    private static LiveRecordActivity open(int uid) {
        return Robolectric.buildActivity(LiveRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRecordActivity.class).putExtra("uid", uid)).setup().get();
    }

    /**
     * Reads titles from the adapter's data rather than from views, so records off screen count and
     * the footer row does not.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (LiveRecordBean record : ((LiveRecordAdapter) list.getAdapter()).getList()) {
            titles.add(record.getTitle());
        }
        return titles;
    }

    /** The play count of the newest record, as the server keeps it. */
    private String newestPlays() {
        // Checked exceptions from serverInfo are rethrown unchecked, so callers such as waitFor
        // conditions need not declare them.
        try {
            return serverInfo("service=getMyRecordedVideoList&uid=1").getAsJsonObject().getAsJsonArray("video_list")
                    .get(0).getAsJsonObject().get("nums").getAsString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lays the list out at that position and returns the view with that id in its row. */
    private static View row(RecyclerView list, int position, int id) {
        // Scrolling lays out that position, and idling the main looper for 100 ms lets layout run.
        // A position still not laid out gives a null holder and a NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
