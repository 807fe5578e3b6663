package com.aliyun.svideo.base.downloadmanager;

import android.content.Context;

import com.draterio.app.util.ContextUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads of the short-video module and the modules that share it (videos to the album, music,
 * the app update), run by FileDownloader. A task is first added (stored with its id in memory and
 * in the download database), then started with a FileDownloaderCallback; it can be paused, or
 * deleted with its part-written file.
 */
public class DownloaderManager {

    private static DownloaderManager instance;

    private final FileDownloaderDBController dbController;
    private final Map<Integer, FileDownloaderModel> tasks = new HashMap<>();

    private DownloaderManager(Context context) {
        FileDownloader.setup(context);
        dbController = new FileDownloaderDBController(context, null);
    }

    public static synchronized DownloaderManager getInstance() {
        if (instance == null) {
            instance = new DownloaderManager(ContextUtil.application);
        }
        return instance;
    }

    public FileDownloaderDBController getDbController() {
        return dbController;
    }

    /**
     * Keeps the task under the id made from the url and the model's path, and returns the model
     * with that id set.
     */
    public FileDownloaderModel addTask(FileDownloaderModel model, String url) {
        model.setUrl(url);
        model.setTaskId(FileDownloadUtils.generateId(url, model.getPath()));
        tasks.put(model.getTaskId(), model);
        dbController.addTask(model);
        return model;
    }

    /**
     * Whether the task with this id and path is waiting or running now.
     */
    public boolean isDownloading(int taskId, String path) {
        byte status = FileDownloader.getImpl().getStatus(taskId, path);
        return status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress;
    }

    /**
     * Starts an added task; unknown ids start nothing.
     */
    public void startTask(int taskId, final FileDownloaderCallback callback) {
        FileDownloaderModel model = tasks.get(taskId);
        if (model == null) {
            return;
        }
        FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        long soFar = task.getLargeFileSoFarBytes();
                        long total = task.getLargeFileTotalBytes();
                        callback.onStart(task.getId(), soFar, total, percent(soFar, total));
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        long soFar = task.getLargeFileSoFarBytes();
                        long total = task.getLargeFileTotalBytes();
                        callback.onProgress(task.getId(), soFar, total, task.getSpeed(), percent(soFar, total));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callback.onFinish(task.getId(), task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callback.onError(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    public void pauseTask(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }

    /**
     * Stops the task and forgets it: its part-written file, its place in the manager and its row
     * in the database go.
     */
    public void deleteTask(int taskId) {
        FileDownloaderModel model = tasks.remove(taskId);
        FileDownloader.getImpl().pause(taskId);
        if (model != null) {
            FileDownloader.getImpl().clear(taskId, model.getPath());
            File file = new File(FileDownloadUtils.getTempPath(model.getPath()));
            if (file.exists()) {
                file.delete();
            }
        }
        dbController.deleteTask(taskId);
    }

    /**
     * Forgets the task in the manager only (the database row stays).
     */
    public void deleteTaskByTaskId(int taskId) {
        tasks.remove(taskId);
    }

    private static int percent(long soFar, long total) {
        return total > 0 ? (int) (soFar * 100 / total) : 0;
    }
}
