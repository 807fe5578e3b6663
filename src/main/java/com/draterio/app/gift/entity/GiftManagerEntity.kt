/*
 * Holds one page of manager items together with its paging counters.
 */
package com.draterio.app.gift.entity

/**
 * Only last_page is non-nullable and it defaults to false, while the other fields accept null.
 */
data class GiftManagerEntity(var page_num:Int? = 0 ,
                             var page_size:Int? = 0 ,
                             var pages:Int? = 0 ,
                             var list:ArrayList<ManagerItemEntity>? = ArrayList() ,
                             var total:Int? = 0,
                             var last_page:Boolean= false)
