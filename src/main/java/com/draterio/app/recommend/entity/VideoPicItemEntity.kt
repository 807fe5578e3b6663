package com.draterio.app.recommend.entity

/**
 * Every field has a default, so an instance can be built with no arguments. Only media_type is
 * non-null.
 */
data class VideoPicItemEntity(
        var output_type: String? = "", //输出内容类型。取值范围：　1.normal。普通质量。　2.lld。低码率且低质量。　3.lsd。低码率、标清。
        var cover_url: String? = "",
        var duration: String? = "", //视频时长，单位秒。
        var status: String? = "", //取值范围：　1.Uploading，上传中。　2.Transcoding，转码中。　3.Normal，正常状态。　4.Blocked，审核未通过导致媒资不可用。　5.Deleted，已删除。
        var video_id: String? = "",
        var media_type: String = "",
        var creation_time: String? = "", //yyyy-MM-dd'T'HH:mm:ss'Z'
        var transcode_mode: String? = ""
)
