/*
 * One page of UserLabelEntity items, with paging counts and a last-page flag.
 */
package com.draterio.app.recommend.entity

data class UserLabelData(
    var page_num:Int=0,
    var page_size:Int=0,
    var pages:Int=0,
    var list:ArrayList<UserLabelEntity>?=ArrayList(),
    var total:Int=0,
    var last_page:Boolean=false
)
