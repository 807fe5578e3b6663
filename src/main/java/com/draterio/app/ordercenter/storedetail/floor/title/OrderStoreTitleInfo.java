/*
 * Text fields for the order header. OrderStoreTitleFloor uses type_num_id and source_tml_num_id to
 * pick the label and the return mark.
 */
package com.draterio.app.ordercenter.storedetail.floor.title;

public class OrderStoreTitleInfo {

    /**商家店铺名称*/
    public String sub_unit_name;
    /**订单号*/
    public String tml_num_id;
    /**用户ID*/
    public String usr_num_id;
    /**会员姓名*/
    public String consumer_name;
    public String source_tml_num_id;
    /**退单，销售*/
    public String type_num_id;

    public String receipt_diy_image_url;
}
