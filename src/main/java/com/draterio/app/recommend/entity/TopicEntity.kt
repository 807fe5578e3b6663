package com.draterio.app.recommend.entity

import java.util.ArrayList

/**
 * One page of topics.
 */
data class TopicEntity(
    var page_num:Int?=0,
    var page_size:Int?=0,
    var pages:Int?=0,
    var list:ArrayList<AppTopicDetailDto>?=ArrayList(),
    var total:Int?=0,
    var last_page:Boolean=false
)
