/*
 * Describes one draw event and its current box: identity and cover, box number and stock,
 * switching availability, rules, submit interval, cost in points and price, and the list of prize
 * tiers.
 */
package com.draterio.app.koc.lottery.entity;

import java.util.List;

public class LotteryDetailDot {
    public String event_id;
    public String event_name;
    /**
     * An int here, while LotteryDetailPriceTagDot and LotteryRecordDto hold box_no as a String, so
     * convert one side before comparing them.
     */
    public int box_no;
    public int box_switch_mode;//切换来源
    public boolean box_switch_prev_available;//是否可以看看上一箱
    public boolean box_switch_next_available;//是否可以看看下一箱
    public int box_stock_quantity;
    public String cover_url;
    public String event_rules;
    public int stock_quantity;

    public String order_rules;//令签提交规则
    public int order_seconds;//提交令签间隔秒数
    public int points;//参与抽签使用

    public double price;//停留当前箱子返回的
    public int box_total_count;
    public boolean switch_prev_available;//上一个
    public boolean switch_next_available;//下一个
    public int available_quantity;
    public boolean real_name;//是否需要实名
    public int box_available_quantity;//剩余箱数
    public List<LotteryDetailPriceTagDot> price_tags;//具体赏位列表
    public boolean usr_limit_enabled;

}
