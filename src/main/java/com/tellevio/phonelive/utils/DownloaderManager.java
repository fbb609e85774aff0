/*
 * Keeps one process-wide manager that records video downloads in a database and an in-memory list,
 * starts them through FileDownloader, and passes their progress to registered observers. addTask
 * looks the generated id up in the list to reject duplicates, inserts a row, then calls
 * startDownload. startDownload keeps each task in a sparse array by id, so a view holder can later
 * be attached to it as its tag. The shared listener forwards state changes to every updater, and
 * on error it drops the record and shows a toast. The downloaded and downloading lists are rebuilt
 * on each call by asking FileDownloader for each record's status.
 */
package com.tellevio.phonelive.utils;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tellevio.phonelive.AppConfig;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.adapter.VideoDownLoadAdapter;
import com.tellevio.phonelive.bean.TasksManagerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用来管理Downloader。
 */
public class DownloaderManager {

    /**
     * Observers added with addUpdater; the shared listener calls update on each of them for the
     * state changes of tasks started here.
     */
    public interface DownloadStatusUpdater {

        void update(BaseDownloadTask task);

        void blockComplete(BaseDownloadTask task);
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile DownloaderManager sInstance;

    private DBManager dbController;
    /**
     * In-memory mirror of the database rows, loaded once in the constructor and kept in step by
     * addTask and deleteModel.
     */
    private List<TasksManagerModel> mModelList;
    /**
     * Tasks started by startDownload, keyed by their FileDownloader id, so updateViewHolder can
     * find one and attach a holder to it; emptied by releaseTask.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    /**
     * Observers notified by update; addUpdater keeps each one in the list at most once.
     */
    private ArrayList<DownloadStatusUpdater> updaterList = new ArrayList<>();

    /**
     * One listener shared by every task created in startDownload; most callbacks only forward the
     * task to update.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue,
                                 int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            update(task);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            update(task);
            TLog.log("FileDownloadListener: completed");
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Dropping the record means a later addTask with the same url and path is not rejected
            // as a duplicate. A task without a record (its insert failed) has none to drop.
            TasksManagerModel model = getById(task.getId());
            if (model != null) {
                deleteModel(model);
            }
            // The toast text depends on the failure: an HTTP error, too little disk space, or
            // anything else, and only that last case also prints the stack trace.
            if (e instanceof FileDownloadHttpException) {
                Toast.makeText(AppContext.getInstance(), "添加下载任务失败，下载链接异常", Toast.LENGTH_LONG).show();
            } else if (e instanceof FileDownloadOutOfSpaceException) {
                Toast.makeText(AppContext.getInstance(), "添加下载任务失败，大于剩余磁盘大小", Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
                Toast.makeText(AppContext.getInstance(), "下载失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            update(task);
        }

    };

    /**
     * Runs once, from getInstance. It loads all rows into mModelList and binds the download
     * service if it isn't connected. It also sets the default save root that createPath builds on
     * and caps network threads at 3.
     */
    private DownloaderManager() {
        dbController = new DBManager(AppContext.getInstance());
        mModelList = dbController.getAllTasks();
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
        }
        FileDownloadUtils.setDefaultSaveRootPath(AppConfig.DEFAULT_SAVE_VIDEO_PATH);
        FileDownloader.getImpl().setMaxNetworkThreadCount(3);
    }

    /**
     * 懒加载
     */
    public static DownloaderManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (DownloaderManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloaderManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Deletes the row, then removes every list entry with the same id, so getById and the derived
     * lists stop returning it.
     */
    public void deleteModel(TasksManagerModel tasksManagerModel) {
        dbController.delete(tasksManagerModel);
        Iterator<TasksManagerModel> it = mModelList.iterator();
        while (it.hasNext()) {
            TasksManagerModel t = it.next();
            if (tasksManagerModel.getId() == t.getId()) {
                it.remove();
            }
        }
    }

    /**
     * Saves under createPath(url), so the same url always maps to the same file and therefore the
     * same id.
     */
    public TasksManagerModel addTask(String url, String cover, String name) {
        return addTask(url, createPath(url), cover, name);
    }

    // 创建任务对应的数据集
    public TasksManagerModel addTask(String url, String path, String cover, String name) {
        // An empty url or path returns null without touching the database or starting a download.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }
        // The id is derived from the url and path together, so the same pair always gives the same
        // id and a repeat call returns the existing record.
        int id = FileDownloadUtils.generateId(url, path);
        TasksManagerModel td = getById(id);
        //tasksManagerModels已经存在对应的id，不重复添加
        if (td != null) {
            Toast.makeText(AppContext.getInstance(), "任务已存在", Toast.LENGTH_SHORT).show();
            return td;
        }
        // If the insert returns null, the download still starts but has no record, and the null is
        // returned to the caller.
        TasksManagerModel tasksManagerModel = dbController.addTask(url, path, cover, name);
        if (tasksManagerModel != null) {
            mModelList.add(tasksManagerModel);
        }
        startDownload(url, path);
        return tasksManagerModel;
    }

    /**
     * For a non-empty url the result is the default save root, a separator, the MD5 of the url and
     * ".mp4"; an empty url gives null.
     */
    public String createPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return FileDownloadUtils.getDefaultSaveRootPath() + File.separator + FileDownloadUtils.md5(url) + ".mp4";
    }

