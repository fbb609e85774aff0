/*
 * Shows video download tasks from DownloaderManager in a RecyclerView, reading either the
 * downloading list or the downloaded list depending on the isDownloading flag given at
 * construction. On bind, each row's look is picked from the manager's status and from whether the
 * target or temp file exists on disk. The status label also works as the row's button: its current
 * text decides whether a click pauses, resumes or plays. A downloading-list adapter registers with
 * the manager as a DownloadStatusUpdater, and update() sends each task event to the holder found
 * in the task's tag, matched by id.
 */
package com.tellevio.phonelive.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.TasksManagerModel;
import com.tellevio.phonelive.utils.DownloaderManager;
import com.tellevio.phonelive.utils.FileUtil;
import com.tellevio.phonelive.widget.BlackTextView;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoDownLoadAdapter extends RecyclerView.Adapter<VideoDownLoadAdapter.TaskItemViewHolder> implements DownloaderManager.DownloadStatusUpdater{
    /**
     * Both arrays are indexed by DOWNLOAD_START, DOWNLOAD_PAUSE and DOWNLOAD_COMPLETE (0, 1, 2).
     * changeDownloadStatus uses the status as the index, and the click listener compares the label
     * against texts, so the order here must match the constants.
     */
    private int[] imgs = {R.drawable.download_xz, R.drawable.stop_xz, R.drawable.paly_xz};
    private String[] texts = {"下载中", "已暂停", "播放"};

    public static final int DOWNLOAD_START = 0;
    public static final int DOWNLOAD_PAUSE = 1;
    public static final int DOWNLOAD_COMPLETE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoStatus {
    }

    private LayoutInflater mInflater;

    /**
     * Decides which manager list is read in onBindViewHolder and getItemCount, and whether the
     * constructor registers this adapter for progress callbacks.
     */
    private boolean isDownloading;

    /**
     * Static, so every adapter instance shares it; each constructor call reassigns it from
     * DownloaderManager.getInstance().
     */
    private static DownloaderManager mDownloadManager;

    private OnPlayVideoListener mPlayListener;

    public interface OnPlayVideoListener {
        void onPlay(String path);
    }

    public class TaskItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private BlackTextView videoStatus;
        private BlackTextView videoName;
        private BlackTextView videoSofar;
        private BlackTextView videoSize;
        private ProgressBar progress;
        /**
         * id is the model id that checkCurrentHolder compares with task ids; position is the
         * bind-time index the click listener uses to look the model up again.
         */
        private int id;
        private int position;

        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        /**
         * Sizes use decimal megabytes rounded to one place: 12,345,678 bytes gives 123.45678 after
         * scaling, which rounds to 123, so the text is 12.3MB. The bar is filled but then hidden
         * by the COMPLETE status.
         */
        public void updateDownloaded(long totals) {
            progress.setMax(1);
            progress.setProgress(1);
            float total = Math.round(totals / 1000000.0f * 10.0f) / 10.0f;
            videoSize.setText(String.valueOf(total) + "MB");


            changeDownloadStatus(videoStatus, progress, DOWNLOAD_COMPLETE);
        }

        /**
         * If either count is zero, the bar is set empty rather than dividing. For example, sofar
         * 2,500,000 and total 10,000,000 give percent 0.25 and progress 25 of 100, with the text
         * 2.5MB/10.0MB.
         */
        public void updateNotDownloaded(final int status, final long sofar, final long total) {
            if (sofar > 0 && total > 0) {
                final float percent = sofar / (float) total;
                progress.setMax(100);
                progress.setProgress((int) (percent * 100));
            } else {
                progress.setMax(1);
                progress.setProgress(0);
            }
            float totals = Math.round(total / (float)1000000 * 10.0f) / (float)10;
            float sofars = Math.round(sofar /(float) 1000000 * 10.0f) / (float)10;

            videoSofar.setText(String.valueOf(sofars) + "MB/");
            videoSize.setText(String.valueOf(totals) + "MB");

            changeDownloadStatus(videoStatus, progress, DOWNLOAD_PAUSE);
        }

        /**
         * Zero is not special-cased here. A total of 0 makes the float division NaN or infinity,
         * and the int cast turns that into 0 or Integer.MAX_VALUE before setProgress.
         */
        public void updateDownloading(final int status, final long sofar, final long total) {
            final float percent = sofar / (float) total;
            progress.setMax(100);
            progress.setProgress((int) (percent * 100));
            float totals = Math.round(total / (float)1000000 * 10.0f) / (float)10;
            float sofars = Math.round(sofar /(float) 1000000 * 10.0f) / (float)10;

            videoSofar.setText(String.valueOf(sofars) + "MB/");
            videoSize.setText(String.valueOf(totals) + "MB");
            changeDownloadStatus(videoStatus, progress, DOWNLOAD_START);
        }

        public TaskItemViewHolder(final View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.video_icon);
            videoStatus = (BlackTextView) itemView.findViewById(R.id.video_download_status);
            videoName = (BlackTextView) itemView.findViewById(R.id.video_name);
            videoSofar = (BlackTextView) itemView.findViewById(R.id.video_download_sofar);
            videoSize = (BlackTextView) itemView.findViewById(R.id.video_download_size);
            progress = (ProgressBar) itemView.findViewById(R.id.video_download_progress);

        }
    }


    /**
     * Only the adapter for the downloading list registers for progress callbacks. Call
     * removeUpdaterListener to unregister it.
     */
    public VideoDownLoadAdapter(LayoutInflater inflater, boolean isDownloading) {
        this.isDownloading = isDownloading;
        mInflater = inflater;
        mDownloadManager = DownloaderManager.getInstance();
        if (isDownloading) {
            mDownloadManager.addUpdater(this);
        }
    }

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskItemViewHolder(mInflater.inflate(R.layout.item_video_doenload, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskItemViewHolder holder, int position) {
        // One shared listener serves every row; it finds its row through the tag set a few lines
        // below.
        holder.videoStatus.setOnClickListener(taskActionOnClickListener);
        TasksManagerModel model;
        if (isDownloading) {
            model = mDownloadManager.getDownloading(position);
        } else {
            model = mDownloadManager.getDownloaded(position);
        }
        // Must run before updateViewHolder, which reads holder.id.
        holder.update(model.getId(), position);
        holder.videoStatus.setTag(holder);
        // Hands the holder to the manager under the model id; update() later requires
        // task.getTag() to be a holder whose id equals the task id.
        mDownloadManager.updateViewHolder(holder.id, holder);
        holder.videoName.setText(model.getName());
        Glide.with(AppContext.getInstance()).load(model.getCover()).centerCrop().placeholder(R.color.red).crossFade().fitCenter().into(holder.cover);
        // When the manager is not ready, no status, progress or long-click listener is set, so a
        // recycled view keeps whatever the previous binding left on it.
        if (mDownloadManager.isReady()) {
            final int status = mDownloadManager.getStatus(model.getId(), model.getPath());

            // The order of checks matters. Pending, started or connected come first because the
            // file may not exist yet. Next, a missing target and temp file means nothing was
            // downloaded, so zeros are shown. Then a finished download, then active progress, and
            // anything else shows as paused with the manager's counts.
            if (status == FileDownloadStatus.pending
                    || status == FileDownloadStatus.started
                    || status == FileDownloadStatus.connected) {
                // start task, but file not created yet
                holder.updateDownloading(status, mDownloadManager.getSoFar(model.getId())
                        , mDownloadManager.getTotal(model.getId()));
            } else if (!new File(model.getPath()).exists()
                    && !new File(FileDownloadUtils.getTempPath(model.getPath())).exists()) {
                // not exist file
                holder.updateNotDownloaded(status, 0, 0);
            } else if (mDownloadManager.isDownloaded(status)) {
                // already downloaded and exist
                holder.updateDownloaded(FileUtil.getFileSize(model.getPath()));
            } else if (status == FileDownloadStatus.progress) {
                // downloading
                holder.updateDownloading(status, mDownloadManager.getSoFar(model.getId())
                        , mDownloadManager.getTotal(model.getId()));
            } else {
                // not start
                holder.updateNotDownloaded(status, mDownloadManager.getSoFar(model.getId())
                        , mDownloadManager.getTotal(model.getId()));
            }
            // Pauses the task only in the downloading list, then deletes the file, drops the model
            // and redraws every row. It returns false, so the long click is not reported as
            // consumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isDownloading) {
                        FileDownloader.getImpl().pause(model.getId());
                    }
                    FileUtil.deleteFileWithPath(model.getPath());
                    mDownloadManager.deleteModel(model);
                    notifyDataSetChanged();
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count must match the list used in onBindViewHolder, or getDownloading or
        // getDownloaded would be asked for positions that list lacks.
        return isDownloading ? mDownloadManager.getDownloadingList().size() : mDownloadManager.getDownloadedList().size();
    }

    /**
     * status must be 0 to 2 because it indexes imgs and texts. setCompoundDrawables uses the
     * drawable's own bounds, so setBounds is needed first or the icon would have empty bounds.
     * COMPLETE hides the bar with INVISIBLE, which keeps its layout space.
     */
    private void changeDownloadStatus(TextView v, ProgressBar progressBar, int status) {
        Drawable statusIcon = ContextCompat.getDrawable(AppContext.getInstance(), imgs[status]);
        statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
        v.setCompoundDrawables(statusIcon, null, null, null);
        v.setCompoundDrawablePadding(20);
        v.setText(texts[status]);
        progressBar.setVisibility(View.VISIBLE);
        if (status == DOWNLOAD_START) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.video_download_progress));
        } else if (status == DOWNLOAD_PAUSE) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.video_download_pause_progress));
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the holder set in onBindViewHolder, so a view that was never bound does
            // nothing.
            if (v.getTag()
                    != null) {
                TaskItemViewHolder holder = (TaskItemViewHolder) v.getTag();
                CharSequence action = ((TextView) v).getText();
                // The action follows the label text. The "in progress" label pauses by task id.
                // The paused label restarts from the downloading-list model at the bind-time
                // position. The play label passes the downloaded file's path to the listener, if
                // one is set.
                if (action.equals(texts[DOWNLOAD_START])) {
                    FileDownloader.getImpl().pause(holder.id);
                } else if (action.equals(texts[DOWNLOAD_PAUSE])) {
                    TasksManagerModel model = mDownloadManager.getDownloading(holder.position);
                    mDownloadManager.startDownload(model.getUrl(), model.getPath());
                    // Registers the holder again after the restart so events for this id keep
                    // reaching the row.
                    mDownloadManager.updateViewHolder(holder.id, holder);
                } else if (action.equals(texts[DOWNLOAD_COMPLETE])) {
                    if (mPlayListener != null) {
                        mPlayListener.onPlay(mDownloadManager.getDownloaded(holder.position).getPath());
                    }

                }
            }
        }
    };

    /**
     * Events whose holder is missing or has been rebound to another id are dropped. Completed
     * unregisters the holder and redraws all rows. Paused and error show the paused look and
     * unregister. Error reads the long byte counts, while the other cases use the int small-file
     * counts. Started and any other status change nothing here.
     */
    @Override
    public void update(BaseDownloadTask task) {
        TaskItemViewHolder holder = checkCurrentHolder(task);
        if (holder == null) {
            return;
        }
        final int status = task.getStatus();
        final int soFar = task.getSmallFileSoFarBytes();
        final int total = task.getSmallFileTotalBytes();
        switch (status) {
            case FileDownloadStatus.completed:
                mDownloadManager.removeTaskForViewHolder(task.getId());
                notifyDataSetChanged();
                break;
            case FileDownloadStatus.paused:
                holder.updateNotDownloaded(FileDownloadStatus.paused, soFar, total);
                mDownloadManager.removeTaskForViewHolder(task.getId());
                break;
            case FileDownloadStatus.error:
                holder.updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
                mDownloadManager.removeTaskForViewHolder(task.getId());
                break;
            case FileDownloadStatus.pending:
                holder.updateDownloading(FileDownloadStatus.pending, soFar, total);
                break;
            case FileDownloadStatus.connected:
                holder.updateDownloading(FileDownloadStatus.connected, soFar, total);
                break;
            case FileDownloadStatus.progress:
                holder.updateDownloading(FileDownloadStatus.progress, soFar, total);
                break;
            default:
                break;
        }
    }

    /**
     * Guards against a recycled holder that now shows a different task; the id check rejects a tag
     * left over from an earlier binding.
     */
    private TaskItemViewHolder checkCurrentHolder(final BaseDownloadTask task) {
        TaskItemViewHolder tag = (TaskItemViewHolder) task.getTag();
        if (tag == null || tag.id != task.getId()) {
            return null;
        }

        return tag;
    }

    /**
     * Intentionally empty; every row update happens in update().
     */
    @Override
    public void blockComplete(BaseDownloadTask task) {
    }


    public void setOnPlayVideoListener(OnPlayVideoListener l) {
        mPlayListener = l;
    }

    /**
     * Pairs with the registration in the constructor and only matters for a downloading-list
     * adapter.
     */
    public void removeUpdaterListener() {
        DownloaderManager.getInstance().removeUpdater(this);
    }
}
