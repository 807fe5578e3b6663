package com.draterio.app.confirmorder.bean;

/**
 * Purchase parameters. Most values are strings, including ids and quantity.
 */
public class CoParam {
    public String item_num_id;
    public String quantity;
    public String mGoodsType; //商品的类型
    public String mGoodsBuyType; //购买商品的类型
    public String sub_unit_num_id; //盒子id
    public long style_num_id;//规格id
    public String is_gift; //是否是赠品 1:是 0:否
    public String is_seckill; //是否是秒杀商品 1:是 0:否
    public String lucky_bag_event_id; //幸运袋活动ID
    public String shop_id;
    public String point_exchange_id; //积分兑换id
    public String event_tip; //直播活动说明
    /**
     * "1" means live-stream selling; "0" or empty means any other page.
     */
    public String source_page = "0"; //来源页面编号,1：直播带货，0或者为空:其它,无使用来源页面编号的默认为0
    public String shop_name;
    public String shop_stock;
    public String midBoxCode;
    public String groupCode;

    /**
     * 送货方式
     * 1.门店配送
     * 2.门店自提
     */
    public String dlytmpl_id;
    public String sequence_number;//快递单号
    public String div_name;//公司名称

    /**
     * 1 marks a takeaway item; the default 0 is a regular item.
     */
    public int shop_flag = 0;//0:非外卖商品 1:外卖商品
    /**
     * isWholesale is the flag that marks wholesale; buy_max_quantity gives the limit.
     */
    public int buy_max_quantity;//不为空 是批发商品

    public boolean isWholesale = false;//不为空 是批发商品
    public String wholesale_event_id;//批发的活动ID

    public boolean isLuckBag = false; //true:幸运袋  false:非幸运袋

    public String draw_status;
    public String draw_activity_id;

    public boolean is_good_gift;//是否是满赠 true:是满赠 false:非满赠
    public String greetingCardImageUrl; //贺卡图
    public String greetingCardMessage; //贺卡文案
    public String integral; //赠品所需积分（is_gift 为 1 时）
}
