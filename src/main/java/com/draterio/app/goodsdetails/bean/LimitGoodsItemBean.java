package com.draterio.app.goodsdetails.bean;

/**
 * 限制购买  列表内容bean
 */
public class LimitGoodsItemBean {

    /**
     * {
     "item_num_id": "GO1905231608041630146",//货品ID
     "item_num_limit": -2000,//货品限购数量, 没有限制 -2000
     "user_item_num_limit": 2000,//用户购买数量
     "restricted": 0,//是否能购买 0(默认) 能购买 1不能购买 不能购买表示，
     页面表现：
     1、【立即购买】
     2、【立即兑换】

     "belong_to_current_activity": 0,//是否是当前活动，默认0否 1是
     "have_buy_qualification": 0//是否有购买的资格 默认0没资格，1 有
     }
     */

    public String item_num_id; //货品ID
    /**
     * The sentinel -2000 means no limit. Check for it before comparing with the user's count.
     */
    public int item_num_limit;//货品限购数量, 没有限制 -2000
    public int user_item_num_limit;//用户购买数量
    /**
     * Any value other than 0 blocks the purchase.
     */
    public int restricted;//是否能购买 0(默认) 能购买 1不能购买 不能购买表示，页面表现：1、【立即购买】2、【立即兑换】
    public int belong_to_current_activity; //是否是当前活动，默认0否 1是
    /**
     * 0, the default, means no qualification.
     */
    public int have_buy_qualification; //是否有购买的资格 默认0没资格，1有
    public String newest_activity_id; //最新的正在参加的活动ID
    public String newest_activity_code;//最新的正在参加的活动码
}
