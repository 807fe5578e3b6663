/*
 * Describes one card option inside an activity as public fields: face value, discount rate and
 * whether a discount applies, its GfCouponBean list, stock and a disabled flag.
 */
package com.draterio.app.refillcard.data;

import java.util.List;

public class ActivityCardItemBean {

    //匿名卡模型
    public String              activity_id;                                  //String            卡ID
    public String              anonymous_card_rule_no;                       //String            匿名卡规则编号
    public double              face_value;                                   //Double            面值
    public double              discount_rate;                                //Double            折扣
    public boolean             discount_available;                           //Boolean           是否可打折
    public List<GfCouponBean>  coupon_list;                                  //集合<GfCouponBsin>券模型
    public int                 stock_quantity;                               //Integer           库存
    public int                 last_updater;                                //Integer           最后修改人
    public boolean             disabled;                                     //Boolean           是否禁用

    /**
     * The only field with an initializer, so every new instance starts unselected; nothing in this
     * class changes it afterwards.
     */
    public boolean             is_select = false;                            //是否选中
}
