/*
 * Holds one page of VideoContentEntity items with paging counters and first/last page flags.
 */
package com.draterio.app.recommend.entity

import java.util.ArrayList

data class StaggeredEntity(
    var first_page:Boolean? = false,
    var last_page:Boolean? = false,
    var list:ArrayList<VideoContentEntity>? = ArrayList(), //视频列表
    var page_num:Int? = 0,
    var page_size:Int? = 0,
    var pages:Int? = 0,
    var total:Int? = 0,
)
