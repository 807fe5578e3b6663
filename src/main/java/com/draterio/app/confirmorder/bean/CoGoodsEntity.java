/*
 * Goods detail fields, plus helpers built on the promotion tag. getTagModel walks tagBean to its
 * tag model, and isSec, promPrice and getSecString read from that model. getSecString compares the
 * current time with the tag's start and end and formats the gap with timeToString. Several
 * price-like fields, such as price and mkt_price, are strings, while show_mkt_price and cost_price
 * are longs.
 */
package com.draterio.app.confirmorder.bean;

import com.draterio.app.baseresource.utils.BaseViewUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;

import java.util.List;

public class CoGoodsEntity {

    /**
     * outer_id : null
     * bn : null
     * weight : 0
     * barcode : null
     * list_image :
     * list_video :
     * image_default_id :
     * params : {"色系":"暖色"}
     * show_mkt_price : 299
     * cost_price : 200
     * violation : 0
     * restricted : -1
     * have_buy_qualification : 0
     * price : 1.00
     * unit : 件
     * approve_status : instock
     * is_seckill : 0
     * nospec : false
     * collect : false
     * collect_num : 0
     * mkt_price : 0.2
     * props_name : 颜色:色彩1,为什么
     * title : 我是最3-18激活全-0f1xwhn9商品1（请勿下架）
     * default_item_num_id : 16131
     * ec_style_num_id : 15
     * style_num_id : 15
     * brand_id : 26
     * sub_title :
     * use_platform : 65536
     * is_timing : 0
     * is_offline : 0
     * is_virtual : 0
     * has_discount : 0
     * is_selfshop : 0
     * style_store : 59
     * tagBean :
     */

    public String outer_id;
    public String bn;
    public double weight;
    public String barcode;
    public String list_image;
    public String list_video;
    public String image_default_id;
    public String params;
    public String timeliness_desc;
    public String timeliness_type;
    public String timeliness_alias;
    public String props_name;
    public long show_mkt_price;
    public long cost_price;
    public long violation;
    public int restricted;
    public int have_buy_qualification;
    public String price;
    public String unit;
    public String approve_status;
    public boolean collect;
    public int collect_num;
    public String mkt_price;
    public String title;
    public String sub_title;
    public String spec_desc;
    public String is_show_hlong;//是否显示手，“1”：显示“0”：不显示
    public String is_seckill;
    public long shop_num_id;
    public long default_item_num_id;
    public long ec_style_num_id;
    public long style_num_id;
    public long brand_id;
    public boolean offline_in_stock;
    public String use_platform;
    public long is_timing;
    public long is_offline;
    public long is_virtual;
    public int style_store;
    public long order_sort;
    public String activity_gift_goods_name;
    public String activity_gift_goods_type;
    public String activity_gift_goods_amount;
    public String activity_gift_goods_integral;
    public String activity_gift_goods_rec;
    public String activity_gift_goods_item_num_id;
    public String activity_gift_goods_sales;
    public String activity_gift_type_name;

    public long has_discount;
    public TagBean tagBean;
    public List<GoodsRecommendTags> tags;
    public Boolean current_shop_in_stock;//当前门店是否有库存 true:有库存 false:没有库存
    public long is_selfshop; //是否是自营商品 0：非自营 1：自营
    public boolean rush_available;//是否限购配额 true:有配额 false:无配额
    public String nospec; //是否规格商品 true : 单属性 false：规格

    /**
     * True only when a tag model exists and either its ecactivity_classify is 2 or is_seckill
     * equals "1". Without a tag model, is_seckill alone never makes it true.
     */
    public boolean isSec() {
        if (getTagModel() != null && (tagBean.item_promotion.tag_model.ecactivity_classify == 2 || "1".equals(is_seckill))) {
            return true;
        }
        return false;
    }

    /**
     * The tag model's promotion_price, or 0 when there is no tag model.
     */
    public double promPrice() {
        if (getTagModel() != null) {
            return getTagModel().promotion_price;
        }
        return 0;
    }

    /**
     * Returns null if tagBean or item_promotion is null. It can also return null when tag_model
     * itself is unset.
     */
    public TagMode getTagModel() {
        if (tagBean != null && tagBean.item_promotion != null) {
            return tagBean.item_promotion.tag_model;
        }
        return null;
    }

    /**
     * With no tag model it returns the same ended text as the after-end case.
     */
    public String getSecString() {
        TagMode tagModel = getTagModel();
        if (tagModel != null) {
            long strTime = BaseViewUtil.stringMillis(tagModel.start_time);//秒杀开始毫秒
            long endTime = BaseViewUtil.stringMillis(tagModel.end_time); //秒杀结束毫秒
            long now = DateUtil.getCurrentTimeInLong();//当前毫秒
            String secStr = "";
            // Before the start it counts down to the start. Strictly between start and end it
            // counts down to the end. After the end it gives the ended text. When now equals the
            // start or the end exactly, no branch matches and the empty string is returned.
            if (now < strTime) {
                secStr = "距开始" + timeToString(strTime - now);
            } else if (now > strTime && now < endTime) {
                secStr = "距结束" + timeToString(endTime - now);
            } else if (now > endTime) {
                secStr = "已结束";
            }
            return secStr;
        } else {
            return "已结束";
        }
    }

    /**
     * 拼接时间倒计时
     *
     * @param time
     * @return
     */
    public String timeToString(long time) {
        // Example: 90,061,000 ms gives d = 1, h = 25 % 24 = 1, m = 1501 % 60 = 1 and s = 90061 %
        // 60 = 1, so the result is "01:01:01:01". Days are not wrapped, so 100 or more days gives
        // three digits.
        int d = (int) (time / (1000 * 60 * 60 * 24));
        int h = (int) (time / (1000 * 60 * 60)) % 24;
        int m = (int) (time / (1000 * 60)) % 60;
        int s = (int) (time / 1000) % 60;

        // Parts below 10 get a leading "0" as a string. %2s only pads to width 2, so it changes
        // nothing for two-digit parts.
        String timeString = String.format("%2s:%2s:%2s:%2s", d > 9 ? d : "0" + d, h > 9 ? h : "0" + h, m > 9 ? m : "0" + m, s > 9 ? s : "0" + s);
        return timeString;
    }

}
