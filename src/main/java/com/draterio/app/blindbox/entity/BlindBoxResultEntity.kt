package com.draterio.app.blindbox.entity

import java.util.ArrayList

//盲盒正式参加抽奖返回
data class BlindBoxResultEntity(
        var waiting_user_len: Int = 0,
        var waiting_user_dto: OpenBoxUserInfoEntity? = null,
        var pump_box_time: Long = 0,
        var products: ArrayList<BlindBoxListItemEntity>? = arrayListOf(),
        var waiting_user_list: ArrayList<BoxWaitUserItemEntity>? = arrayListOf()
)
