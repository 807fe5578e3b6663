package com.draterio.app.gift.entity

//礼品订单
data class GiftOrderEntity(var first_page:Boolean?= false
                           , var last_page:Boolean?= false
                           , var list:ArrayList<GiftOrderItemEntity>? = ArrayList()
                           , var page_num:Int? = 0
                           , var page_size:Int? = 0
                           , var pages:Int? = 0
                           , var total:Int?=0)
