package com.draterio.app.confirmorder.bean;

public class CollectionPromotion {
    public long type_num_id;//类型ID 1、直减:2、折扣;3、买赠;4、满减;5、满折 14:套餐活动
    public long levelgroup_id;//等级组别阶梯ID
    public String corner_with_no_param;//未携带参数的角标
    public String corner_with_param;//携带参数的角标
    public String corner_detail;//角标简介
    public Long reserved_no; //预约序号（仅适用于预约商品）
    public CartGiftEntity gifts;//赠品列表
}
