/*
 * Holds the display state of the product-info floor on a goods detail page: names, price strings,
 * time window, flash-sale and exchange flags, spec list and extra beans. It has no logic beyond
 * toString, so callers fill and read the public fields directly. Some fields start with set
 * defaults: activityList is an empty list, this_promotion_price is 0.00 and isSkuData is false.
 * Actions from the floor go back to its host through the SkuRefreshEvent stored in refreshEvent.
 */
package com.draterio.app.goodsdetails.floor.format;

import android.content.Context;

import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.baseresource.bean.PrizeLimitedEntity;
import com.draterio.app.goodsdetails.bean.EmployeeInfo;
import com.draterio.app.goodsdetails.bean.ExchangeGoodsEntity;
import com.draterio.app.goodsdetails.bean.GoodsActivityListEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoEntity {

    public String name;//商品名称
    public String price;//商品价格
    public String mktPrice;//商品原价格
    public String mWelfare;//商品福利
    public String mGiftGiving;
    public int have_buy_qualification;// 1 有购买权限
    public String start_time;//商品开始时间
    public String end_time;//商品结束时间
    public String status;//商品状态
    public int is_shop_service;

    public EmployeeInfo employeeInfo;

    public String spikePrice;

    public int draw_status;

    public ExchangeGoodsEntity exchangeGoodsEntity;

    //会员价
    public String mMemberPrice;

    //规格
    public List<GoodsSkuItemBean> item_spec_list;

    //赠送积分
    public String mGiftIntegral;

    //赠送金额
    public String mGiftAmount;

    public String mOrderMoney;

    public PrizeLimitedEntity prizeLimitedEntity;
    //分销金额
    public String distribute_amount;

    /**
     * 当前的promotion_price
     */
    public double this_promotion_price = 0.00;
    public int restricted;

    //当value=1时，秒杀中；当value=2时，秒杀截至；当value=3时，秒杀还没开始
    public String is_spike;
    public String seckill_info;
    //是否快速查看
    public boolean is_rapidly;
    public boolean whether_player_card_rights_and_interests;
    //玩+卡专属价
    public double player_card_exclusive_price;
    public int distribut_commission_status;

    //判断是否sku来源的数据，如果是sku数据则为true
    public boolean isSkuData = false;

    public double prome_price;
    //是否支持以旧换新
    public String is_exchange_goods;

    public boolean seckill_qty_sold_out;
    public boolean person_seckill_qty_sold_out;

    /**
     * Callback from this floor to its host: one method takes a style id to refresh, the other
     * takes a Context to share.
     */
    public interface SkuRefreshEvent{
        void onRefreshClick(long styleNumId);
        void onShareClick(Context mContext);
    }
    /**
     * Null until a host sets it, so callers must check it before calling either method.
     */
    public SkuRefreshEvent refreshEvent;

    /**
     * Starts as an empty list, not null, so it can be iterated before any activities are added.
     */
    public List<GoodsActivityListEntity> activityList = new ArrayList<>();

    public String sub_title;


    /**
     * Prints only name, price, welfare and gift-giving, so it is for short log lines and shows
     * none of the other fields.
     */
    @Override
    public String toString() {
        return "GoodsInfoEntity{" +
                "name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", mWelfare='" + mWelfare + '\'' +
                ", mGiftGiving='" + mGiftGiving + '\'' +
                '}';
    }
}
