package com.aliyun.svideo.base.music;

public interface MusicSelectListener {
    /**
     * 使用音乐
     * @param musicbean 音乐
     * @param startTime 开始时间
     * @param downLoadState 下载状态
     */
    void onMusicSelect(MusicInfoBean musicbean,long startTime,int downLoadState);
    void onCancel();
}
