package com.draterio.app.recommend.entity

//视频条目
data class VideoBaseDto(
    var cover_url: String = "",
    var creation_time: String? = "",
    var duration: String? = "",
    var media_type:String? ="",
    var output_type:String? ="",
    var status:String? ="",
    var title:String? ="",
    var transcode_mode:String? ="",
    var video_id:String? ="",
)
