/*
 * One goods review: text, reviewer nickname and avatar, picture, reply, time and shop id.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 查看商品评论列表
 */
public class GoodsPraiseInfo {

    public int anony;
    public String content;
    public String created_time;//用户创建时间
    public String logo; //用户头像图片
    public String nick_name;
    public String rate_pic;
    public String reply_content; //商品评论回复
    public String result;//商品评论
    public int shop_id;

}
