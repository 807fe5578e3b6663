package com.draterio.app.refillcard.data;

/**
 * One card cover under an activity. Field names mirror JSON keys. cover_id and activity_id are
 * kept as strings.
 */
public class CardListItemBean {
    //        卡
    public String         cover_id;                                 //String        卡ID
    public String         activity_id;                              //String        卡活动ID
    public String         cover_code;                               //String        卡编号
    public String         cover_title;                              //String        活动标题
    public String         cover_url;                                //String        活动图片
    /**
     * It defaults to 0 when the key is missing.
     */
    public int paid_quantity;                               //Integer       当前支付数量
}
