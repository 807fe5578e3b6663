/*
 * Builds the payment-summary section of the order confirmation screen as a list of floors and
 * keeps it in step with several grouped PreLoader results that share this combine's key. onUIReady
 * first requests the shop's freight template over the network and only then listens for the order
 * info. When that info arrives, a CoPayEntity is built, and the coupon, discount and address
 * listeners then read and update it as shared state. A listener whose data comes before the entity
 * exists sets a flag, and those loaders are refreshed once the entity is built. Clicks on the pay
 * view write coupon, points and card-money choices into CoReqParUtils and refresh the discount
 * loader, whose result flows back into the entity and triggers a redraw.
 */
package com.draterio.app.confirmorder.order.combines;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoAddressBean;
import com.draterio.app.confirmorder.bean.CoCouponResult;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoCouponsParam;
import com.draterio.app.confirmorder.bean.CoDisCountResult;
import com.draterio.app.confirmorder.bean.CoIntegralBean;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.bean.ScTemplateInfo;
import com.draterio.app.confirmorder.order.floor.opencard.OpenCouponItem;
import com.draterio.app.confirmorder.order.floor.pay.CoPayEntity;
import com.draterio.app.confirmorder.utils.CoCouponPrices;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class CoPayCombine extends AbstractFloorCombine implements CoPayEntity.CoPayEvent {
    /**
     * UI handle captured in onUIReady; it is passed to info2Insert whenever the floors are rebuilt
     * or a load fails.
     */
    private IUI            mIUI;
    /**
     * Model behind the single pay floor. It stays null until an order-info result with code 0
     * arrives, and every listener and click handler reads or mutates it after that.
     */
    private CoPayEntity    mPayEntity;
    /**
     * Order parameters parsed from the constructor's JSON extra. It stays null when extra is empty
     * and is copied into each newly built pay entity.
     */
    private CoParam        mOrderParam;
    /**
     * Chosen main coupon, kept outside the entity so that a rebuilt entity and each discount
     * result start from the same selection. It is set by the default choice in getUseCoupons and
     * by the coupon picker result.
     */
    private CoCouponsBean  mSelectCoupons;
    /**
     * Chosen freight coupon, kept and restored in the same way as mSelectCoupons.
     */
    private CoCouponsBean  mSelectPostCoupons;

    /**
     * Set once a successful coupon result has been processed. Together with getTotalData it gates
     * the one-time default selection in getUseCoupons.
     */
    private boolean        getCouponData;
    /**
     * Set once a discount result has been applied to the entity.
     */
    private boolean        getTotalData;
    /**
     * Turns true the first time getUseCoupons makes its default choice. After that, coupon results
     * no longer copy their computed defaults into the selection fields.
     */
    private boolean        hasGet;
    /**
     * Set by the coupon, discount or address listener when its data arrived while mPayEntity was
     * still null. refreshMissedData clears it after re-requesting.
     */
    private boolean        mMissedData;

    /**
     * The key names the PreLoader group that every listener in this class subscribes to.
     */
    public CoPayCombine(int key, String extra) {
        super(key);
        if (!TextUtils.isEmpty(extra)) {
            mOrderParam = new Gson().fromJson(extra, CoParam.class);
        }
    }

    /**
     * Registers all four listeners. The order-info listener is attached only after the freight
     * request completes, so the other three can fire first and then rely on mMissedData.
     */
    @Override
    protected void onUIReady(IUI iui, boolean uiReused) {
        mIUI = iui;
        listenerOrderInfoData();
        listenerCouponData();
        listenerDiscountData();
        listenerAddressData();
    }

    private void listenerOrderInfoData() {

        // The request body carries only the shop id. If putting it fails, the error is printed and
        // the request is still sent.
        JSONObject param = new JSONObject();
        try {
            param.put("ec_shop_num_id", NetworkConfig.getShopId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The success and failure callbacks register the same order-info listener. Only the
        // success path copies order_money from the freight template into the entity.
        NetworkHelperUtil.queryKLCWApi(
                "com.xdl.cn.service.app.AppDlyTmplService.findFreightTemplateByShopId",
                param.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        // Parsed before the listener is registered so the closure captures the
                        // template. A null result or null data leaves the entity's money unset.
                        XEntity<ScTemplateInfo> dataInfo = JsonConvertUtils.jsonToObject(s, new TypeToken<XEntity<ScTemplateInfo>>() {
                        }.getType());

                        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {

                            @Override
                            public void onDataArrived(ConfirmOrderResult orderResult) {

                                // Clearing first makes a repeated arrival replace the floors
                                // instead of appending to them. On a null or non-zero-code result
                                // the screen is redrawn with no floors.
                                getFloors().clear();

                                if (orderResult == null || orderResult.code != 0) {
                                    info2Insert(mIUI);
                                    return;
                                }

                                // A 15-unit transparent spacer floor precedes the pay floor.
                                add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

                                // Each arrival creates a fresh entity, so earlier coupon lists and
                                // flags are dropped. Only the mSelectCoupons and
                                // mSelectPostCoupons selections carry over.
                                mPayEntity = new CoPayEntity();
                                mPayEntity.mTotalBean = orderResult.total;
                                mPayEntity.mIntegralBean = orderResult.integral;
                                mPayEntity.mAddressBean = orderResult.member_adr;
                                mPayEntity.mOrderParam = mOrderParam;
                                mPayEntity.mDeductTag = false;
                                if (dataInfo != null && dataInfo.data != null) {
                                    mPayEntity.money = dataInfo.data.order_money;
                                }

                                // The point balance falls back to 0 when the result has no
                                // integral block.
                                if (orderResult.integral != null) {
                                    mPayEntity.mIntegral = orderResult.integral.usr_point;
                                }
                                else {
                                    mPayEntity.mIntegral = 0;
                                }

                                mPayEntity.couponsBean = mSelectCoupons;
                                mPayEntity.postCouponsBean = mSelectPostCoupons;
                                mPayEntity.itemEvent = CoPayCombine.this;

                                Floor payView = Floor.buildFloor(R.layout.co_pay_view, mPayEntity);
                                add(payView);
                                info2Insert(mIUI);
                                // This must run after mPayEntity is assigned, or the re-requested
                                // loaders would again find it null and set the flag.
                                refreshMissedData();
                            }

                            @Override
                            public String keyInGroup() {
                                return "ConfirmOrderInfoLoader";
                            }
                        });
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Mirrors the success path, except that no freight-template money is set.
                        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {

                            @Override
                            public void onDataArrived(ConfirmOrderResult orderResult) {

                                getFloors().clear();

                                if (orderResult == null || orderResult.code != 0) {
                                    info2Insert(mIUI);
                                    return;
                                }

                                add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

                                mPayEntity = new CoPayEntity();
                                mPayEntity.mTotalBean = orderResult.total;
                                mPayEntity.mIntegralBean = orderResult.integral;
                                mPayEntity.mAddressBean = orderResult.member_adr;
                                mPayEntity.mOrderParam = mOrderParam;
                                mPayEntity.mDeductTag = false;

                                if (orderResult.integral != null) {
                                    mPayEntity.mIntegral = orderResult.integral.usr_point;
                                }
                                else {
                                    mPayEntity.mIntegral = 0;
                                }

                                mPayEntity.itemEvent = CoPayCombine.this;
                                mPayEntity.postCouponsBean = mSelectPostCoupons;
                                mPayEntity.couponsBean = mSelectCoupons;
                                Floor payView = Floor.buildFloor(R.layout.co_pay_view, mPayEntity);
                                add(payView);
                                info2Insert(mIUI);
                                refreshMissedData();
                            }

                            @Override
                            public String keyInGroup() {
                                return "ConfirmOrderInfoLoader";
                            }
                        });
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * All three dependent loaders are re-requested, because the flag does not record which ones
     * missed. For example, if only the address arrives early, the coupon and discount loaders are
     * refreshed too once the entity is built.
     */
    private void refreshMissedData() {
        if (mMissedData) {
            mMissedData = false;
            PreLoader.refresh(getKey(), "CoCouponLoader");
            PreLoader.refresh(getKey(), "CoDiscountLoader");
            PreLoader.refresh(getKey(), "CoAddressLoader");
        }
    }

    /**
     * 监听优惠券列表
     */
    private void listenerCouponData() {
        // Splits the coupons into ranked groups, picks a default main coupon and a default freight
        // coupon, and publishes the merged list to the entity.
        PreLoader.listenData(getKey(), new GroupedDataListener<CoCouponResult>() {
            @Override
            public void onDataArrived(CoCouponResult couponResult) {
                // A failed result triggers a redraw and leaves the previous coupon state on the
                // entity untouched.
                if (couponResult == null || couponResult.code != 0) {
                    info2Insert(mIUI);
                    return;
                }
                if (mPayEntity == null) {
                    mMissedData = true;
                    return;
                }
                // availableCs and couponPostage come from CoUtils. The items of couponResult.list
                // are converted through changeEntity (qtype "3") into cc when usable and cousList
                // when not.
                List<CoCouponsBean> availableCs = CoUtils.getCoupons(couponResult);
                List<CoCouponsBean> cc = new ArrayList<>();
                List<CoCouponsBean> cousList = new ArrayList<>();
                // Current time in milliseconds, used below for the window check on items that
                // already carry dates.
                long eTime = DateUtil.getCurrentTimeInLong();
                List<CoCouponsBean> couponPostage = CoUtils.getPostCoupons(couponResult);
                if (couponResult.list != null && couponResult.list.size() > 0) {
                    for (int i = 0; i < couponResult.list.size(); i++) {
                        OpenCouponItem cs = couponResult.list.get(i);
                        // When either date is missing, both are computed relative to now and
                        // written back into the item: start is fixed_begin_term days ahead, and
                        // end is fixed_begin_term plus fixed_term days ahead. Such an item is
                        // usable only if fixed_begin_term is 0, fixed_term is positive, and
                        // applicable_platform is empty or contains "99". For example, begin 0 and
                        // term 7 is usable now, while begin 2 is not.
                        if (cs.use_begin_date == null || cs.use_begin_end == null) {
                            cs.use_begin_date = DateUtil.getCurrentTimeDaysLater(cs.fixed_begin_term); //开始时间
                            cs.use_begin_end = DateUtil.getCurrentTimeDaysLater(cs.fixed_begin_term + cs.fixed_term);  //结束时间
                            if (cs.fixed_begin_term == 0 && cs.fixed_term > 0) {
                                if (!TextUtils.isEmpty(cs.applicable_platform) && !cs.applicable_platform.contains("99")) {
                                    cs.canUse = false;
                                } else {
                                    cs.canUse = true;
                                }
                            } else {
                                cs.canUse = false;
                            }
                        } else {
                            // Both bounds are exclusive, so an item is unusable at exactly its
                            // start or end millisecond. A non-empty applicable_platform without
                            // "99" also makes it unusable.
                            long sTime = DateUtil.stringMillis(cs.use_begin_date,DateUtil.DEFAULT_FORMAT);
                            long es = DateUtil.stringMillis(cs.use_begin_end,DateUtil.DEFAULT_FORMAT);
                            if (eTime > sTime && eTime < es) {
                                if (!TextUtils.isEmpty(cs.applicable_platform) && !cs.applicable_platform.contains("99")) {
                                    cs.canUse = false;
                                } else {
                                    cs.canUse = true;
                                }
                            } else {
                                cs.canUse = false;
                            }
                        }
                        // Every list item lands in exactly one of cc or cousList.
                        if (cs.canUse) {
                            cc.add(changeEntity(cs));
                        } else {
                            cousList.add(changeEntity(cs));
                        }
                    }
                }
                // max becomes the default main coupon and cbm the default freight coupon. Either
                // stays null when nothing qualifies.
                CoCouponsBean max = null;
                CoCouponsBean cbm = null;
                if (cc.size() != 0) {  //可用的
                    // mPayEntity must already be built by the order-info listener, because this
                    // reads mTotalBean.all_fee; coupon data that arrives first is requested again
                    // once it is built.
                    Collections.sort(cc, new CoCouponPrices(mPayEntity.mTotalBean.all_fee));
                    // The first entry of each group is marked with isShowTitle.
                    cc.get(0).isShowTitle = true;
                    // Usable card coupons compete for the default only while
                    // whether_open_player_card is true.
                    if(CoReqParUtils.getInstance().whether_open_player_card == true){
                        max = cc.get(0);
                    }
                }
                if (cousList.size() != 0) { //不可用的
                    cousList.get(0).isShowTitle = true;
                }
                //玩家卡
                mPayEntity.setCardCouponsAvailable(cc);
                if (availableCs.size() != 0) {
                    // When whether_open_player_card is false, the top-ranked regular coupon always
                    // becomes max. When it is true, a top coupon of qtype "0" leaves max as the cc
                    // choice, which may be null; any other qtype wins only with a larger qmz, and
                    // ties keep the cc choice. For example, a cc best of qmz 10 against a regular
                    // coupon of qmz 15 and qtype "1" picks the regular one.
                    Collections.sort(availableCs, new CoCouponPrices(mPayEntity.mTotalBean.all_fee));
                    CoCouponsBean c = availableCs.get(0);
                    if (TextUtils.equals(c.qtype, "0")) {
                        if(CoReqParUtils.getInstance().whether_open_player_card == false){
                            max = c;
                        }
                    } else {
                        if(CoReqParUtils.getInstance().whether_open_player_card == false){
                            max = c;
                        }else{
                            if(max == null || c.qmz > max.qmz){
                                max = c;
                            }
                        }
                    }
                    availableCs.get(0).isShowTitle = true;
                }
                //默认运费券
                if (couponPostage.size() > 0) {
                    cbm = couponPostage.get(0);
                }
                mPayEntity.couponsBean = max;
                mPayEntity.mDeductTag = false;
                mPayEntity.setPostageCoupons(couponPostage);

                // hasUseCoupon gates both the coupon click and startCouponResult. It is true when
                // any regular coupon or any usable card coupon exists.
                if(availableCs.size() > 0 || cc.size() > 0){
                    mPayEntity.hasUseCoupon = true;
                }else{
                    mPayEntity.hasUseCoupon = false;
                }

                //合并
                if (cc.size() != 0) {
                    availableCs.addAll(0, cc);
                }
                if (cousList.size() != 0) {
                    availableCs.addAll(cousList);
                }

                mPayEntity.setmCoupons(availableCs);
                mPayEntity.couponsBean = max;
                // Every arrival stores the computed max and cbm as request parameters and reloads
                // the discount data. The selection fields, however, follow them only until hasGet
                // is set.
                setCouponRefreshAmount(max,cbm);
                if(!hasGet){
                    mSelectCoupons = max;
                    mSelectPostCoupons = cbm;
                }
                getCouponData = true;
                getUseCoupons(mPayEntity);
                setCouponRefresh(max, mPayEntity.postCouponsBean);
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "CoCouponLoader";
            }
        });
    }

    /**
     * 默认使用优惠券
     */
    private void getUseCoupons(CoPayEntity payEntity) {
        // Waits for both coupon and discount data, because it reads freight_fee from the
        // discount-supplied mTotalBean and the postage list set by the coupon listener. It runs
        // its body at most once per combine.
        if (getCouponData && getTotalData) {
            if(!hasGet){
                hasGet = true;
                //运费券
                if(payEntity.mTotalBean.freight_fee > 0 && payEntity.getPostageCoupons().size() > 0){
                    Collections.sort(payEntity.getPostageCoupons(), new Comparator<CoCouponsBean>() {
                        @Override
                        public int compare(CoCouponsBean userName1, CoCouponsBean userName2) {
                            return  userName1.edate.compareTo(userName2.edate);
                        }
                    });
                    payEntity.postCouponsBean = payEntity.getPostageCoupons().get(0);
                }
                // Records the default pair as the current selection so that later rebuilt entities
                // and discount results reuse it.
                mSelectCoupons = payEntity.couponsBean;
                mSelectPostCoupons = payEntity.postCouponsBean;
                setCouponRefreshAmount(payEntity.couponsBean, payEntity.postCouponsBean);
                setCouponRefresh(payEntity.couponsBean, payEntity.postCouponsBean);
                infoCombineDataChanged();
            }
        }
    }

    /**
     * 金额加载器
     */
    private void listenerDiscountData() {
        // Applies recalculated totals, points and stored-card balance to the entity, then
        // re-applies the stored selections.
        PreLoader.listenData(getKey(), new GroupedDataListener<CoDisCountResult>() {
            @Override
            public void onDataArrived(CoDisCountResult discountResult) {
                if (discountResult == null || discountResult.code != 0) {
                    info2Insert(mIUI);
                    return;
                }
                if (mPayEntity == null) {
                    mMissedData = true;
                    return;
                }

                // mPayEntity is replaced only in the order-info listener. Discount data that
                // arrives before it is requested again once it exists.
                mPayEntity.mTotalBean = discountResult.total;
                mPayEntity.mIntegralBean = discountResult.integral;
                mPayEntity.storedCardMoney = discountResult.stored_card_money;

                if (discountResult.integral != null) {
                    mPayEntity.mIntegral = discountResult.integral.usr_point;
                }
                else {
                    mPayEntity.mIntegral = 0;
                }

                // The stored card-money switch is read on each result, and only "1" turns
                // mOpenCardTag on. The tag therefore follows whatever setCardMoney or the points
                // and coupon handlers last stored.
                String cardMoney = CoReqParUtils.getInstance().getCardMoneySwitch(getActivity());

                Log.e("lcc","cardMoney=="+cardMoney);
                if(!TextUtils.isEmpty(cardMoney) && TextUtils.equals("1",cardMoney)){
                    mPayEntity.mOpenCardTag = true;
                }else{
                    mPayEntity.mOpenCardTag = false;
                }
                getTotalData = true;
                // This overrides any coupon the coupon listener just placed on the entity with
                // mSelectCoupons and mSelectPostCoupons. Both are null until a default or a user
                // choice is recorded.
                mPayEntity.couponsBean = mSelectCoupons;
                mPayEntity.postCouponsBean = mSelectPostCoupons;
                getUseCoupons(mPayEntity);
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "CoDiscountLoader";
            }
        });
    }

    /**
     * 地址加载器
     */
    private void listenerAddressData() {
        PreLoader.listenData(getKey(), new GroupedDataListener<CoAddressBean>() {
            @Override
            public void onDataArrived(CoAddressBean addressBean) {
                // A null address is ignored with no redraw, unlike the failure handling of the
                // other listeners.
                if (addressBean == null) {
                    return;
                }
                if (mPayEntity == null) {
                    mMissedData = true;
                    return;
                }
                mPayEntity.mAddressBean = addressBean;
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "CoAddressLoader";
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(String key, CoPayEntity value) {
        // Dispatches on the string key sent by the pay view. Every branch that changes a price
        // ends in a discount-loader refresh through one of the helpers below.
        CoIntegralBean integralBean = value.mIntegralBean;
        if (TextUtils.equals(key, "coupon")) {//优惠券
            if(!mPayEntity.hasUseCoupon){
                return;
            }
            startCouponResult(value, true);
        }
        else if (TextUtils.equals(key, "tips")) { //提示
            CoUtils.startTipsDialog(getActivity());
        }
        else if (TextUtils.equals(key, "integral")) { //积分开关
            // Each points action first stores the card-money switch as "0", so the next discount
            // result clears mOpenCardTag.
            CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
            // Toggling on requests the integral bean's current usr_point amount, and toggling off
            // requests 0.
            mPayEntity.mDeductTag = !value.mDeductTag;
            infoCombineDataChanged();
            double sl = 0;
            if (mPayEntity.mDeductTag) {
                sl = integralBean.usr_point;
            }
            else {
                sl = 0;
            }
            setIntegralRefreshAmount(sl);
        }
        else if (TextUtils.equals(key, "Less")) { //积分 - 号
            CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
            // Steps the chosen amount held in integralBean.usr_point, bounded by the balance
            // value.mIntegral.
            double numberLess = getNumber("Less", value.mIntegral, integralBean.usr_point);
            setIntegralRefreshAmount(numberLess);
        }
        else if (TextUtils.equals(key, "Add")) { //积分 + 号
            CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
            double numberLess = getNumber("Add", value.mIntegral, integralBean.usr_point);
            setIntegralRefreshAmount(numberLess);
        }
        else if(TextUtils.equals(key,"openCard")){ //玩家卡
            setCardMoney(value);
        }
        else if (TextUtils.equals(key,"freight")) {  //运费券
            // The freight picker opens only when there is a freight fee, the freight coupon list
            // is non-empty, and the address has a contact number. A missing contact number shows a
            // toast instead.
            if(value.mTotalBean.freight_fee > 0 && value.getPostageCoupons() != null && value.getPostageCoupons().size() != 0){
                if(value.mAddressBean != null && !TextUtils.isEmpty(value.mAddressBean.contact_no)){
                    startCouponResult(value, false);
                }else{
                    BLToast.showToast(getActivity(),"请添加收货地址");
                }
            }
        }
    }

    /**
     * 输入框回调
     */
    @Override
    public void afterTextChanged(String integral) {
        // Clamps the typed amount to the range 1 to mIntegral. With a balance of 50, an input of
        // 80 becomes 50 and 0.5 becomes 1, each with a toast. The clamped value is written back to
        // usr_point and deduction is switched on.
        double dl = 0;
        double cy = Double.parseDouble(integral);
        if (cy < 1) {
            BLToast.showToast(getActivity(), "不能少于1积分啦！");
            dl = 1;
        }
        else if (mPayEntity.mIntegral < cy) {
            BLToast.showToast(getActivity(), "不能大于当前积分啦！");
            dl = mPayEntity.mIntegral;
        }
        else {
            dl = cy;
        }
        mPayEntity.mIntegralBean.usr_point = dl;
        mPayEntity.mDeductTag = true;
        infoCombineDataChanged();
        CoUtils.hideSoftInput(getActivity());
        setIntegralRefreshAmount(dl);
    }

    /*
     *优惠券选择
     */
    private void startCouponResult(CoPayEntity value, boolean whetherCoupons) {
        // Repeats the guards from onItemClick, so a direct call still refuses when there is
        // nothing to choose from.
        if(whetherCoupons){
            if(!mPayEntity.hasUseCoupon){
                return;
            }
        }else{
            if (value.getPostageCoupons() == null || value.getPostageCoupons().size() == 0){
                return;
            }
        }
        // The chosen list is serialized with Gson and sent as "param" to the asynchronous picker
        // call. Results arrive in the callback below.
        CoCouponsParam param = new CoCouponsParam();
        if (whetherCoupons) {
            param.mCouponsBeans = value.getmCoupons();
        }
        else {
            param.mCouponsBeans = value.getPostageCoupons();
        }
        param.isCoupon = whetherCoupons;

        CC.obtainBuilder("confirmOrder").setContext(getActivity()).setActionName("CouponsActivity")
                .addParam("param", new Gson().toJson(param)).build().callAsync(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    // A non-empty "data" item is the chosen coupon as JSON, and an empty one
                    // clears the selection. Choosing qtype "3" sets whether_open_player_card,
                    // which steers both the default ranking in the coupon listener and the 99
                    // subtraction in setCardMoney.
                    String dataJson = (String) result.getDataItem("data");
                    CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
                    if (!TextUtils.isEmpty(dataJson)) {
                        if (whetherCoupons) {
                            mSelectCoupons = new Gson().fromJson(dataJson, CoCouponsBean.class);
                            if(TextUtils.equals(mSelectCoupons.qtype,"3")){
                                CoReqParUtils.getInstance().whether_open_player_card = true;
                            }else{
                                CoReqParUtils.getInstance().whether_open_player_card = false;
                            }
                        }
                        else {
                            mSelectPostCoupons = new Gson().fromJson(dataJson, CoCouponsBean.class);
                        }
                    }
                    else {
                        if (whetherCoupons) {
                            mSelectCoupons = null;
                            CoReqParUtils.getInstance().whether_open_player_card = false;
                        }
                        else {
                            mSelectPostCoupons = null;
                        }
                    }

                    // Stores the new pair, reloads the discount data and redraws. An unsuccessful
                    // result leaves every selection unchanged.
                    setCouponRefreshAmount(mSelectCoupons, mSelectPostCoupons);
                    setCouponRefresh(mSelectCoupons, mSelectPostCoupons);
                }
            }
        });
    }

    /*
     *优惠券发生变化，刷新金额
     */
    public void setCouponRefreshAmount(CoCouponsBean couponsBean, CoCouponsBean couponBean) {
        // Both coupons are logged as JSON and stored in CoReqParUtils before the refresh, so the
        // discount reload is requested with the new pair.
        String json = new Gson().toJson(couponsBean).toString();
        Log.e("lcc","CoCouponsBean="+json);
        json = new Gson().toJson(couponBean).toString();
        Log.e("lcc","postCoupons="+json);
        CoReqParUtils.getInstance().setCouponsBean(getActivity(),couponsBean, couponBean);
        PreLoader.refresh(getKey(), "CoDiscountLoader");
    }

    /*
     *刷新积分金额
     */
    public void setIntegralRefreshAmount(double less) {
        // Non-positive amounts are sent as "0", and others are truncated to an integer; for
        // example, 12.7 is sent as "12".
        if (less <= 0) {
            CoReqParUtils.getInstance().setIntegral(getActivity(), "0");
        }
        else {
            CoReqParUtils.getInstance().setIntegral(getActivity(), String.valueOf((int) less));
        }
        PreLoader.refresh(getKey(), "CoDiscountLoader");
    }

    /*
     * 使用玩家卡额度
     */
    public void setCardMoney(CoPayEntity value){
        // Turning the tag on stores the switch as "1" and a card amount of min(payable,
        // storedCardMoney). Payable is all_payment minus 99, floored at 0, while
        // whether_open_player_card is set. For example, all_payment 150 gives 51, and a stored
        // balance of 30 caps the amount at "30.0". Turning the tag off stores only the switch "0".
        mPayEntity.mOpenCardTag = !value.mOpenCardTag;
        infoCombineDataChanged();
        if(mPayEntity.mOpenCardTag){
            CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"1");
            double all_payment = 0;
            if(CoReqParUtils.getInstance().whether_open_player_card){
                all_payment = Math.max(0, value.mTotalBean.all_payment - 99);
            }else{
                all_payment = value.mTotalBean.all_payment;
            }
            //使用玩家卡是需要将钱扣掉，默认去掉99玩卡卡需要的钱
            if(all_payment > value.storedCardMoney){
                CoReqParUtils.getInstance().setCardMoney(getActivity(),String.valueOf(value.storedCardMoney));
            }else{
                CoReqParUtils.getInstance().setCardMoney(getActivity(),String.valueOf(all_payment));
            }

        }else{
            CoReqParUtils.getInstance().setCardMoneySwitch(getActivity(),"0");
        }
        PreLoader.refresh(getKey(), "CoDiscountLoader");
    }

    /*
     *刷新优惠券
     */
    public void setCouponRefresh(CoCouponsBean couponsBean, CoCouponsBean postCouponsBean) {
        // The entity is updated immediately, and the redraw is posted through runOnUiThread.
        mPayEntity.couponsBean = couponsBean;
        mPayEntity.postCouponsBean = postCouponsBean;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                info2Insert(mIUI);
            }
        });
    }

    /**
     * 积分 号 设置
     */
    private double getNumber(String key, double integral, double pointNum) {
        // "Less" decrements but never goes below 1, so 5 becomes 4 and 1 stays 1. Any other key
        // increments unless pointNum has already reached the balance: with a balance of 50, 49
        // becomes 50 and 50 stays 50. Fractional parts are kept.
        double point = 0;
        if (TextUtils.equals("Less", key)) {
            if (pointNum > 1) {
                point = pointNum - 1;
            }
            else {
                point = 1;
            }
        }
        else {
            if (pointNum >= integral) {
                point = pointNum;
            }
            else {
                point = pointNum + 1;
            }
        }
        return point;
    }

    /*
     * entity 转换
     */
    public CoCouponsBean changeEntity(OpenCouponItem couponsBean) {
        // Maps a coupon-list item to a CoCouponsBean of qtype "3", with the name built from
        // face_value. It copies the date strings, including any the coupon listener computed and
        // wrote back.
        CoCouponsBean cb = new CoCouponsBean();
        cb.activityid = couponsBean.series;
        cb.canUse = couponsBean.canUse;
        cb.qmz = Double.valueOf(couponsBean.face_value);
        cb.qtype = "3";
        cb.qname = "玩家卡"+couponsBean.face_value+"元现金券";
        cb.sdate = couponsBean.use_begin_date;
        cb.edate = couponsBean.use_begin_end;
        return cb;
    }
}
