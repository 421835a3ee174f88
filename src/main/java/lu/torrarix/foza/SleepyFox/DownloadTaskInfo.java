/*
 * Mutable record of one transfer: its URL, local file path, float progress, speed, downloaded and
 * total byte counts, an int state, and the UploadListener, BaseBodyRequest and UploadTask tied to
 * it, all held in public fields and exposed through plain getters and setters. Equality compares
 * only the URL, so two records for the same URL are equal whatever their progress, state or task.
 */
package lu.torrarix.foza.SleepyFox;

import com.a3733.gamebox.okserver.upload.UploadListener;
import com.lzy.okgo.request.BaseBodyRequest;

public class DownloadTaskInfo {
    public UploadListener uploadListener;
    public String url;
    public String filePath;
    public float progress;
    public long speed;
    public long downloadedSize;
    public long totalSize;
    public int state;
    public BaseBodyRequest request;
    public UploadTask task;

    public long getTotalSize() {
        return totalSize;
    }

    public UploadTask getTask() {
        return task;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public float getProgress() {
        return progress;
    }

    public BaseBodyRequest getRequest() {
        return request;
    }

    public UploadListener getUploadListener() {
        return uploadListener;
    }

    public int getState() {
        return state;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSpeed() {
        return speed;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Drops only the task reference; the URL, counters and listener keep their values.
     */
    public void clearTask() {
        task = null;
    }

    public void setTask(UploadTask task) {
        this.task = task;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setRequest(BaseBodyRequest request) {
        this.request = request;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof DownloadTaskInfo) {
            DownloadTaskInfo taskInfo = (DownloadTaskInfo) o;
            // Throws NullPointerException when this record's url is null; a null url on the other
            // record just yields false.
            return getUrl().equals(taskInfo.getUrl());
        }
        return false;
    }
}
