/*
 * Wraps a response made of a code, a message and data. The data holds a list of VideoListBean
 * entries that describe videos by ID, title, cover, duration, status and creation time. The outer
 * fields are private. VideoListBean exposes each field through a plain getter and setter pair that
 * stores and returns the value unchanged, with no validation.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class CommunityVideoPIcEntity {
    private int code;
    private DataBean data;
    private Object full_message;
    private String message;

    /**
     * Static, so it can be created without an outer CommunityVideoPIcEntity instance.
     */
    public static class DataBean {
        private List<VideoListBean> video_list;

        /**
         * Creation time and duration are kept as unparsed Strings; media_type, output_type and
         * transcode_mode are typed Object and have no fixed content type.
         */
        public static class VideoListBean {
            private String cover_url;
            private String creation_time;
            private String duration;
            private Object media_type;
            private Object output_type;
            private String status;
            private String title;
            private Object transcode_mode;
            private String video_id;

            /**
             * Returns Object, so callers must check the runtime type before casting or a
             * ClassCastException follows.
             */
            public Object getOutput_type() {
                return this.output_type;
            }

            public void setOutput_type(Object output_type) {
                this.output_type = output_type;
            }

            public String getCover_url() {
                return this.cover_url;
            }

            /**
             * No null or format check is made; any string, including null, is stored as given.
             */
            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getDuration() {
                return this.duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getStatus() {
                return this.status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTitle() {
                return this.title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideo_id() {
                return this.video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public Object getMedia_type() {
                return this.media_type;
            }

            public void setMedia_type(Object media_type) {
                this.media_type = media_type;
            }

            public String getCreation_time() {
                return this.creation_time;
            }

            public void setCreation_time(String creation_time) {
                this.creation_time = creation_time;
            }

            public Object getTranscode_mode() {
                return this.transcode_mode;
            }

            public void setTranscode_mode(Object transcode_mode) {
                this.transcode_mode = transcode_mode;
            }
        }
    }
}
