package com.draterio.app.recommend.entity

//视频管理数据
data class VideoContentData(
    var first_page: Boolean? = false,
    var last_page:Boolean? = false,
    var list:ArrayList<VideoContentEntity>? = ArrayList(),
    var page_num: Int? =0,
    var page_size:Int? = 0,
    var pages:Int? = 0,
    var total:Int? = 0
)
