package com.draterio.app.home.floor.pubu;

/**
 * Plain holder for video metadata fields. Every field is kept as a string, including the duration
 * and the creation time.
 */
class VideoBaseDto {

        public String video_id;
        public String status; //状态
        public String duration; //视频时长
        public String cover_url; //视频封面图
        public String title; //视频标题
        public String creation_time; // 创建时间
        public String transcode_mode; //转码模式
        public String output_type; //视频类型
        public String media_type; //媒资类型

}
