/*
 * Holds one raffle code entry; all thirteen fields are mutable strings.
 */
package com.draterio.app.raffle.entity

/**
 * Changing any field changes equality and hashCode.
 */
data class RaffleCodeItem (
    var draw_code : String,
    var goods_url : String,
    var price : String,
    var prize_name : String,
    var prize_type : String,
    var promotion_code : String,
    var raffle_activity_code : String,
    var sub_title : String,
    var title : String,
    var user_code :String,              // 会员编码

    var url: String,
    var winner_status: String,  // 中奖状态
    var status: String
)
