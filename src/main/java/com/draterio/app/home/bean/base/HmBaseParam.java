/*
 * Carries the shared settings of a home page floor module as public fields, such as spacing,
 * layout, link target, styling, timing, promotion ids and blind box group ids. getCircleKeys turns
 * the link target into a key for the floor.
 */
package com.draterio.app.home.bean.base;

import android.text.TextUtils;

import com.draterio.app.home.bean.HmGroupsInfo;

import java.util.List;
import java.util.UUID;

/**
 * Description ：楼层模块通用参数
 */
public class HmBaseParam {
    //解析活动Data数据样式（活动上下间距）
    public int widgets_data_up_spacing;
    public int widgets_data_down_spacing;
    public String activityStatus;
    public String layout;
    public String nublayout;
    public String nubnub;
    public int radio;
    public String upload_img;
    public String color_picker;
    public String linktarget;
    public String cat_id;
    public String cols;
    public String seckill_id;
    public String[] nav_show;
    public String linktype;
    public String goods_margins;
    public String img_angle;
    public String goods_angle;
    public String startTime;
    public String endTime;
    public String promotion1_id;
    public String promotion2_id;
    public String promotion3_id;
    //组件选择类型
    public String select_type;
    //商品名称样式
    public String product_name;
    public String product_price;
    public String blindboxclass_id;
    public List<HmGroupsInfo> blindboxgroups;
    public String page_margins;
    // 购物车选择时使用
    public String cart;
    // 立即购入使用
    public String buynow;

    // 自定义盲盒1
    public String blindboxcustomgroup1_id;
    // 自定义盲盒2
    public String blindboxcustomgroup2_id;

    /**
     * Returns linktarget when it has text; for a null or empty value it falls back to a fresh
     * random UUID, so two calls on the same empty instance give two different keys.
     */
    public String getCircleKeys() {
        if (TextUtils.isEmpty(linktarget)) {
            return UUID.randomUUID().toString();
        }
        return linktarget;
    }
}
