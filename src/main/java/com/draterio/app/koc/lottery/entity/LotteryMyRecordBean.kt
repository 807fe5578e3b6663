package com.draterio.app.koc.lottery.entity

/**
 * One prize record; defaults are empty strings, zero and false, so missing fields never come back
 * null. Draw time is in milliseconds.
 */
data class LotteryMyRecordBean(
    var item_series: String = "",   //活动id
    var item_name: String = "",     //奖品名语
    var tag: String = "",           //礼品 1钻石，其他
    var cover_url: String = "",     //礼品图
    var summary: String = "",       //礼品名
    var event_name: String = "",    //活动
    var price_time: Long = 0,       //中奖时间  时间戳(毫秒)
    var status_title: String = "",  //领取状态
    var item_gift: Boolean = false  //false 虚拟奖品，true实体物品
)
