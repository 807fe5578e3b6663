/*
 * Promotion goods response combining the header info, a goods page, a membership-card display flag
 * and status fields.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 大促商品列表
 */
public class SalesGoodListResult {


    public int mini_program_membership_code_show;//是否显示 先玩卡 0为不显示，1显示
    public SalesGoodTitleEntity pmt_pcy_hdr_infos;//大促信息头信息
    public String reserved_no;//异常码
    public SalesGoodListEntity promotion_item_info_list;
    public String message;
    public int code;

}
