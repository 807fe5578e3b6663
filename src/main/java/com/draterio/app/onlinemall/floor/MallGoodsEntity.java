/*
 * Holds one goods item as public mutable fields, plus a few helpers that read its promotion data.
 * getTagModel walks tagBean to its tag model and returns null when a link is missing. isSec,
 * promPrice and getSecString all go through it, so without a tagBean isSec is false, promPrice is
 * 0 and getSecString reports the ended text. getSecString compares the model's start and end times
 * with the current time and formats the gap with timeToString.
 */
package com.draterio.app.onlinemall.floor;

import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.baseresource.utils.BaseViewUtil;
import com.draterio.app.onlinemall.bean.GoodsRecommendTags;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.util.DateUtil;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;

import java.util.List;

public class MallGoodsEntity {

    public String pic;
    public String name;
    public String price;
    public String approve_status;

    public int style_store;
    public long styleNumId;
    public long ecStyleNumId;
    public long shopNumId;

    public long default_item_num_id;
    public long cat1Id;
    public long catId;
    public long brandId;



    public boolean collect;
    public int collect_num;
    //市场价格
    public String mkt_price;


    //=============>> 商品标签 <<=================

    //标签
    public List<GoodsRecommendTags> tags;
    public boolean offline_in_stock;
    public String type;
    public int restricted;//是否限购

    //是否可购买
    public boolean current_shop_in_stock = true;
    //是否有购买资格
    public int have_buy_qualification;
    public MallTableInfoEntity mTableInfoEntity;
    //item >> position
    public int itemPosition = 0;
    public GoodsDetailsItemEvent mItemEvent;

    //===========>> 促销活动 <<=================
    public TagBean tagBean;

    public boolean isSec(){

        // The getTagModel check short-circuits, so the direct tag_model chain is only read when it
        // exists. Without a model this returns false even if is_seckill is "1". The form
        // "1".equals(is_seckill) gives false instead of throwing when is_seckill is null.
        return getTagModel()!=null &&(tagBean.item_promotion.tag_model.ecactivity_classify ==2 || "1".equals(is_seckill));
    }

    /**
     * 获取促销价格
     * @return
     */
    public double promPrice(){
        // A 0 result cannot tell a missing promotion from a promotion price of zero.
        if(getTagModel()!=null){
            return getTagModel().promotion_price;
        }
        return 0;
    }


    public TagMode getTagModel(){
        // Both tagBean and item_promotion are checked, but tag_model itself may still be null and
        // is returned as it is.
        if(tagBean!=null && tagBean.item_promotion !=null){
            return tagBean.item_promotion.tag_model;
        }
        return null;
    }

    public String getSecString(){
        TagMode tagMode = getTagModel();
        if(tagMode!=null){

            // Start, end and current are treated as milliseconds, as timeToString divides them by
            // 1000.
            long start = BaseViewUtil.stringMillis(tagMode.start_time);
            long end = BaseViewUtil.stringMillis(tagMode.end_time);
            long current = DateUtil.getCurrentTimeInLong();

            //还没开始，显示距离开始
            if(current < start){

                // Example: 90,061,000 ms before the start gives 距开始01:01:01:01.
                return "距开始" + timeToString(start-current);
            //已开始未结束，显示距结束
            }else if(current > start && current < end){

                return "距结束" + timeToString(end-current);
            //超过结束状态
            }else if(current> end){
                return "已结束";
            }
            // Reached only when current equals start or equals end exactly, because each
            // comparison above is strict.
            return "";
        }
        // Having no tag model at all shows the same text as a finished sale.
        return "已结束";
    }


    public String timeToString(long time){

        // 1000*60*60*24 is 86,400,000, which still fits in an int. Each unit is taken from the
        // full millisecond total and reduced by modulo.
        int day  = (int)(time / (1000*60*60*24));
        int hour = (int) (time / (1000*60*60)) % 24;
        int min  = (int) (time / (1000*60)) % 60;
        int sec  = (int) (time / (1000)) % 60;

        // Values below 10 get a leading zero. Because %2s only sets a minimum width, 100 days
        // prints in full as 100:00:00:00.
        return String.format("%2s:%2s:%2s:%2s", day > 9 ? day : "0" +day,hour > 9 ? hour : "0" +hour,min > 9 ? min : "0" +min, sec >9 ? sec : "0" + sec);
    }




    public String seckill_begin;

    public String seckill_end;

    /* 秒杀价格 */
    public String seckill_price;

    /* 是否秒杀商品 0：否，1：是 */
    public String is_seckill;

    /* 秒杀是否生效 */
    public String seckill_is_effective;



    /**
     * 箱购商品类型信息
     */
    public String activity_gift_type_name;

    public GoodsHourTagItemBean hourTagItemBean;

    public String couponTitle;

    public String activity_gift_goods_type;

    /**
     * 活动 id
     */
    public String activity_gift_goods_item_num_id;
    /**
     * 活动 名称
     */
    public String activity_gift_goods_name;
    /**
     * 活动 描述
     */
    public String activity_gift_goods_rec;
    /**
     * 活动 销量
     */
    public String activity_gift_goods_sales;
    /**
     * 活动 价格
     */
    public String activity_gift_goods_amount;
    /**
     * 活动 积分
     */
    public String activity_gift_goods_integral;

    //==============>>搜索栏<<================
    public String searchTitle;

    public boolean rush_available;
    /**
     * Listener type for item and shop clicks, each receiving a MallGoodsEntity. The mItemEvent
     * field holds one such listener.
     */
    public interface GoodsDetailsItemEvent {
        void onItemClick(MallGoodsEntity goodsInfoModel);

        void onShopClick(MallGoodsEntity goodsInfoModel);
    }

}
