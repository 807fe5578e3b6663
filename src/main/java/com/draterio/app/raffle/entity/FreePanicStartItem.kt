package com.draterio.app.raffle.entity

/**
 * 描述: 开始抽奖  免费列表
 */
data class FreePanicStartItem(
    /*活动开始时间*/
    var activity_format_time: String,     //UI用
    /*活动名称*/
    var activity_name: String,
    /*活动开始时间*/
    var activity_start_time: String,      //判断时间用
    /*活动结束时间*/
    var activity_end_time: String,        //判断时间用
    /*一元换购*/
    var exchange_point: Any,
    /*商品主图*/
    var goods_url: String,
    /*是不是置顶*/
    var is_top: String,
    /*一元*/
    var price: String,
    /*奖品编码*/
    var prize_code: String,
    /*赠品编号*/
    var promotion_code: String,
    /*抽奖活动编码*/
    var raffle_activity_code: String,
    /*关键字*/
    var sub_title: String,
    /*抽奖标题*/
    var title: String,
    /*jump_url*/
    var url: String,
    /** 活动规则*/
    var activity_rule: String,
    /**是不是卡券 3代表 卡券*/
    var prize_type: String,
    /**
     * 中奖信息
     * 1 - 待开奖
     * 2 - 已开奖
     * 3 - 已中奖
     * 4 - 未中奖
     * 5 - 已下单 不显示
     * */
    var winner_status: String,
    /** 中奖名称*/
    var prize_name: String,
    /** 用户二维码编码 判断是不是已经参与*/
    var raffle_draw_by_user_code_dtos: ArrayList<RaffleDrawCodeDtos>
) {
}
