package com.draterio.app.goodsdetails.bean;

/**
 * FileName: GoodsGiftResult
 * DES:
 */
public class GoodsGiftResult {

    /**
     * code : 10000
     * full_message : 成功
     * message : 成功
     * use_status_effective : 1
     * draw_status : 1
     */

    public String code;
    /**
     * Messages from the server for this result.
     */
    public String full_message;
    public String message;
    /**
     * Goods data for the gift. Only the draw and gift status fields are expected to be used.
     */
    public GoodsStyleBean data;

}
