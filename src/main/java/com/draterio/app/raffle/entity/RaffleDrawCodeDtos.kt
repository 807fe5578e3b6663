package com.draterio.app.raffle.entity

/**
 * 抽奖码及对应奖品信息
 */
data class RaffleDrawCodeDtos(
    val draw_code: String, //代表抽奖码
    val prize_name: String, //代表奖品名称
    val user_code: String, //代表用户标识
    val raffle_activity_code: String, //代表抽奖活动码
    val promotion_code: String, //代表奖品编码
    val winner_status: String, //中奖状态
    val title: String, //商品名称
    val sub_title: String, //商品副标题
    val price: String, //现价
    val goods_url: String, //商品图片
    val prize_type: String //奖品类型
)
