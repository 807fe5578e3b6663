package com.draterio.app.onlinemall.home.entity;

import java.util.List;

/**
 * Playback details for one video: base info plus one entry per available stream.
 */
public class GetPlayInfoResponseDto {
    public String request_id;
    public VideoBaseDto video_base_dto; // 视频基本信息
    public List<PlayInfoDto> play_info_list_dto; // 返回播放资源列

    /**
     * Inner classes are non-static, so each instance is tied to an enclosing
     * GetPlayInfoResponseDto.
     */
    public class VideoBaseDto {
        public String video_id; // 视频ID
        public String cover_url;// 视频封面
        public String duration;// 视频时长
        public String status;// 视频状态
        public String title;// 视频的标题
        public String transcode_mode;// 转码模式
        public String output_type;// 输出类型
        public String media_type; // 媒资类型
    }

    /**
     * All stream attributes are kept as strings, so callers must parse numbers such as bitrate or
     * height themselves.
     */
    public class PlayInfoDto {
        public String complexity;
        public String encrypt;// 是否加密
        public String definition;//视频清晰度
        public String format;//视频格式
        public String bitrate;//视频码率
        public String fps;//视频帧率
        public String duration;//播放时长
        public String height;//视频高度
        public String job_id;//转码任务ID
    }
}
