package com.draterio.app.koc.limited.entity;

/**
 * Draw-activity settings nested inside a list or detail entry; field names mirror the JSON keys
 * and must keep their snake_case spelling for Gson mapping.
 */
public class LimitedActivityDrawBean {

    public String activity_id;// 活动编号
    public String description1;// 说明1
    public String description2;// 说明2
    public String description3;// 说明3
    /**
     * Multiplied by the winning-ticket count in GoodBuyBottomFragment to give the purchase
     * ceiling, e.g. 2 wins times 3 gives 6.
     */
    public int max_purchase_quantity;// 最大购买量
    /**
     * GoodBuyBottomFragment stops decrementing once the count is at or below this value.
     */
    public int min_purchase_quantity;// 最小购买量
    public int draw_upper_total;// 最多中奖次数
    public int user_upper_total;// 最多申请次数
    public long verification_begin_time;// 核销开始时间
    public long verification_end_time;// 核销结束时间
    public long announcement_time;// 公示时间
    public int free_draw_times;// 抽签次数
    public int used_total;
    public int unused_total;
    public int participants_total;
    public int qualification_users_total;
    public int is_delete;// 是否删除
    public String create_id;// 创建者ID
    public long create_time;// 创建时间
    public String update_id;// 修改者ID
    public long update_time;// 修改时间
    public String platform_ids;
    public String series;
    public int is_prized;// 是否已开奖
    public int draw_used_point;// 消耗积分
    public int need_id_num; // 是否需要身份证号
}
