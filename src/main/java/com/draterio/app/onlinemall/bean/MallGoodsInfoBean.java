package com.draterio.app.onlinemall.bean;

import com.draterio.app.baseresource.utils.BaseViewUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;

import java.util.List;

/**
 * Goods list entry. current_shop_in_stock defaults to true and stays true when the field is
 * absent.
 */
public class MallGoodsInfoBean {

    public long default_item_num_id;//规格号ID
    public long style_num_id;//spu码ID
    public String title;//商品标题
    public double price;//商品销售价
    public double mkt_price;//商品交易价
    public long show_mkt_price;
    public long cost_price;//成本价格
    public int style_store;//商品库存
    public String bn;//商品编号
    public String barcode;//商品条码
    public String image_default_id;//商品主图图片路径ID
    public double weight;//商品重量
    public String unit;//商品单位
    public String list_image;//商品主图(小图)url
    public String list_video;//方案详情url
    public String spec_desc;//商品规格 "desc":"描述内容","name":"规格名字"
    public long is_offline;//是否开启同城优送
    public long has_discount;//是否有会员价
    public boolean current_shop_in_stock = true;//当前门店是否有货
    public boolean offline_in_stock;//同城优送是否有货
    public String approve_status;//状态 published 上架中 onsale中 instock待入库 reject驳回 draft草稿 offline下架
    public long order_sort;//排序
    public long shop_num_id;//shop_num_id
    public String props_name;//规格 "desc":"描述内容","name":"属性名称"
    public long violation;//是否违规(1:正常，2:违规)
    public String sub_title;//商品子标题
    public String seckill_price;//秒杀金额
    public String seckill_begin;//秒杀开始时间
    public String seckill_end;//秒杀结束时间
    //秒杀有效标识（1有效2无效，默认使用 1）(1秒杀有效，2秒杀无效)
    public String seckill_is_effective;
    //是否是秒杀商品标识（0不是，1是，默认使用 0）(0秒杀无效，1秒杀有效)
    public String is_seckill;
    public String params;//详细参数
    public String nospec;//无差别规格 1.是 0.否
    //1-A标签 2-B标签 3-非AB标签
    public String is_show_hlong;
    public String use_platform;//物品适用终端 None缺省值 pc电脑端 app手机端 applet小程序 pad平板
    public long brand_id;//品牌id
    public long is_selfshop;//是否自营店（1 自营，2第三方）
    public String timeliness_type;//  物品时效特征 None默认 material 实体 virtual 虚拟 service 服务
    public String timeliness_alias;//服务时限
    public String timeliness_desc;//服务描述
    public boolean rush_available;//   物品是否是加急（1 加急，0普通）
    public long ec_style_num_id;//活动SPU码id 用来查询营销信息
    public long is_timing;//是否预售1 预售 0非预售
    public long is_virtual;//是否是虚拟商品 1 虚拟 2非 default 非 virtual虚拟 actual实物（活动使用）
    public String outer_id;//SPU商家编码
    public int collect_num;//商品收藏量
    public List<GoodsRecommendTags> tags;// 推荐标签
    public int restricted;//1限购，2不限购
    public int have_buy_qualification;//1拥有限购资格，2无限限购资格

    public boolean collect;//是否收藏
    public String activity_gift_goods_type;//活动商品类型：1普通商品 2赠品商品 (如果是赠品商品那么展示 【赠】图标)
    //活动赠品类型名称（非赠品展示空）
    public String activity_gift_type_name;
    //活动赠品数量（非赠品展示空）
    public String activity_gift_goods_amount;
    //活动赠品金融（非赠品展示空）
    public String activity_gift_goods_rec;
    //活动赠品市场销售量（非赠品展示空）
    public String activity_gift_goods_sales;
    //活动赠品名称（非赠品展示空）
    public String activity_gift_goods_name;
    //活动赠品货号（非赠品展示空）
    public String activity_gift_goods_item_num_id;
    //活动赠品积分（非赠品展示空）
    public String activity_gift_goods_integral;
    public TagBean tagBean;

    /**
     * Returns null unless all of tagBean, item_promotion and tag_model are set.
     */
    public TagMode getTagModel() {
        if (tagBean != null && tagBean.item_promotion != null && tagBean.item_promotion.tag_model != null) {
            return tagBean.item_promotion.tag_model;
        }
        return null;
    }

    /**
     * Needs a tag model even when is_seckill is "1"; ecactivity_classify 2 also counts as a flash
     * sale.
     */
    public boolean isSec() {
        return getTagModel() != null && (getTagModel().ecactivity_classify == 2 || "1".equals(is_seckill));
    }

    /**
     * Returns 0 when there is no promotion, which callers cannot tell apart from a real price of
     * 0.
     */
    public double promPrice() {
        if (getTagModel() != null) {
            return getTagModel().promotion_price;
        }
        return 0;
    }
    /**
     * Countdown label. When current equals start or end exactly, no branch matches and an empty
     * string is returned.
     */
    public String getSecString() {
        String result = "";
        TagMode model = getTagModel();
        if (model == null) return "已结束";
        long start = BaseViewUtil.stringMillis(model.start_time);
        long end = BaseViewUtil.stringMillis(model.end_time);
        long current = DateUtil.getCurrentTimeInLong();
        if (current < start) {
            return "距开始" + timeToString(start - current);
        } else if (current > start && current < end) {
            return "距结束" + timeToString(end - current);
        } else if (current > end) {
            return "已结束";
        }
        return result;
    }

    /**
     * Milliseconds until start, or until end while running; 0 otherwise, including at the exact
     * boundaries.
     */
    public long getSecTime() {
        TagMode model = getTagModel();
        if (model == null) return 0;
        long start = BaseViewUtil.stringMillis(model.start_time);
        long end = BaseViewUtil.stringMillis(model.end_time);
        long current = DateUtil.getCurrentTimeInLong();
        if (current < start) {
            return start - current;
        } else if (current > start && current < end) {
            return end - current;
        }
        return 0;
    }

    /**
     * Example: 90061000 ms gives 1 day, 1 h, 1 min, 1 s, shown as "01:01:01:01". Days above 99
     * widen the first field. The unit values are int, which is enough because a day is 86400000
     * ms.
     */
    public String timeToString(long ms){
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        int day = (int) (ms / dd);
        int hour = (int) (ms / hh) % 24;
        int minute = (int) (ms / mi) % 60;
        int second = (int) (ms / ss) % 60;

        // 天:时:分:秒，个位数补 0
        return String.format("%2s:%2s:%2s:%2s", day > 9 ? day : "0"+day, hour > 9 ? hour : "0"+hour,
                minute > 9 ? minute : "0"+minute, second > 9 ? second : "0"+second);
    }
}
