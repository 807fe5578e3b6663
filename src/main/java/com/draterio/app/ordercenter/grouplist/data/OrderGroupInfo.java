/*
 * Holds one order row for the group list: shop, order and goods ids, quantity, state, prices,
 * image and the buttons to show. OrderGroupFloor renders it, and mGroupEvent carries row and
 * button clicks back to the caller.
 */
package com.draterio.app.ordercenter.grouplist.data;

import com.draterio.app.ordercenter.button.OrderButtonEntity;

import java.util.List;

public class OrderGroupInfo {

    public int ec_shop_num_id;// 商户id
    public String tml_num_id;// 订单id
    public String g_buy_id;// 商品编号
    public int qty;// 商品总数
    public String g_buy_style_name;// 商品名称
    public String order_state_name;// 订单状态名称
    public int order_state;// 订单状态
    public double trade_price;// 单价
    public double g_buy_amount;// 商品总金额
    public String image_default_id;// 商品图片
    public String item_num_id;// 商品规格
    public List<OrderButtonEntity> mButtonEntities;// 按钮集合

    /**
     * May be null; the floor then ignores row and button clicks.
     */
    public OrderGroupEvent mGroupEvent;

    public interface OrderGroupEvent {
        void onOrderInfoClick(OrderGroupInfo groupInfo);//查看订单
        void onOrderButtonClick(OrderGroupInfo groupInfo, OrderButtonEntity buttonEntity);//按钮点击 -- 具体操作留在业务侧。
    }

}
