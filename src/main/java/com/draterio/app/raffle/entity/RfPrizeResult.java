/*
 * Activity description that holds its prize list, exchange options, links and restriction counts.
 * The count fields are strings, so callers must parse them before doing arithmetic with them.
 */
package com.draterio.app.raffle.entity;

import java.util.List;

public class RfPrizeResult {

    public String raffle_activity_code;
    /**
     * 抽奖活动所有奖品
     */
    public List<RfPrizeData> raffle_activity_prize_dtos;
    /**
     * 抽奖活动跳转小程序或者外链的链接地址
     */
    public String back_url;
    /**
     * raffle_exchange_code
     * raffle_activity_code
     * cycle_type
     * 0非周期 1周期 2固定时间
     * is_use_over
     * 周期兑换时 表示积分是否已经用完
     * cycle_exchange_point
     * 周期兑换时，每周期可以兑换的积分
     * exchange_count
     * exchange_point
     * 活动兑换积分的数据
     */
    public List<RfExchangeData> raffle_exchange_dtos;

    public String activity_name;
    public String activity_plate;//1：纳米舞台；2：数字合伙人
    public String activity_rule;
    public String botton_url;
    public String template_id;//模板ID
    /**
     * The free count and restriction values arrive as text, not numbers.
     */
    public String free_count;
    public String total_restrict;
    public String restrict_count;

    /**
     * Covers only the activity strings and links. The prize and exchange lists and the count
     * fields are left out.
     */
    @Override
    public String toString() {
        return "RfPrizeResult{" +
                "activity_name='" + activity_name + '\'' +
                ", activity_rule='" + activity_rule + '\'' +
                ", activity_plate='" + activity_plate + '\'' +
                ", raffle_activity_code='" + raffle_activity_code + '\'' +
                ", botton_url='" + botton_url + '\'' +
                ", back_url='" + back_url + '\'' +
                ", template_id='" + template_id + '\'' +
                '}';
    }
}
