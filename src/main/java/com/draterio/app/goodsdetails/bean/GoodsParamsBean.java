package com.draterio.app.goodsdetails.bean;

/**
 * FileName: GoodsParamsBean
 * DES: 商品详情页面传递参数
 */
public class GoodsParamsBean {

    /**
     * Parameters passed into the goods detail page. Most fields are optional and may be null.
     */
    public String mGiftAmount;//赠送优惠券
    public String mGiftGiving;//赠送赠品
    public String mGiftIntegral;//赠送积分
    public String mImageDefaultId;//默认地址
    public String mMemberPrice; //会员费用
    public String mType; //商品展示类型
    public String ecactivity_id;//活动id
    public String item_name;
    public String item_num_id; //商品id
    /**
     * The spu id. A long defaults to 0 when it is not set.
     */
    public long styleNumId; //spu
    public String fromArea; //来源区域
    public String fromPage;//来源页面
    public String fromPosition; //来源位置,比如当前商品在楼层中的第几个位置
    /**
     * Leaving this out or passing "0" means not a seckill item. "1" means a seckill item, and
     * spikePrice then holds its price.
     */
    public String is_spike; // 是否是秒杀商品,不传或传0不是秒杀商品,1是秒杀商品此处传秒杀商品
    public String spikePrice; //秒杀价格,数字
    public String salesPrice; //销售价格,销售价格为数字
    public String start_time;//活动开始时间,单独扫码入参
    public String end_time; //活动结束时间,单独扫码入参
    /**
     * 1 means started or not started, 2 means ended, 3 means sold out. It is passed when the page
     * is opened from a scan.
     */
    public String status;//1.开始未开始2结束3抢完,单独扫码入参
    public String shareUserId;//分享人ID
    /**
     * 3 means member day and 6 means the special-offer member day.
     */
    public String template_id;//活动类型[3]会员日[6]光惠会员日/天天特惠
    public String employee_id;//转发人员工id
    public boolean isShareFromWeb = false;
    /**
     * Defaults to an empty string, not null, so string comparisons on it are safe without a null
     * check.
     */
    public String sourcePage = "";//跳转来源 老乡团
    public boolean isFromLive = false;//是否分享是否来自直播间分享
    public boolean whether_player_card_rights_and_interests;//是否是先玩卡会员且开通权益特惠
    /**
     * The comment describes this as remaining days, but it is a double that shares the name of an
     * exclusive price.
     */
    public double player_card_exclusive_price;//先玩卡会员价的剩余天数
    public String is_exchange_goods;//是否是积分兑换商品

    public String exchange_ticket_code; //兑换劵码


}
