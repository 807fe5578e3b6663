/*
 * Data holder for one goods section of the confirm-order list. It holds the cart items, the pickup
 * store, multi-spec data, the order type and flags such as lucky-bag and gift. Freight figures
 * come as actual, configured and total values, each split into one-hour and express options, plus
 * a flag for merging freight across orders. SKU, coupon and delivery-mode changes are reported
 * through CoGoodsEvent, which is stored in goodsEvent.
 */
package com.draterio.app.confirmorder.order.floor.goods;

import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;

import java.util.List;

public class CoGoodsEntity {

    public GoodsStoreInfoEntity cart_shop_of_pick_up_model;//门店信息

    public List<CoCartBean> mCartBeans;
    public boolean isLuckBag;//是否是福袋商品
    public int max_store;
    public List<GoodsSkuItemBean> item_spec_list;//多规格数据

    //订单类型（一般/预售类）
    public int orderType;
    public int shop_flag = 0;
    public String mOrderNum;

    public int order_item_position;

    public String event_tip;
    public String buyType;

    public CoGoodsEvent goodsEvent;
    public double freight_fee_for_hours;//实际运费（1小时达）
    public double freight_fee_for_express;//实际运费（物流）

    public double freight_config_fee_for_hours;//运费（1小时达）
    public double freight_config_fee_for_express;//运费（物流）

    public double all_fee_for_hours;//运费总价（1小时达）
    public double all_fee_for_express;//运费总价（物流）

    public boolean is_freight_merge;//多张订单运费合并
    public String shop_stock;
    public boolean is_good_gift;//是否为赠品
    public String luckQuantity; // 大礼包数量

    @Override
    public String toString() {
        // Only the order number and the cart list are printed.
        return "CoGoodsEntity{" +
                "mOrderNum='" + mOrderNum + '\'' +
                ", mCartBeans=" + mCartBeans +
                '}';
    }

    public interface CoGoodsEvent {

        //返回真实选中的商品数据
        void onSkuChangeRefresh(GoodsSkuItemBean itemBean, String curr_id);

        void onCouponRefresh();

        /**
         * Hands the whole entity back together with a string flag, so the receiver can read every
         * freight field at once.
         */
        void onHourChange(CoGoodsEntity bean, String isFreight);

    }

}
