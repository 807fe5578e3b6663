/*
 * Carries one page of AttentionItemEntity records together with its paging counters and
 * first/last-page flags.
 */
package com.draterio.app.recommend.entity

import java.util.ArrayList

data class TopicDetailDtos(
        var first_page:Boolean?=false,
        var last_page:Boolean?=false,
        var list:ArrayList<AttentionItemEntity>?=null,
        var page_num:Int?=0,
        var page_size:Int?=0,
        var pages:Int?=0,
        var total:Int?=0
)
