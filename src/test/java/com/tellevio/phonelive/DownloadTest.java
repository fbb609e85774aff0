/*
 * Drives the video download flow under Robolectric. A live record's download control queues a
 * task, and startDownloadService then starts the FileDownloader service that the app asked for.
 * VideoDownloadActivity shows the task's progress, pause, resume, completion, playback and
 * deletion. Tests share process-wide state through the DownloaderManager singleton and
 * FileDownloader's service binding, and restart() clears both so each test sees a new process.
 * ShadowStatFs free-space figures decide whether the app accepts a task. Waits go through await,
 * which moves the main looper's clock forward between checks.
 */
package com.tellevio.phonelive;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tellevio.phonelive.stub.ApiServer;
import com.tellevio.phonelive.ui.LiveRecordActivity;
import com.tellevio.phonelive.ui.VideoDownloadActivity;
import com.tellevio.phonelive.ui.VideoPlayerAty;
import com.tellevio.phonelive.utils.DownloaderManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTestCase {

    /**
     * Name of the record at position 0, the newest, which is the one every test downloads first.
     */
    private static final String NEWEST = "户外直播";

    @Before
    public void freshProcess() throws Exception {
        // The disk the videos are saved on (Robolectric reports no space until told).
        ShadowStatFs.registerStats(AppConfig.DEFAULT_SAVE_VIDEO_PATH, 100_000, 100_000, 100_000);
        // Runs after the disk stats are registered, so the first task always sees free space. It
        // also drops any manager left by an earlier test in the same JVM.
        restart();
    }

    @Test
    public void aRecordDownloadsPausesResumesAndPlays() {
        download(openRecords(), 0);
        // Must follow the click: the service intent it starts is the one that click made
        // FileDownloader request.
        startDownloadService();
        VideoDownloadActivity downloads = Robolectric.buildActivity(VideoDownloadActivity.class).setup().get();
        RecyclerView downloading = downloads.findViewById(R.id.rv_downloading_list);
        assertEquals(NEWEST, text(row(downloading, R.id.video_name)));
        // Requiring progress above zero means bytes already flowed, so the later resume continues
        // a partial file.
        await("progress", () -> "下载中".equals(text(row(downloading, R.id.video_download_status)))
                && ((ProgressBar) row(downloading, R.id.video_download_progress)).getProgress() > 0);

        // Clicking the status control of a running row toggles it to paused.
        click(row(downloading, R.id.video_download_status));
        await("paused", () -> "已暂停".equals(text(row(downloading, R.id.video_download_status))));
        // The task's path is read while the task still exists, because a completed task leaves the
        // downloading list.
        String path = DownloaderManager.getInstance().get(0).getPath();
        File video = new File(path);

        click(row(downloading, R.id.video_download_status));
        // Completion shows as the row leaving the downloading list, not as a status text.
        await("completed", () -> downloading.getAdapter().getItemCount() == 0);
        // The file on disk must hold exactly the byte count the server serves, even after the
        // pause and resume.
        assertEquals(ApiServer.VIDEO_SIZE, video.length());

        click(downloads.findViewById(R.id.video_downloaded));
        RecyclerView downloaded = downloads.findViewById(R.id.rv_downloaded_list);
        assertEquals(View.VISIBLE, downloaded.getVisibility());
        assertEquals(NEWEST, text(row(downloaded, R.id.video_name)));
        assertEquals("0.3MB", text(row(downloaded, R.id.video_download_size)));
        // Tapping a downloaded row starts the player. The captured intent then builds
        // VideoPlayerAty, whose video view must point at the local file path.
        click(row(downloaded, R.id.video_download_status));
        VideoPlayerAty player = Robolectric.buildActivity(VideoPlayerAty.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        assertEquals(path, shadowOf(player.<SuperVideoPlayer>findViewById(R.id.land_video_player)
                .getSuperVideoView()).getVideoURIString());
    }

    @Test
    public void aTaskIsRefusedTwiceKeptAcrossARestartAndDeletedByALongPress() throws Exception {
        RecyclerView records = openRecords();
        download(records, 0);
        startDownloadService();
        DownloaderManager tasks = DownloaderManager.getInstance();
        // Waiting for completion first means the second click below hits a finished task, not a
        // running one.
        await("downloaded", () -> tasks.getDownloadedList().size() == 1);
        File video = new File(tasks.get(0).getPath());
        download(records, 0);
        // A second request for the same record is refused with a toast, and the task count stays
        // at one.
        assertEquals("任务已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, tasks.getTaskCounts());

        // Only what survives a new manager instance can reappear in the downloaded list below.
        restart();
        VideoDownloadActivity downloads = Robolectric.buildActivity(VideoDownloadActivity.class).setup().get();
        // Started after the activity, so the request that the activity's setup made is the one
        // taken.
        startDownloadService();
        click(downloads.findViewById(R.id.video_downloaded));
        RecyclerView downloaded = downloads.findViewById(R.id.rv_downloaded_list);
        assertEquals(NEWEST, text(row(downloaded, R.id.video_name)));
        assertEquals(0, ((RecyclerView) downloads.findViewById(R.id.rv_downloading_list)).getAdapter().getItemCount());

        // A long press deletes both the file and the row. The restart that follows shows the
        // deletion also holds for a new manager.
        downloaded.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertFalse(video.exists());
        assertEquals(0, downloaded.getAdapter().getItemCount());
        restart();
        assertEquals(0, DownloaderManager.getInstance().getTaskCounts());
    }

    @Test
    public void aFailedDownloadDropsItsTask() throws Exception {
        // Zero free and available blocks make the app refuse the task for lack of space, with the
        // toast awaited below.
        ShadowStatFs.registerStats(AppConfig.DEFAULT_SAVE_VIDEO_PATH, 100_000, 0, 0);
        RecyclerView records = openRecords();
        download(records, 0);
        startDownloadService();
        await("no space", () -> "添加下载任务失败，大于剩余磁盘大小".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, DownloaderManager.getInstance().getTaskCounts());

        ShadowStatFs.registerStats(AppConfig.DEFAULT_SAVE_VIDEO_PATH, 100_000, 100_000, 100_000);
        // The space is back, so the task is accepted (count one), but with the server stopped it
        // fails and is dropped.
        server.stop();
        download(records, 1);
        assertEquals(1, DownloaderManager.getInstance().getTaskCounts());
        await("unreachable", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, DownloaderManager.getInstance().getTaskCounts());
        restart();
        assertEquals(0, DownloaderManager.getInstance().getTaskCounts());
    }

    /** What a new process starts from: FileDownloader's service not started, no task manager yet. */
    private static void restart() throws Exception {
        // Pausing before unbinding stops running tasks from writing after the service goes.
        // Unbinding makes the next download request a fresh service start.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        // The static field is set to null by reflection, so the next getInstance call builds a
        // fresh manager.
        Field instance = DownloaderManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The live records screen of user 1, newest first. */
    private static RecyclerView openRecords() {
        LiveRecordActivity records = Robolectric.buildActivity(LiveRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRecordActivity.class).putExtra("uid", 1)).setup().get();
        RecyclerView list = records.findViewById(R.id.lv_live_record);
        // Waits for more than two rows, so positions 0 and 1 are both laid out for download().
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        return list;
    }

    /** A record row's download control. */
    private static void download(RecyclerView records, int position) {
        // Lets pending layout run, so the view holder at that position exists before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        records.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.record_download).performClick();
    }

    /** Starts the service FileDownloader asked for, as Android does. */
    private static void startDownloadService() {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Clearing the queue stops a later call from picking up the same request again.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, request).create().startCommand(0, 1);
    }

    /**
     * Waits with the clock running: FileDownloader hands its callbacks to the main thread with a
     * short delay.
     */
    private static void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each check moves the clock 10 ms, so delayed callbacks can arrive between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** The view with that id in the list's first row. */
    private static View row(RecyclerView list, int id) {
        // Flushes pending adapter updates before row 0 is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
