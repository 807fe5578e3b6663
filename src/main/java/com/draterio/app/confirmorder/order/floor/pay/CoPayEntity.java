/*
 * Holds the pay floor's data: order parameters, totals, current points, address, four coupon lists
 * and flags for cash deduction, card opening, pickup and coupon display. The coupon lists are
 * private behind getters and setters, while the rest are public fields that callers set and read
 * directly. Listeners are reached through itemEvent, a CoPayEvent callback stored on the entity
 * itself. The code field tags which request step produced the data, using the numbered table above
 * it.
 */
package com.draterio.app.confirmorder.order.floor.pay;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoIntegralBean;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoTotalBean;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;

import java.util.List;

public class CoPayEntity {

    /**
     * 抵现金实体类
     */
    public CoIntegralBean mIntegralBean;
    public CoParam mOrderParam;
    public CoTotalBean mTotalBean;//优惠合计
    public double mIntegral;//当前积分
    public AddressInfoNewBean mAddressBean;//地址位置信息
    private List<CoCouponsBean> mCoupons;//优惠券(全部)
    private List<CoCouponsBean> cardCouponsAvailable;//可用礼品卡优惠券(全部)
    private List<CoCouponsBean> cardCouponsNoAvailable;//不可用礼品卡优惠券(全部)
    private List<CoCouponsBean> postageCoupons;//会员优惠券(全部)
    public CoCouponsBean couponsBean;//默认抵现金优惠券(抵扣最大金额)

    public boolean mDeductTag;//是否抵现金
    public boolean mOpenCardTag;//是否开卡
    /**
     * Starts at 0.00, so no stored-card amount applies until a caller sets one.
     */
    public double storedCardMoney = 0.00;//充值金额
    public boolean hasUseCoupon = false;//是否已经存在优惠券
    public boolean is_coupon_cash_reduce_available = true;//设置是否显示抵现金优惠券的时候使用
    public boolean isNoCouponGoods = false;//设置是否显示抵现金优惠券的时候使用
    public String money;//优惠券金额
    public boolean isNoCouponAllGoods = true;//是否全部都是不可用优惠券和不可用抵现金的商品

    public boolean wholesale_coupon_use_available;//批发优惠券是否可用

    //签收信息
    public boolean is_ziti;
    public GoodsStoreInfoEntity cart_shop_of_pick_up_model;
    //出货买多个类商品存放边框的position
    public int order_item_position;

    public boolean is_good_gift;

    //0:校验秘钥
    //1:查询地址/购物车数据
    //2:获取省市区
    //3:购物车改变刷新
    //4:格子铺改变刷新
    //5:订单提交
    //7:选择优惠券刷新
    //8:选择优惠券刷新（取消）
    //9:选择地址刷新接口
    //10:地址为空接口
    //11.优惠券选择刷新充值和抵现金同时使用
    //12.默认地址请求地址
    //13.新的默认地址查询
    public int code = 0;
    public int shop_flag = 0;

    /**
     * The lists are returned and stored as the same objects with no copying, so a caller's later
     * changes to a list show up here.
     */
    public List<CoCouponsBean> getCardCouponsAvailable() {
        return cardCouponsAvailable;
    }

    public void setCardCouponsAvailable(List<CoCouponsBean> cardCouponsAvailable) {
        this.cardCouponsAvailable = cardCouponsAvailable;
    }

    public List<CoCouponsBean> getCardCouponsNoAvailable() {
        return cardCouponsNoAvailable;
    }

    public void setCardCouponsNoAvailable(List<CoCouponsBean> cardCouponsNoAvailable) {
        this.cardCouponsNoAvailable = cardCouponsNoAvailable;
    }

    public List<CoCouponsBean> getmCoupons() {
        return mCoupons;
    }

    public void setmCoupons(List<CoCouponsBean> mCoupons) {
        this.mCoupons = mCoupons;
    }

    public List<CoCouponsBean> getPostageCoupons() {
        return postageCoupons;
    }

    public void setPostageCoupons(List<CoCouponsBean> postageCoupons) {
        this.postageCoupons = postageCoupons;
    }

    @Override
    public String toString() {
        // Prints only the order parameters, address, totals, full coupon list and callback; every
        // other field is left out.
        return "CoPayEntity{" +
                "mOrderParam=" + mOrderParam +
                ", mAddressBean=" + mAddressBean +
                ", mTotalBean=" + mTotalBean +
                ", mCoupons=" + mCoupons +
                ", itemEvent=" + itemEvent +
                '}';
    }

    /**
     * Whoever fills the entity also picks who receives its refresh requests by setting this field.
     */
    public CoPayEvent itemEvent;

    /**
     * RefreshDisCount hands an entity back to the listener, while onOderInfoRefresh carries no
     * data.
     */
    public interface CoPayEvent {

        void RefreshDisCount(CoPayEntity payEntity);

        void onOderInfoRefresh();
    }
}
