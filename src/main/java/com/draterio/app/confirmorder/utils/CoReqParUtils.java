/*
 * Holds the state of an order-confirmation request in one process-wide instance: the pickup store,
 * address, chosen coupons, payment type, points, remark, balance switch and several refresh flags.
 * Remark, pay type and points are also written to SharedPreferences under "request_param_name",
 * and their getters reload the stored value when the field is empty. Everything else lives only in
 * memory. setCouponsData copies the chosen coupons into a JSON request body according to coupon
 * type, and cleanRequestParam resets most fields and deletes the stored keys for the next order.
 */
package com.draterio.app.confirmorder.utils;

import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoErpExtendBean;
import com.draterio.app.confirmorder.bean.FreightHourFreeBean;
import com.draterio.app.confirmorder.bean.OrderGoPayBean;
import com.draterio.app.confirmorder.order.floor.opencard.OpenCouponItem;
import com.draterio.app.util.SharedPreferenceUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 单品下单请求参
 */
public class CoReqParUtils {

    /**
     * 提货地址
     * 配送地址
     */
    public String sub_unit_num_id;  // 自提门店（自营物理仓/非自营门店）  ERP 门店 id 门店编号  否
    public String sub_unit_name;    // 自提门店（自营物理仓/非自营门店）  自提门店名称 实体店名称    否
    public String sub_address;      // 自提门店（自营物理仓/非自营门店）  自提门店地址 实体店地址 否
    public String distance;         // 自提门店（自营物理仓/非自营门店）  自提门店距离 实体店距离 否
    public String consignee;        // 自提门店（自营物理仓/非自营门店）  收货人    自提人  否
    public String consignee_phone;  // 自提门店（自营物理仓/非自营门店）  自提人电话  否
    public String pick_up_begin_time;   // 自提门店（自营物理仓/非自营门店）  自提开始时间 否
    public String pick_up_end_time;     // 自提门店（自营物理仓/非自营门店）  自提结束时间 否
    public String latitude; // 自提门店（自营物理仓/非自营门店）  自提门店地址所在的纬度   否
    public String longitude;// 自提门店（自营物理仓/非自营门店）  自提门店地址所在的经度  否
    public int store_stock;     // 自提门店（自营物理仓/非自营门店）  自提门店库存数量 否
    public int quantity;        // 自提门店（自营物理仓/非自营门店）  需要采购的数量   否
    public List<CoCartBean> goodList;   // 订单详情
    public List<OrderGoPayBean> mOrderPayList;
    public List<CoErpExtendBean> mErpExtendBean;

    public String reserved_no;
    public String memoMessage;//投保信息
    public String mPayType;
    public AddressInfoNewBean mAddressBean;
    public CoCouponsBean mCouponsBean;//正常货品优惠券选择
    public CoCouponsBean mHourPostCouponsBean;//小时达货品运费优惠券选择
    public CoCouponsBean mPostCouponsBean;//非小时达货品运费优惠券选择
    public List<CoCouponsBean> mHourPostCoupons;//小时达货品运费优惠券列表
    public List<CoCouponsBean> mPostCoupons;//非小时达货品运费优惠券列表
    public String card_select_order_id;
    public List<OpenCouponItem> mOpenCardCoupons;
    public FreightHourFreeBean hourFreeBean;

    public String mIntegral;
    public String mRemark;
    public double mMoney = 0.0;
    /**
     * Starts at 1, but cleanRequestParam sets it to 0, not back to 1.
     */
    public int gift_freight_type = 1;
    /**
     * Starts true, but cleanRequestParam sets it to false; setCouponsData adds the non-store
     * freight coupon only while it is false.
     */
    public boolean isStore = true;
    public boolean isNoCouponGoods = false;

    public String mMoneySwitch;
    public boolean changeAddressRefreshCoupon = false;//是否切换地址或者选择优惠券后刷新优惠券数据
    public boolean changeCouponRefreshCoupon = false;
    public boolean isAddressRefresh = false;
    public boolean isOpenCardRefresh = false;
    /**
     * Kept only in memory and not reset by cleanRequestParam.
     */
    private int mPayTypeId = 0;
    /**
     * Static, so it is shared by every instance; cleanRequestParam resets it to 0.
     */
    public static int currentSkuPosition;
    public boolean whether_open_player_card = false;
    public boolean isAgree = true;
    public boolean isExchangeRefresh = false;
    public boolean isTabChangeRefresh = false;
    public int open_card_select_position;

