package com.aliyun.svideo.base.music;

import java.util.List;

/**
 * Reply of AppMusicService.selectMusics: one page of tracks and the number of pages.
 */
public class MusicFileBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pages;
        private List<MusicInfoBean> list;

        public int getPages() {
            return pages;
        }

        public List<MusicInfoBean> getList() {
            return list;
        }
    }
}
