package com.aliyun.svideo.base.downloadmanager;

/**
 * One download kept by DownloaderManager and its database: where it comes from, where it goes,
 * and the effect type it was asked for (DownLoader: file 3, video 4, music 5). The task id is
 * given when the task is added, from the url and the path.
 */
public class FileDownloaderModel {

    private int taskId;
    private String url;
    private String name;
    private String path;
    private int isunzip;
    private int effectType;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 1 when the downloaded file is an archive to unpack, 0 otherwise.
     */
    public int getIsunzip() {
        return isunzip;
    }

    public void setIsunzip(int isunzip) {
        this.isunzip = isunzip;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }
}
