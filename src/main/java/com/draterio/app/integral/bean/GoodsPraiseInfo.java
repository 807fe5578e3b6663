/*
 * One product review row, holding the reviewer's logo and nickname, the shop, the text and rating,
 * the time, an anonymity flag, the seller's reply and attached pictures.
 */
package com.draterio.app.integral.bean;

public class GoodsPraiseInfo {

    /**
     * content : 郁闷，差评
     * result : 1
     * created_time : 2019-09-02 17:31:06
     * anony : 1
     * reply_content :
     * shop_id : 1
     * rate_pic : v1.0/SuperBuyActivation/2f8b7de1d545de5ff7cadaebba060684638ed.png,v1.0/SuperBuyActivation/1a99c12cd7c630f849fd27c262598dda79306.png,v1.0/SuperBuyActivation/05f6e7930371cc544e7d6b5b8835ef4389105.png
     */

    public String logo;
    public String nick_name;
    public int shop_id;
    public String content;
    public String result;       // 1 好评，2 中评，3 差评
    public String created_time;
    public int anony;           //是否为匿名(值为1时，则为匿名；值为2时，则不是匿名)
    public String reply_content;
    /**
     * A single string holding several picture paths separated by commas, as in the sample, so
     * callers split it themselves.
     */
    public String rate_pic;

}