    /**
     * The holder class is initialized on the first call here, and the JVM runs that initialization
     * once, so every call returns the same object. The fields themselves are read and written
     * without synchronization.
     */
    public static CoReqParUtils getInstance() {
        return CoReqParUtils.SpRequestParHolder.INSTANCE;
    }

    private static class SpRequestParHolder {
        private static final CoReqParUtils INSTANCE = new CoReqParUtils();
    }

    /******************************************地址start**********************************************************/
    public AddressInfoNewBean getAddressBean(Context context) {
        // Returns only the in-memory value and ignores context; nothing here reloads an address
        // from preferences.
        return mAddressBean;
    }

    public void setAddressBean(AddressInfoNewBean addressBean){
        mAddressBean = addressBean;
    }
    /******************************************地址end**********************************************************/

    /******************************************优惠券start*******************************************************/
    public void setCouponsBean(CoCouponsBean couponsBean){
        this.mCouponsBean = couponsBean;
    }

    public CoCouponsBean getCouponsBean(Context context) {
        return mCouponsBean;
    }

    public void setCouponsData(Context context, JSONObject obj) {
        try{
            // Reads through getInstance rather than this, so the values come from the singleton
            // even if some other instance calls this.
            CoCouponsBean couponsBean = getInstance().getCouponsBean(context);
            CoCouponsBean postCouponsBean = getInstance().getPostCouponsBean(context);
            if (couponsBean != null){
                // The checks run in order: a qtype "3" coupon while the player card is being
                // opened, then discount "0", cash "1" and freight "2". For a qtype "1" coupon,
                // select_cash_coupons is set and select_discount_coupons is put as null, which
                // removes that key from the org.json object.
                if (getInstance().whether_open_player_card && TextUtils.equals(getInstance().getCouponsBean(context).qtype, "3")) {
                    obj.put("open_player_card_select_coupon_amount", getInstance().getCouponsBean(context).qmz); // 券面值
                    obj.put("open_player_card_select_coupon_rule_no", getInstance().getCouponsBean(context).activityid); // 领取券编号
                } else if (TextUtils.equals("0", couponsBean.qtype)) {
                    obj.put("select_discount_coupons", CoUtils.getDisCoupons(couponsBean));
                    obj.put("select_cash_coupons", null);
                } else if (TextUtils.equals("1", couponsBean.qtype)) {
                    obj.put("select_discount_coupons", null);
                    obj.put("select_cash_coupons", CoUtils.getDisCoupons(couponsBean));
                } else if (TextUtils.equals("2", couponsBean.qtype)) {
                    obj.put("select_freight_coupons", CoUtils.getDisCoupons(couponsBean));
                }
            }
            // This runs after the main coupon, so for non-store orders it overwrites any
            // select_freight_coupons written by a qtype "2" main coupon.
            if (postCouponsBean != null && !isStore && TextUtils.equals("2", postCouponsBean.qtype)) {
                obj.put("select_freight_coupons", CoUtils.getDisCoupons(postCouponsBean));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public CoCouponsBean getPostCouponsBean(Context context) {
        return mPostCouponsBean;
    }
    /******************************************优惠券end********************************************************/

    /******************************************留言信息start**********************************************************/
    public void setRemark(Context context, String remark) {
        mRemark = remark;
        // Writes through to preferences, so the remark outlives the in-memory field until
        // cleanRequestParam deletes the key.
        SharedPreferenceUtil.setStringDataIntoSP(
                context, "request_param_name", "request_remark_par", remark);
    }

    public String getRemark(Context context) {
        // A null or empty field makes the getter load the stored remark, defaulting to ""; setting
        // "" therefore stores "" as well.
        if (TextUtils.isEmpty(mRemark)) {
            mRemark = SharedPreferenceUtil.getStringValueFromSP(
                    context, "request_param_name", "request_remark_par", "");
        }
        return mRemark;
    }
    /******************************************留言信息end**********************************************************/

    /******************************************支付方式start**********************************************************/
    public void setPayType(Context context, String mPayType) {
        this.mPayType = mPayType;
        SharedPreferenceUtil.setStringDataIntoSP(
                context, "request_param_name", "request_pay_type", mPayType);
    }

    public String getPayType(Context context) {
        // Same lazy reload as getRemark. cleanRequestParam neither clears mPayType nor deletes
        // "request_pay_type", so the last pay type carries over to the next order.
        if (TextUtils.isEmpty(mPayType)) {
            mPayType = SharedPreferenceUtil.getStringValueFromSP(
                    context, "request_param_name", "request_pay_type", "");
        }
        return mPayType;
    }

    public void setPayTypeId(int payTypeId) {
        this.mPayTypeId = payTypeId;
    }

    public int getPayTypeId() {
        return mPayTypeId;
    }
    /******************************************支付方式end**********************************************************/

    /******************************************积分信息start**********************************************************/
    public void setIntegral(Context context, String integral) {
        mIntegral = integral;
        SharedPreferenceUtil.setStringDataIntoSP(
                context, "request_param_name", "request_integral_par", integral);
    }

    public String getIntegral(Context context) {
        // Reloads points from preferences when the field is null or empty; clearIntegral removes
        // both copies, so a later get returns "".
        if (TextUtils.isEmpty(mIntegral)) {
            mIntegral = SharedPreferenceUtil.getStringValueFromSP(
                    context, "request_param_name", "request_integral_par", "");
        }
        return mIntegral;
    }

    public void clearIntegral(Context context) {
        mIntegral = null;
        SharedPreferenceUtil.deleteValueInSP(
                context, "request_param_name", "request_integral_par");
    }
    /******************************************积分信息end**********************************************************/

    /******************************************优惠券信息start********************************************************/
    public void clearRequestCoupons(Context context) {
        // Clears only the main coupon; the freight coupon fields and coupon lists stay as they
        // are.
        mCouponsBean = null;
        SharedPreferenceUtil.deleteValueInSP(
                context, "request_param_name", "request_coupons_par");
    }
    /******************************************优惠券信息end********************************************************/

    /******************************************余额支付信息start********************************************************/
    public void setCardMoneySwitch(Context context, String cardMoneySwitch) {
        // Memory only, even though cleanRequestParam deletes a "request_money_switch" key.
        mMoneySwitch = cardMoneySwitch;
    }

    public void setIsStore(boolean isStore) {
        this.isStore = isStore;
    }

    public boolean getIsStore(){
        return isStore;
    }

    public String getCardMoneySwitch(Context context) {
        return mMoneySwitch;
    }
    /******************************************余额支付信息end********************************************************/

    public void cleanRequestParam(Context context) {
        // Resets to false, the non-store case, rather than the field's initial true.
        isStore = false;
        sub_unit_num_id = "";
        sub_unit_name = "";
        sub_address = "";
        distance = "";
        consignee = "";
        consignee_phone = "";
        pick_up_begin_time = "";
        pick_up_end_time = "";
        latitude = "";
        longitude = "";
        store_stock = 0;
        quantity = 0;
        goodList = null;
        mOrderPayList = null;
        mErpExtendBean = null;
        mAddressBean = null;
        mCouponsBean = null;
        mPostCouponsBean = null;
        mHourPostCouponsBean = null;
        mPostCoupons = null;
        mHourPostCoupons = null;
        memoMessage = null;
        mIntegral = null;
        mRemark = null;
        mMoney = 0.0 ;
        gift_freight_type = 0;
        // This also clears the static position used by every instance.
        currentSkuPosition = 0;
        mMoneySwitch = null;
        whether_open_player_card = false;
        isAddressRefresh = false;
        isOpenCardRefresh = false;
        isNoCouponGoods = false;
        changeAddressRefreshCoupon = false;
        changeCouponRefreshCoupon = false;
        card_select_order_id = null;
        // Deleting these keys keeps the remark and points getters from reloading the previous
        // order's values. isAgree, isExchangeRefresh, isTabChangeRefresh,
        // open_card_select_position, reserved_no, mOpenCardCoupons, hourFreeBean and mPayTypeId
        // are left unchanged.
        SharedPreferenceUtil.deleteValueInSP(context, "request_param_name", "request_address_par");
        SharedPreferenceUtil.deleteValueInSP(context, "request_param_name", "request_coupons_par");
        SharedPreferenceUtil.deleteValueInSP(context, "request_param_name", "request_remark_par");
        SharedPreferenceUtil.deleteValueInSP(context, "request_param_name", "request_integral_par");
        SharedPreferenceUtil.deleteValueInSP(context, "request_param_name", "request_money_par");
        SharedPreferenceUtil.deleteValueInSP(context, "request_param_name", "request_money_switch");
        SharedPreferenceUtil.deleteValueInSP(context, "request_param_name", "request_post_coupons_par");
    }
}
