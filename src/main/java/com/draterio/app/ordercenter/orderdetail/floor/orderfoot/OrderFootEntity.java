/*
 * Data for the order footer, read by OrderFootFloor. It holds the money amounts shown as rows, the
 * order number and time strings, the invoice status, and the flags that choose rows and click
 * behaviour. These flags are isZiti, so_sign with is_sender, is_bangqiang and containsHour.
 */
package com.draterio.app.ordercenter.orderdetail.floor.orderfoot;

import com.draterio.app.ordercenter.bean.orderinfo.OrderPayType;

import java.util.List;

public class OrderFootEntity
{
    public double card_point;
    public double need_pay_amount;
    public double real_pay_amount;
    public List<OrderPayType> tml_pay_infos;
    public String ec_shop_num_id;
    public double ef_amount;
    public double point_amount;
    public double goods_amount;
    public double stored_value_card;
    public double decut_amount;
    /**
     * This must be a whole-number string, because OrderFootFloor parses it with Long.valueOf,
     * which throws on other text.
     */
    public String mCreatTime;
    public String mWayBuying;
    public int mOrderState;
    public String mOrderNum;
    public String mOrderTime;
    public String parent_order_num_id;
    /**
     * When true, the copy button copies parent_order_num_id instead of mOrderNum.
     */
    public boolean containsHour = false;
    /**
     * Only the value 123 lets is_sender decide whether the goods info block shows.
     */
    public int so_sign;
    public boolean isZiti;
    public boolean whether_aparent_order_exists;
    public String parent_paid_amount;
    public int type;
    /**
     * An empty or null value hides the invoice entry, and "0", "1", "2" and "4" each get their own
     * text.
     */
    public String invoice_status;
    public int is_bangqiang;
    public String bangqiang_promotion_summary;
    public boolean is_sender;
}
