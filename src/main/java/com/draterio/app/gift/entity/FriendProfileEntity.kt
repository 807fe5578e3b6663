/*
 * Holds one page of friend items with its paging counters and first/last flags.
 */
package com.draterio.app.gift.entity

/**
 * Every field is nullable and defaults to false, zero or an empty list.
 */
data class FriendProfileEntity(var first_page:Boolean? = false
                               , var last_page:Boolean?= false
                               , var list:ArrayList<FriendItemEntity>? = ArrayList()
                               , var page_num:Int? = 0
                               , var page_size:Int? = 0
                               , var pages:Int? = 0
                               , var total:Int?=0)
