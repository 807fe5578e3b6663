package com.draterio.app.koc.limited.entity;

import android.os.SystemClock;

import java.util.List;

/**
 * One activity entry, used both as a list record and as the detail payload.
 */
public class LimitedActivityListEntity {
    /**
     * Each winning entry adds one to the prize count that sets the purchase ceiling.
     */
    public List<LimitedTagResultBean> xdl_activity_user_dtos;//参与的用户的抽签结果
    public List<LimitedActivityGoodsBean> xdl_activity_goods_dtos;//参与的商品数据
    public LimitedActivityDrawBean xdl_draw_extends_dto;// 抽好物表数据
    public LimitedStoreBean activity_draw_store_info_dto;// 门店数据
    public int id;
    public String name;
    public String code;
    public String activity_type;
    public String updater_id;
    public long begin_time;
    public long end_time;
    public long sys_time;
    /**
     * SystemClock.elapsedRealtime() when the record was read (Gson runs the field initializers),
     * so the time passed since sys_time can be added to it.
     */
    public transient long read_time = SystemClock.elapsedRealtime();
    public String pre_activity_id_num;
    public String used_num; //已领取或使用个数
    public String buy_num; //已购买个数
    public String limit_num; //上限个数
    public String current_activity_id_num; //当前序号
    public String description1;
    public String is_img_jump;
    public int state = 0 ;
    public String status;
}