    public void addTaskForViewHolder(final BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    /**
     * Does nothing when the id isn't in the array, for example after releaseTask or for a task
     * that wasn't started here.
     */
    public void updateViewHolder(final int id, final VideoDownLoadAdapter.TaskItemViewHolder holder) {
        final BaseDownloadTask task = taskSparseArray.get(id);
        if (task == null) {
            return;
        }

        // Storing the holder as the tag lets code that gets this task in an update callback read
        // it back with getTag.
        task.setTag(holder);
    }

    /**
     * True once the service binding requested in the constructor has connected.
     */
    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /**
     * Position indexes mModelList in load-then-insertion order; a position outside the list
     * throws.
     */
    public TasksManagerModel get(int position) {
        return mModelList.get(position);
    }

    /**
     * The filtered list is rebuilt on every call, so a position is only valid against the current
     * result of getDownloadingList.
     */
    public TasksManagerModel getDownloading(int position) {
        return getDownloadingList().get(position);
    }

    public TasksManagerModel getDownloaded(int position) {
        return getDownloadedList().get(position);
    }

    /**
     * Linear scan returning the first record with the id, or null if none matches.
     */
    public TasksManagerModel getById(int id) {
        TasksManagerModel tasksManagerModel = null;
        Iterator<TasksManagerModel> it = mModelList.iterator();
        while (it.hasNext()) {
            TasksManagerModel t = it.next();
            if (t.getId() == id) {
                tasksManagerModel = t;
                break;
            }
        }
        return tasksManagerModel;
    }

    /**
     * A record counts as downloaded only when its status equals completed. Every other status,
     * including paused or error, puts it in getDownloadingList, so the two lists split mModelList
     * with no overlap.
     */
    public List<TasksManagerModel> getDownloadedList() {
        List<TasksManagerModel> tasksManagerModels = new ArrayList<>();
        for (TasksManagerModel tasksManagerModel : mModelList) {
            if (isDownloaded(getStatus(tasksManagerModel.getId(), tasksManagerModel.getPath()))) {
                tasksManagerModels.add(tasksManagerModel);
            }
        }
        return tasksManagerModels;
    }

    public List<TasksManagerModel> getDownloadingList() {
        List<TasksManagerModel> tasksManagerModels = new ArrayList<>();
        for (TasksManagerModel tasksManagerModel : mModelList) {
            if (!isDownloaded(getStatus(tasksManagerModel.getId(), tasksManagerModel.getPath()))) {
                tasksManagerModels.add(tasksManagerModel);
            }
        }
        return tasksManagerModels;
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public int getTaskCounts() {
        return mModelList.size();
    }

    /**
     * Only forgets the tasks kept for view holders; it doesn't stop any download.
     */
    public void releaseTask() {
        taskSparseArray.clear();
    }

    public void onDestroy() {
        releaseTask();
        // Pauses every running FileDownloader task, not just those started through this class.
        FileDownloader.getImpl().pauseAll();
    }

    public BaseDownloadTask startDownload(String url, String path) {
        final BaseDownloadTask task = FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(downloadListener);
        // Registered before start, so the task can already be found by id when its first callbacks
        // arrive.
        addTaskForViewHolder(task);
        task.start();
        return task;
    }

    public void addUpdater(DownloadStatusUpdater updater) {
        if (!updaterList.contains(updater)) {
            updaterList.add(updater);
        }
    }

    public boolean removeUpdater(DownloadStatusUpdater updater) {
        return updaterList.remove(updater);
    }

    /**
     * Iterates over a copy, so an updater that adds or removes updaters inside its callback can't
     * cause a ConcurrentModificationException.
     */
    private void update(BaseDownloadTask task) {
        List<DownloadStatusUpdater> updaterListCopy = (List<DownloadStatusUpdater>) updaterList
                .clone();
        for (DownloadStatusUpdater downloadStatusUpdater : updaterListCopy) {
            downloadStatusUpdater.update(task);
        }

    }
}
