package com.draterio.app.refillcard.data;

/**
 * One entry in the user's card list. Fields mirror JSON keys. is_last is set on the client side.
 */
public class MineCardListItemBean {

    public String      card_no;                                       //String              卡号
    public String     activity_id;                                       //String             卡ID
    public String     cover_code;                                        //String             卡编码
    public String     cover_id;                                        //String             卡id
    public double     face_value;                                        //Double             金额
    public String     cover_title;                                        //String             标题
    public String     cover_url;                                        //String             卡片url
    public String     give_usr_avatar;                                        //String             赠送人头像
    public String     give_usr_nick_name;                                        //String             赠送人昵称
    public String     give_usr_num_id;                                        //String             赠送人编号
    public String     order_id;                                        //String            订单id
    public int     paid_quantity;                                        //Integer            支付数量
    public String     pay_usr_avatar;                                        //String            支付人头像
    public String     pay_usr_nick_name;                                         //String            支付人昵称
    /**
     * This is a double here but an int in PayCardSuccessDetailBean, so convert it before comparing
     * the two.
     */
    public double     use_type_int;                                             //Double            使用类型
    /**
     * Client-only marker for the final item in the list. It defaults to false after parsing.
     */
    public boolean is_last = false;                                             //是否是最后一张
}
