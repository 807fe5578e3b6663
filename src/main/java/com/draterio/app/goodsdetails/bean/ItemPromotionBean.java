package com.draterio.app.goodsdetails.bean;

/**
 * 商品营销接口信息
 */
public class ItemPromotionBean {

    /**
     * Marketing tag data for one goods item.
     */
    public String shop_id;
    public String item_num_id; //对应货品id
    public String promotion_type; //优惠的类型
    public String no_parameter_corner; //无参数，需要获取后台的角标数据
    public String parameter_corner; //参数化角标文案
    public String type_name;//渠道名称，为多渠道聚合优惠角标， 为单搜渠道前台用这个作为推广渠道角标
    public String promotion_level; //营销优惠级别
    /**
     * The tag comes from a different field for each type of corner label.
     */
    public String corner_detail; //角标详情： 优惠角标取角标，活动角标取name，复合角标取new_label，原有兜底角标取corner_label
    public String reserved_description; //保留字段描述2 改成4分销营销标签详情（分销营销渠道：如微好，芬芳，小程序等；楼层样板标题）
    /**
     * The tag model is merged in here, rather than through proModel, so it does not render as
     * [object Object].
     */
    public TagModel tag_model;//这个标签对象要在这concat，否则同proModel返回都是[object Object]
}
