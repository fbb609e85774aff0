/*
 * Shows two tabs of downloads, in progress and finished, each a RecyclerView with its own
 * VideoDownLoadAdapter, and switches between them in onClick. While the screen lives, a
 * FileDownloader service listener refreshes the in-progress list whenever the download service
 * connects or disconnects. onDestroy removes that listener and the adapter's updater before
 * dropping the adapter. Tapping a finished item plays its file through VideoPlayerAty.
 */
package com.tellevio.phonelive.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.adapter.VideoDownLoadAdapter;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.widget.BlackTextView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class VideoDownloadActivity extends ToolBarBaseActivity {
    @InjectView(R.id.video_downloading)
    BlackTextView mDownloading;
    @InjectView(R.id.video_downloaded)
    BlackTextView mDownloaded;
    @InjectView(R.id.rv_downloading_list)
    RecyclerView mDownloadingList;
    @InjectView(R.id.rv_downloaded_list)
    RecyclerView mDownloadedList;

    private VideoDownLoadAdapter mDownloadingAdapter;
    private VideoDownLoadAdapter mDownloadedAdapter;

    private FileDownloadConnectListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_video;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        // The in-progress tab starts selected, and onClick relies on this flag to ignore taps on
        // the tab already shown.
        mDownloading.setSelected(true);
        mDownloadingList.setLayoutManager(new LinearLayoutManager(this));
        mDownloadingAdapter = new VideoDownLoadAdapter(getLayoutInflater(), true);
        mDownloadingList.setAdapter(mDownloadingAdapter);

        mDownloadedList.setLayoutManager(new LinearLayoutManager(this));
        mDownloadedAdapter = new VideoDownLoadAdapter(getLayoutInflater(), false);
        mDownloadedAdapter.setOnPlayVideoListener(new VideoDownLoadAdapter.OnPlayVideoListener() {
            @Override
            public void onPlay(String url) {
                VideoPlayerAty.startVideoBack(VideoDownloadActivity.this, url);
            }
        });
        mDownloadedList.setAdapter(mDownloadedAdapter);
        // Passing a weak reference lets the downloader's listener outlive the activity without
        // keeping it in memory.
        registerServiceConnectionListener(new WeakReference<>(this));
    }

    @Override
    public void initData() {
        AppContext.showToastAppMsg(this,"长按可删除");
    }

    public void postNotifyDataChanged() {
        // The adapter is checked twice, here before posting and again inside the runnable, because
        // onDestroy may null it between the post and the run.
        if (mDownloadingAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDownloadingAdapter != null) {
                        mDownloadingAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void registerServiceConnectionListener(final WeakReference<VideoDownloadActivity>
                                                           activityWeakReference) {
        // Removing the previous listener first keeps one registration per activity, so a repeat
        // call does not refresh the list twice per event.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // Once the activity has been collected, the event is ignored.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }

                activityWeakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }

                activityWeakReference.get().postNotifyDataChanged();
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        // Clearing the field means a later registerServiceConnectionListener call does not try to
        // remove this listener again.
        listener = null;
    }

    @OnClick({R.id.iv_back, R.id.video_downloading, R.id.video_downloaded})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_downloading:
                // Tapping the tab already shown does nothing, so the lists are not re-shown or
                // refreshed needlessly.
                if (mDownloading.isSelected()) {
                    return;
                }
                mDownloading.setSelected(true);
                mDownloaded.setSelected(false);
                mDownloadingList.setVisibility(View.VISIBLE);
                mDownloadedList.setVisibility(View.GONE);
                break;
            case R.id.video_downloaded:
                if (mDownloaded.isSelected()) {
                    return;
                }
                mDownloading.setSelected(false);
                mDownloaded.setSelected(true);
                mDownloadingList.setVisibility(View.GONE);
                mDownloadedList.setVisibility(View.VISIBLE);
                // Rebinds the finished list from the adapter's data whenever this tab is opened.
                mDownloadedAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_back:
                finish();
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的下载"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的下载"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the adapter's updater released before super.onDestroy;
        // nulling mDownloadingAdapter turns any queued postNotifyDataChanged into a no-op.
        unregisterServiceConnectionListener();
        if (mDownloadingAdapter != null) {
            mDownloadingAdapter.removeUpdaterListener();
        }
        mDownloadingAdapter = null;
        super.onDestroy();
    }
}
