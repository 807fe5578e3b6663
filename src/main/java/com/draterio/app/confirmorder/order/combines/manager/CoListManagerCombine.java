/*
 * Builds the floors of an order-confirmation list from preloaded data and keeps them in step with
 * later loader results and user actions. Each order-info arrival clears the floors. For every
 * settle it then builds a pay bean in the shared CoReqParUtils list, adds address, goods and pay
 * floors, and registers a coupon listener and a discount listener bound to that settle's position.
 * Discount requests for the settles run one at a time through a queue that the discount listeners
 * advance. A version counter silences listeners from earlier arrivals, and the address, pay and
 * goods callbacks trigger loader refreshes that feed back into these listeners.
 */
package com.draterio.app.confirmorder.order.combines.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.baseresource.bean.GoodsSkuBean;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.CoCartGoodBean;
import com.draterio.app.confirmorder.bean.CoCouponListBean;
import com.draterio.app.confirmorder.bean.CoCouponResult;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoDisCountResult;
import com.draterio.app.confirmorder.bean.CoErpExtendResult;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoPriceBean;
import com.draterio.app.confirmorder.bean.CoShopConfigResult;
import com.draterio.app.confirmorder.bean.ConfirmOrderBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.bean.OrderGoPayBean;
import com.draterio.app.confirmorder.events.RefreshCouponAdapterChangeEvents;
import com.draterio.app.confirmorder.order.dataload.CoDiscountLoader;
import com.draterio.app.confirmorder.order.dataload.CoIntegralExtendLoader;
import com.draterio.app.confirmorder.order.dataload.CoOrderInfoLoader;
import com.draterio.app.confirmorder.order.dataload.GoodsSkuDataLoader;
import com.draterio.app.confirmorder.order.floor.address.CoAddressEntity;
import com.draterio.app.confirmorder.order.floor.goods.CoGoodsEntity;
import com.draterio.app.confirmorder.order.floor.opencard.OpenCouponItem;
import com.draterio.app.confirmorder.order.floor.pay.CoPayEntity;
import com.draterio.app.confirmorder.order.floor.payment.CoPaymentEntity;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.confirmorder.utils.RequestStateUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the event target of every address, goods and pay floor it builds, so taps in those
 * floors come back here and turn into loader refreshes whose results reach the listeners below.
 */
public class CoListManagerCombine extends AbstractFloorCombine implements CoAddressEntity.CoAddressEvent, CoPayEntity.CoPayEvent, CoGoodsEntity.CoGoodsEvent {
    /**
     * Optional loading dialog. Every show is posted to the UI thread and guarded by a null check,
     * so a null dialog only skips the display.
     */
    private LoadingProgressDialog mLoading;
    /**
     * Key of the PreLoader group whose loaders this class configures, refreshes and listens to.
     */
    private int mKey;
    /**
     * Parsed from the constructor's JSON and left null when that string is null or empty. The SKU
     * callback writes quantity, item and style ids back into it before handing it to a loader
     * again.
     */
    private CoParam mOrderParam;
    /**
     * Starts true and is set to false only by the success callback of the settle-amount request.
     */
    private boolean firstLoad = true;
    /**
     * Last non-null address picked in an address floor. Its adr_num_id goes to the order-info
     * loader when a SKU or quantity change rebuilds the order.
     */
    private AddressInfoNewBean selectAddress;
    private IUI mIUI;
    /**
     * SKU specs that arrived before any goods entity existed. addGoodsFloor copies them into each
     * goods entity it builds.
     */
    private List<GoodsSkuItemBean> skuList;
    /**
     * Holds only the goods entity built last. With several settles, SKU updates and lucky-bag
     * quantity changes reach that single entity.
     */
    private CoGoodsEntity goodsEntity;
    /**
     * Pay beans in settle order, one per settle. setListUi publishes this same list object to
     * CoReqParUtils, and the listeners index it by settle position, so its order must match the
     * floors.
     */
    private List<OrderGoPayBean> mOrderPayList = new ArrayList<>();
    /**
     * Cart items of every settle that has goods, cleared and refilled on each order-info arrival
     * and handed to the integral extend loader.
     */
    private List<CoCartBean> allCartList = new ArrayList<>();
    /**
     * Set before an order-info refresh that should keep each settle's pick-up choice and address.
     * The next order-info arrival reads it once and resets it.
     */
    private boolean isModeSwitchRefresh = false;

    /**
     * 使用队列保证折扣请求按顺序执行
     */
    private Queue<Integer> discountRefreshQueue = new LinkedList<>();
    /**
     * True while a queued discount request is in flight. addDiscountRefreshTask starts the queue
     * only when this is false.
     */
    private boolean isRefreshingDiscount = false;
    /**
     * Settle position of the request last taken from the queue. After a failed result, only the
     * listener with this position moves the queue on.
     */
    private int discountRequestPosition = -1;
    /**
     * Counts order-info arrivals. The discount, coupon and extend listeners registered for one
     * arrival ignore data once a later arrival has rebuilt the settles.
     */
    private int mOrderInfoVersion = 0;
    /**
     * The last discount result the listeners took, and the one taken before the latest order-info
     * arrival. The loader hands that one again to each listener registered after it, but it
     * belongs to the settles before the rebuild.
     */
    private CoDisCountResult mLastDiscount;
    private CoDisCountResult mDiscountBeforeRebuild;

    /**
     * The param string holds the order parameters as JSON and is read with Gson. The dialog may be
     * null.
     */
    public CoListManagerCombine(int key, String param, LoadingProgressDialog loadingProgressDialog) {
        super(key);
        this.mKey = key;
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            mOrderParam = gson.fromJson(param, CoParam.class);
        }
        this.mLoading = loadingProgressDialog;
    }

    /**
     * Keeps the UI handle that every info2Insert call uses, then registers the SKU and order-info
     * listeners. isComplete is not read.
     */
    @Override
    protected void onUIReady(IUI iui, boolean isComplete) {
        this.mIUI = iui;
        listenOderInfo();
    }

    /**
     * Registers the two listeners that outlive rebuilds. Unlike the per-settle listeners they
     * carry no version check.
     */
    private void listenOderInfo() {
        //监听sku数据
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsSkuBean>() {
            @Override
            public String keyInGroup() {
                return "GoodsOrderSkuDataLoader";
            }

            @Override
            public void onDataArrived(GoodsSkuBean goodsSkuBean) {
                // A null SKU result, or one with a null or empty spec list, changes nothing.
                if (goodsSkuBean == null) {
                    return;
                }
                if (goodsSkuBean.item_spec_list != null && goodsSkuBean.item_spec_list.size() != 0) {
                    // Before the first goods floor exists the specs are cached for addGoodsFloor.
                    // Afterwards they replace the specs of the last built goods entity and the
                    // floors are redrawn.
                    if (goodsEntity == null) {
                        skuList = goodsSkuBean.item_spec_list;
                    } else {
                        goodsEntity.item_spec_list = goodsSkuBean.item_spec_list;
                        infoCombineDataChanged();
                    }
                }
            }
        });

        //监听订单数据
        PreLoader.listenData(getKey(), new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult confirmOrderResult) {
                // The flag is read and cleared first so the rebuild below uses it exactly once,
                // even when the result turns out to be null or empty.
                boolean wasModeSwitch = isModeSwitchRefresh;
                isModeSwitchRefresh = false;
                // The listeners and queued discount tasks of the previous settles are dropped.
                mOrderInfoVersion++;
                // Remembering the current result lets the discount listeners registered below spot
                // the replayed object by identity and drop it.
                mDiscountBeforeRebuild = mLastDiscount;
                // Emptying the queue and resetting the flag lets the settles below start a fresh
                // queue. Any result that answers a dropped task reaches only listeners whose
                // version no longer matches.
                discountRefreshQueue.clear();
                isRefreshingDiscount = false;
                // Floors are cleared before the null checks, so a null result, null settles or an
                // empty settle list ends with an empty list being inserted.
                getFloors().clear();
                if (confirmOrderResult == null) {
                    info2Insert(mIUI);
                    return;
                }
                if (confirmOrderResult.settles == null) {
                    info2Insert(mIUI);
                } else if (confirmOrderResult.settles.size() > 0) {
                    // Coupons load only for orders whose shop_flag is not 1 and that are not lucky
                    // bags; wholesale orders also need the first settle's wholesale coupon flag.
                    // The coupon listeners themselves are registered later in this callback, by
                    // setListUi.
                    if (mOrderParam.shop_flag != 1 && !mOrderParam.isLuckBag) {
                        if (mOrderParam.isWholesale) {
                            if (confirmOrderResult.settles.get(0).wholesale_coupon_use_available) {
                                PreLoader.refresh(mKey, "CoCouponLoader");
                            }
                        } else {
                            PreLoader.refresh(mKey, "CoCouponLoader");
                        }
                    }

                    // 备份原有数据
                    List<OrderGoPayBean> oldPayList = new ArrayList<>(mOrderPayList);
                    // The copy keeps the old beans after the list is cleared. They are matched to
                    // the new settles by index, not by code, to carry over bag choices and, after
                    // a mode switch, pick-up choice and address.
                    mOrderPayList.clear();
                    allCartList.clear();
                    for (int i = 0; i < confirmOrderResult.settles.size(); i++) {
                        // Every settle is marked as pick-up before its floors are built, so
                        // addPayManagerFloor copies true into the pay entity whenever that settle
                        // uses pick-up settlement.
                        confirmOrderResult.settles.get(i).is_ziti = true;
                        setListUi(i, confirmOrderResult.settles.get(i), confirmOrderResult.settles.get(i).code, oldPayList, wasModeSwitch);
                    }
                    ((CoIntegralExtendLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "CoIntegralExtendLoader")).setCoCartBeans(allCartList);
                    PreLoader.refresh(mKey, "CoIntegralExtendLoader");
                    // A new extend listener is registered on every order-info arrival; the earlier
                    // ones ignore the data from then on.
                    listenerExtend();

                    //订单详情页的支付方式列表
                    add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
                    // The payment-method floor and the trailing spacer come after all settle
                    // floors, so they sit at the end of the list.
                    CoPaymentEntity entity = new CoPaymentEntity();
                    Floor floor = Floor.buildFloor(R.layout.co_payment_view, entity);
                    add(floor);
                    // The extra info floor and its spacer appear only when div_name equals this
                    // exact string.
                    if (!TextUtils.isEmpty(mOrderParam.div_name) && TextUtils.equals(mOrderParam.div_name, "盲盒")) {
                        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));
                        Floor infoFloor = Floor.buildFloor(R.layout.co_blind_info_view, "");
                        add(infoFloor);
                    }
                    add(FloorBlankFactory.createBlankFloor(30, R.color.transparent));
                    info2Insert(mIUI);
                } else {
                    info2Insert(mIUI);
                }
            }
        });
    }

    /**
     * Builds one settle's pay bean, appends it to mOrderPayList, adds its floors and listeners and
     * queues its discount request. It must run in position order, because the bean is appended
     * while position later indexes the list. shop_num is the settle's code.
     */
    private void setListUi(int position, ConfirmOrderBean confirmOrderBean, int shop_num, List<OrderGoPayBean> oldPayList, boolean wasModeSwitch) {
        OrderGoPayBean ogb = new OrderGoPayBean();
        ogb.code = confirmOrderBean.code;
        ogb.cartitemlist = confirmOrderBean.shop_cart_item.cartitemlist;
        // Gift goods become cart rows on a fresh bean, so giftItemlist starts as a new list.
        giftGoodDataChange(confirmOrderBean.cart_item_gifts, ogb);
        ogb.total = confirmOrderBean.total;
        ogb.bag_available = confirmOrderBean.bag_available;
        ogb.bag_required = confirmOrderBean.bag_required;
        ogb.bag_price = confirmOrderBean.bag_price;
        // A required bag is always checked. An optional one keeps the choice of the old bean at
        // the same position; for example, bag_available true, bag_required false and old
        // bag_checked true give true. With no old bean it stays at bag_required, which is false
        // here.
        boolean bag_checked = confirmOrderBean.bag_required;
        if (oldPayList != null) {
            if (position < oldPayList.size()) {
                OrderGoPayBean oldObg = oldPayList.get(position);
                if (oldObg != null) {
                    if (confirmOrderBean.bag_available && !confirmOrderBean.bag_required) {
                        bag_checked = oldObg.bag_checked;
                    }
                }
            }
        }

        ogb.bag_checked = bag_checked;
        ogb.cart_hour_shop_of_pick_up_model = confirmOrderBean.cart_hour_shop_of_pick_up_model;
        ogb.car_nation_wide_shop_model = confirmOrderBean.car_nation_wide_shop_model;
        // For shop_flag 1 the nationwide model is stored as the pick-up model, so later reads of
        // cart_shop_of_pick_up_model see the nationwide shop.
        if (mOrderParam.shop_flag == 1) {
            ogb.cart_shop_of_pick_up_model = confirmOrderBean.car_nation_wide_shop_model;
        } else {
            ogb.cart_shop_of_pick_up_model = confirmOrderBean.cart_shop_of_pick_up_model;
        }
        // Hour-shop switching is off for draw_status "1" and for "ordinary" goods. Otherwise it
        // needs a pick-up shop whose shop_flag is 1 and an hour model with a non-empty
        // sub_unit_num_id.
        if (!TextUtils.isEmpty(mOrderParam.draw_status) && TextUtils.equals(mOrderParam.draw_status, "1")) {
            ogb.canHourChange = false;
        } else if (TextUtils.equals(mOrderParam.mGoodsType, "ordinary")) {
            ogb.canHourChange = false;
        } else if (confirmOrderBean.cart_shop_of_pick_up_model.shop_flag == 1 && confirmOrderBean.cart_hour_shop_of_pick_up_model != null && !TextUtils.isEmpty(confirmOrderBean.cart_hour_shop_of_pick_up_model.sub_unit_num_id)) {
            ogb.canHourChange = true;
        } else {
            ogb.canHourChange = false;
        }
        // For ordinary goods, draw_status "1" means delivery with the settle's address. Otherwise
        // the global buyType decides, and only buyType 2 gives pick-up, which also drops the
        // address.
        if (TextUtils.equals(mOrderParam.mGoodsType, "ordinary")) {
            if (!TextUtils.isEmpty(mOrderParam.draw_status) && TextUtils.equals(mOrderParam.draw_status, "1")) {
                ogb.is_ziti = false;
                ogb.adr = confirmOrderBean.adr;
            } else {
                if (HomeLocationShopEntity.getInstance().buyType == 3) {
                    ogb.is_ziti = false;
                    ogb.adr = confirmOrderBean.adr;
                } else if (HomeLocationShopEntity.getInstance().buyType == 2) {
                    ogb.is_ziti = true;
                    ogb.adr = null;
                } else {
                    ogb.is_ziti = false;
                    ogb.adr = confirmOrderBean.adr;
                }
            }
        } else {
            // Other goods start from the settle's address. A pick-up shop with shop_flag 1 gives
            // delivery. The settle code is then compared with two fixed values: the first gives
            // pick-up, and the second gives delivery with no address.
            ogb.adr = confirmOrderBean.adr;
            if (confirmOrderBean.cart_shop_of_pick_up_model.shop_flag == 1) {
                ogb.is_ziti = false;
            } else if (shop_num == 50005999) {
                ogb.is_ziti = true;
            } else if (shop_num == 50006999) {
                ogb.is_ziti = false;
                ogb.adr = null;
            } else {
                ogb.is_ziti = false;
            }
        }

        // After a tab switch or a SKU rebuild, the old bean at the same position sets the mode.
        // Its address replaces the one chosen above only when it is non-null.
        if (wasModeSwitch && oldPayList != null && position < oldPayList.size() && oldPayList.get(position) != null) {
            ogb.is_ziti = oldPayList.get(position).is_ziti;
            if (oldPayList.get(position).adr != null) {
                ogb.adr = oldPayList.get(position).adr;
            }
        }

        mOrderPayList.add(ogb);
        // The list is the same object each time. Assigning it for each settle keeps the singleton
        // pointing at the current list.
        CoReqParUtils.getInstance().mOrderPayList = mOrderPayList;
        // One pay entity per settle is shared by the address floor, the pay floor and both
        // listeners below, and each of them updates it in place.
        CoPayEntity mPayEntity = new CoPayEntity();
        mPayEntity.is_good_gift = mOrderParam.is_good_gift;

        // Floors for each settle go in this order: spacer, address, goods (only when the cart has
        // items) and pay.
        add(FloorBlankFactory.createBlankFloor(15, R.color.transparent));

        // 地址、商品列表
        addAddressFloor(confirmOrderBean, position, mPayEntity);
        addGoodsFloor(position, confirmOrderBean);

        // 支付管理区块（包含优惠券和积分）
        addPayManagerFloor(confirmOrderBean, position, mPayEntity);
        // Both listeners capture the current version and this position. The discount request is
        // queued last, after the bean is in the list, because refreshNextDiscount reads the bean
        // at this position.
        listenerCouponData(position, confirmOrderBean, mPayEntity);

        // 折扣数据单独监听并使用队列管理，防止并发冲突
        listenerDiscountData(mPayEntity, position);

        // 触发折扣刷新（加入队列）
        addDiscountRefreshTask(position);
    }

    /**
     * 添加折扣刷新任务到队列
     */
    private void addDiscountRefreshTask(int position) {
        // Only a task offered while the queue is idle starts a request. Later ones wait until a
        // discount listener calls refreshNextDiscount. For example, three settles queue 0, 1 and
        // 2, and only 0 is sent at once.
        discountRefreshQueue.offer(position);
        if (!isRefreshingDiscount) {
            refreshNextDiscount();
        }
    }

    /**
     * 顺序执行折扣刷新任务
     */
    private void refreshNextDiscount() {
        // An empty queue clears the running flag; besides an order-info arrival this is the only
        // place it becomes false, so every path through a task must end by calling back here.
        if (discountRefreshQueue.isEmpty()) {
            // Reaching an empty queue is the normal end of a round. The next offered task restarts
            // it.
            isRefreshingDiscount = false;
            return;
        }

        isRefreshingDiscount = true;
        // The queue is not empty here, so the polled Integer unboxes to a value.
        int position = discountRefreshQueue.poll();
        // Recorded so the failure path in the discount listener knows which listener should
        // advance the queue.
        discountRequestPosition = position;

        // A task is sent only when the bean has the shop model the loader needs: the nationwide
        // model for shop_flag 1, the pick-up model otherwise. A task without one is skipped by
        // recursing, one level per skipped task.
        if (mOrderParam.shop_flag == 1) {
            OrderGoPayBean payBean = CoReqParUtils.getInstance().mOrderPayList.get(position);
            if (payBean != null && payBean.car_nation_wide_shop_model != null) {
                CoDiscountLoader loader = (CoDiscountLoader) PreLoader.getDataLoaderByKeyInGroup(
                        mKey, "CoDiscountLoader");
                // The shared loader is told which settle to price before it refreshes. The
                // listeners then compare the result's position with their own.
                loader.setOrder_position(position);
                PreLoader.refresh(mKey, "CoDiscountLoader");
            } else {
                // 如果没有数据，立即处理下一个
                refreshNextDiscount();
            }
        } else {
            OrderGoPayBean payBean = CoReqParUtils.getInstance().mOrderPayList.get(position);
            if (payBean != null && payBean.cart_shop_of_pick_up_model != null) {
                CoDiscountLoader loader = (CoDiscountLoader) PreLoader.getDataLoaderByKeyInGroup(
                        mKey, "CoDiscountLoader");
                loader.setOrder_position(position);
                PreLoader.refresh(mKey, "CoDiscountLoader");
            } else {
                // 如果没有数据，立即处理下一个
                refreshNextDiscount();
            }
        }
    }

    /**
     * Adds the settle's address floor with this class as its event target, then redraws. For
     * shop_flag 1 it also fetches the shop config and writes time_out into this address entity. A
     * failed fetch leaves the entity as built.
     */
    private void addAddressFloor(ConfirmOrderBean confirmOrderBean, int position, CoPayEntity mPayEntity) {
        CoAddressEntity mAddressEntity = new CoAddressEntity();
        mAddressEntity.confirmOrderBean = confirmOrderBean;
        mAddressEntity.order_item_position = position;
        mAddressEntity.is_good_gift = mOrderParam.is_good_gift;
        mAddressEntity.shop_flag = mOrderParam.shop_flag;
        mAddressEntity.itemEvent = this;
        Floor addressFloor = Floor.buildFloor(R.layout.co_select_address_view, mAddressEntity);
        add(addressFloor);

        info2Insert(mIUI);
        // Each settle overwrites the shared goodList, so after a rebuild it holds the cart items
        // of the last settle.
        CoReqParUtils.getInstance().goodList = confirmOrderBean.shop_cart_item.cartitemlist;
        if (mOrderParam.shop_flag == 1) {
            RequestStateUtils.getShopConfig(new SalesCallBack<CoShopConfigResult>() {
                @Override
                public void onSuccess(CoShopConfigResult response) {
                    mAddressEntity.time_out = response.time_out;
                    // The callback redraws the whole list so the address floor picks up the new
                    // timeout.
                    infoCombineDataChanged();
                }

                @Override
                public void onFailed(String error) {
                }
            });
        }
    }

    /**
     * Adds a goods floor only for a settle with cart items and records it as goodsEntity. The same
     * items are appended to allCartList for the extend loader.
     */
    private void addGoodsFloor(int position, ConfirmOrderBean confirmOrderBean) {
        //商品列表
        if (confirmOrderBean.shop_cart_item.cartitemlist != null && confirmOrderBean.shop_cart_item.cartitemlist.size() > 0) {
            List<CoCartBean> cartitemlist = confirmOrderBean.shop_cart_item.cartitemlist;
            if (cartitemlist != null && cartitemlist.size() > 0) {
                allCartList.addAll(cartitemlist);
                goodsEntity = new CoGoodsEntity();
                goodsEntity.mCartBeans = cartitemlist;
                goodsEntity.buyType = mOrderParam.mGoodsType;
                goodsEntity.order_item_position = position;
                goodsEntity.shop_flag = mOrderParam.shop_flag;
                goodsEntity.is_good_gift = mOrderParam.is_good_gift;
                goodsEntity.event_tip = mOrderParam.event_tip;
                goodsEntity.isLuckBag = mOrderParam.isLuckBag;
                goodsEntity.goodsEvent = this;
                goodsEntity.luckQuantity = mOrderParam.quantity;
                // orderType is 2 for shop_flag 1 orders or pick-up shops whose shop_flag is 1, 4
                // for pick-up settlement, and 1 otherwise. For example, param shop_flag 0, pick-up
                // shop_flag 0 and pick_up_settlement_type true give 4.
                if (mOrderParam.shop_flag == 1) {
                    goodsEntity.max_store = confirmOrderBean.car_nation_wide_shop_model.max_store;
                    goodsEntity.cart_shop_of_pick_up_model = confirmOrderBean.car_nation_wide_shop_model;
                    goodsEntity.orderType = 2;
                } else {
                    // Lucky bags are capped at the param's buy_max_quantity. Other orders without
                    // shop_flag 1 leave max_store unset here.
                    if (mOrderParam.isLuckBag) {
                        goodsEntity.max_store = mOrderParam.buy_max_quantity;
                    }
                    goodsEntity.cart_shop_of_pick_up_model = confirmOrderBean.cart_shop_of_pick_up_model;
                    if (confirmOrderBean.cart_shop_of_pick_up_model.shop_flag == 1) {
                        goodsEntity.orderType = 2;
                    } else if (confirmOrderBean.pick_up_settlement_type) {
                        goodsEntity.orderType = 4;
                    } else {
                        goodsEntity.orderType = 1;
                    }
                }

                // Specs that arrived before any goods entity existed are applied here.
                if (skuList != null && skuList.size() > 0) {
                    goodsEntity.item_spec_list = skuList;
                }
                goodsEntity.shop_stock = mOrderParam.shop_stock;
                Floor goodsFloor = Floor.buildFloor(R.layout.co_hour_goods_view, goodsEntity);
                add(goodsFloor);
                info2Insert(mIUI);
            }
        }
    }

    /**
     * 优惠券和积分区块
     */
    private void addPayManagerFloor(ConfirmOrderBean confirmOrderBean, int position, CoPayEntity mPayEntity) {
        // A null bean adds no pay floor and only triggers a redraw.
        if (confirmOrderBean == null) {
            info2Insert(mIUI);
            return;
        }
        mPayEntity.mTotalBean = confirmOrderBean.total;
        mPayEntity.shop_flag = mOrderParam.shop_flag;
        mPayEntity.code = confirmOrderBean.code;
        // 设置积分信息
        mPayEntity.mIntegralBean = confirmOrderBean.integral;
        mPayEntity.wholesale_coupon_use_available = confirmOrderBean.wholesale_coupon_use_available;
        mPayEntity.mOrderParam = mOrderParam;
        mPayEntity.order_item_position = position;
        mPayEntity.cart_shop_of_pick_up_model = confirmOrderBean.cart_shop_of_pick_up_model;
        mPayEntity.mDeductTag = false;
        // Only settles with pick-up settlement pass their pick-up flag and address to the pay
        // entity. Others get delivery and no address.
        if (confirmOrderBean.pick_up_settlement_type) {
            mPayEntity.is_ziti = confirmOrderBean.is_ziti;
            mPayEntity.mAddressBean = confirmOrderBean.adr;
        } else {
            mPayEntity.mAddressBean = null;
            mPayEntity.is_ziti = false;
        }
        // Missing integral info counts as zero usable points.
        if (confirmOrderBean.integral != null) {
            mPayEntity.mIntegral = confirmOrderBean.integral.usr_point;
        } else {
            mPayEntity.mIntegral = 0.0;
        }
        mPayEntity.couponsBean = confirmOrderBean.mCouponsBean;
        mPayEntity.itemEvent = this;
        mPayEntity.storedCardMoney = confirmOrderBean.stored_card_money;
        // Each settle overwrites the singleton's stored-card money, so the last settle's value
        // stays until a discount result replaces it.
        CoReqParUtils.getInstance().mMoney = confirmOrderBean.stored_card_money;
        Floor payFloor = Floor.buildFloor(R.layout.co_pay_view, mPayEntity);
        add(payFloor);
        info2Insert(mIUI);
        // The two flags answer different questions. isNoCouponGoods becomes true if any item
        // cannot use cash coupons, and isNoCouponAllGoods becomes false if any item can. For
        // example, one allowed item and one barred item give true and false. Neither flag is
        // touched for an empty cart.
        if (!(confirmOrderBean.shop_cart_item == null || confirmOrderBean.shop_cart_item.cartitemlist == null || confirmOrderBean.shop_cart_item.cartitemlist.size() == 0)) {
            for (int i = 0; i < confirmOrderBean.shop_cart_item.cartitemlist.size(); i++) {
                if (!confirmOrderBean.shop_cart_item.cartitemlist.get(i).is_coupon_cash_reduce_available) {
                    mPayEntity.isNoCouponGoods = true;
                }
                if (confirmOrderBean.shop_cart_item.cartitemlist.get(i).is_coupon_cash_reduce_available) {
                    mPayEntity.isNoCouponAllGoods = false;
                }
            }
        }
    }


    /**
     * 监听积分扩展数据
     */
    private void listenerExtend() {
        // Captures the arrival count, so this listener stops acting after the next rebuild.
        final int version = mOrderInfoVersion;
        PreLoader.listenData(getKey(), new GroupedDataListener<CoErpExtendResult>() {
            @Override
            public String keyInGroup() {
                return "CoIntegralExtendLoader";
            }

            @Override
            public void onDataArrived(CoErpExtendResult extendResult) {
                if (version != mOrderInfoVersion) {
                    return;
                }
                // A null, failed or empty result leaves the previous extend list in the singleton
                // and only redraws.
                if (extendResult == null || extendResult.code != 0
                        || extendResult.extend_list == null
                        || extendResult.extend_list.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }
                CoReqParUtils.getInstance().mErpExtendBean = extendResult.extend_list;
                // A good result replaces the shared extend list and redraws, so the pay floors
                // read the new entries.
                infoCombineDataChanged();
            }
        });
    }

    /**
     * 监听折扣数据
     * 监听折扣刷新,需要刷新优惠券和地址数据
     */
    private void listenerDiscountData(CoPayEntity mPayEntity, int position) {
        // Bound to one settle's pay entity and position. Each settle registers its own listener
        // under this key, so the steps before the position check below may run once for each of
        // them.
        final int version = mOrderInfoVersion;
        PreLoader.listenData(getKey(), new GroupedDataListener<CoDisCountResult>() {
            @Override
            public String keyInGroup() {
                return "CoDiscountLoader";
            }

            @Override
            public void onDataArrived(CoDisCountResult coDisCountResult) {
                // The identity check drops the result replayed from before the rebuild. A freshly
                // loaded result is a different object and passes.
                if (version != mOrderInfoVersion
                        || (coDisCountResult != null && coDisCountResult == mDiscountBeforeRebuild)) {
                    return;
                }
                // Recorded before the failure check, so a failed result is also the one compared
                // after the next rebuild.
                mLastDiscount = coDisCountResult;
                Log.e("licc", "result.position===== " + (coDisCountResult == null ? null : coDisCountResult.position));

                // On failure, only the listener whose position matches the request taken from the
                // queue advances it, so the queue moves on once.
                if (coDisCountResult == null || coDisCountResult.code != 0) {
                    info2Insert(mIUI);
                    if (position == discountRequestPosition) {
                        refreshNextDiscount(); // 刷新下一个
                    }
                    return;
                }
                // The first listener to see the flag clears it, so the coupon request for the
                // result's settle is sent once.
                if (CoReqParUtils.getInstance().changeAddressRefreshCoupon) {
                    updateCoupons(mOrderParam, coDisCountResult.position);
                }
                CoReqParUtils.getInstance().changeAddressRefreshCoupon = false;
                // For shop_flag 1, the coupon loader is refreshed whenever
                // changeCouponRefreshCoupon is false, by each listener that gets this far.
                // Otherwise it is refreshed only by the first listener after a tab switch, which
                // clears isTabChangeRefresh.
                if (mOrderParam.shop_flag == 1) {
                    if (!CoReqParUtils.getInstance().changeCouponRefreshCoupon) {
                        PreLoader.refresh(mKey, "CoCouponLoader");
                        CoReqParUtils.getInstance().changeCouponRefreshCoupon = false;
                    }
                } else {
                    if (CoReqParUtils.getInstance().isTabChangeRefresh) {
                        PreLoader.refresh(mKey, "CoCouponLoader");
                    }
                    CoReqParUtils.getInstance().isTabChangeRefresh = false;
                }

                // The bean changed here belongs to the result's settle, not this listener's. Bag
                // fields change only when the result carries them, and a required bag forces the
                // check on.
                OrderGoPayBean orderGoPayBean = CoReqParUtils.getInstance().mOrderPayList.get(coDisCountResult.position);
                if (coDisCountResult.bag_available != null) {
                    orderGoPayBean.bag_available = coDisCountResult.bag_available;
                    if (coDisCountResult.bag_required != null) {
                        orderGoPayBean.bag_required = coDisCountResult.bag_required;
                        if (coDisCountResult.bag_required) {
                            orderGoPayBean.bag_checked = true;
                        }
                    }
                    if (coDisCountResult.bag_price != null) {
                        orderGoPayBean.bag_price = coDisCountResult.bag_price;
                    }
                }
                // The result's code is 0 at this point. So this block runs only while the settle's
                // bean still holds a non-zero code and then sets it to 0, and later results for
                // that settle skip it until the next rebuild. It also zeroes the code on this
                // listener's own pay entity.
                if (orderGoPayBean.code != 0) {
                    mPayEntity.code = 0;
                    orderGoPayBean.code = coDisCountResult.code;
                    orderGoPayBean.cartitemlist = coDisCountResult.current_cart.cartitemlist;
                    orderGoPayBean.total = coDisCountResult.total;
                    // The pick-up shop is replaced only when the result names it with both an id
                    // and a name.
                    if(!TextUtils.isEmpty(coDisCountResult.cart_shop_of_pick_up_model.sub_unit_num_id)
                            && !TextUtils.isEmpty(coDisCountResult.cart_shop_of_pick_up_model.sub_unit_name)){
                        orderGoPayBean.cart_shop_of_pick_up_model = coDisCountResult.cart_shop_of_pick_up_model;
                    }
                    orderGoPayBean.cart_hour_shop_of_pick_up_model = coDisCountResult.cart_hour_shop_of_pick_up_model;
                    orderGoPayBean.car_nation_wide_shop_model = coDisCountResult.car_nation_wide_shop_model;

                    // Same rule as in setListUi, except that wholesale orders also cannot switch
                    // hour shops.
                    if (!TextUtils.isEmpty(mOrderParam.draw_status) && TextUtils.equals(mOrderParam.draw_status, "1")) {
                        orderGoPayBean.canHourChange = false;
                    } else if (TextUtils.equals(mOrderParam.mGoodsType, "ordinary")) {
                        orderGoPayBean.canHourChange = false;
                    } else if (coDisCountResult.cart_shop_of_pick_up_model.shop_flag == 1
                            && coDisCountResult.cart_hour_shop_of_pick_up_model != null
                            && !TextUtils.isEmpty(coDisCountResult.cart_hour_shop_of_pick_up_model.sub_unit_num_id)
                            && !mOrderParam.isWholesale) {
                        orderGoPayBean.canHourChange = true;
                    } else {
                        orderGoPayBean.canHourChange = false;
                    }
                }

                //支付信息模块
                Log.e("licc", "result.position = " + coDisCountResult.position);
                // Only the listener of the priced settle updates its pay entity, redraws and moves
                // the queue on. This also happens for results of refreshes started outside the
                // queue, such as an address pick or an hour-shop change.
                if (position == coDisCountResult.position) {
                    mPayEntity.mTotalBean = coDisCountResult.total;
                    mPayEntity.mIntegralBean = coDisCountResult.integral;
                    mPayEntity.storedCardMoney = coDisCountResult.stored_card_money;
                    CoReqParUtils.getInstance().mMoney = coDisCountResult.stored_card_money;
                    CoReqParUtils.getInstance().mOrderPayList.get(position).car_nation_wide_shop_model = coDisCountResult.car_nation_wide_shop_model;
                    // Gift rows are refilled in place from the result, so a null or empty gift
                    // list clears them.
                    giftGoodDataChange(coDisCountResult.cart_item_gifts, CoReqParUtils.getInstance().mOrderPayList.get(position));

                    if (coDisCountResult.integral != null) {
                        mPayEntity.mIntegral = coDisCountResult.integral.usr_point;
                    } else {
                        mPayEntity.mIntegral = 0.0;
                    }
                    // Hour-shop switching is decided again from the updated bean and the result's
                    // hour model. It applies the same draw_status and goods-type exclusions as
                    // setListUi, without the wholesale check.
                    if (CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.shop_flag == 1
                            && coDisCountResult.cart_hour_shop_of_pick_up_model != null && !TextUtils.isEmpty(coDisCountResult.cart_hour_shop_of_pick_up_model.sub_unit_num_id)) {
                        CoReqParUtils.getInstance().mOrderPayList.get(position).cart_hour_shop_of_pick_up_model = coDisCountResult.cart_hour_shop_of_pick_up_model;
                        if (!TextUtils.isEmpty(mOrderParam.draw_status) && TextUtils.equals(mOrderParam.draw_status, "1")) {
                            CoReqParUtils.getInstance().mOrderPayList.get(position).canHourChange = false;
                        } else if (TextUtils.equals(mOrderParam.mGoodsType, "ordinary")) {
                            CoReqParUtils.getInstance().mOrderPayList.get(position).canHourChange = false;
                        } else {
                            CoReqParUtils.getInstance().mOrderPayList.get(position).canHourChange = true;
                        }
                    } else {
                        CoReqParUtils.getInstance().mOrderPayList.get(position).canHourChange = false;
                    }

                    // With stored-card money switched on, the settle's userMoney takes the
                    // result's stored_card_discount. Address picks and tab switches turn the
                    // switch off before they refresh.
                    if (CoReqParUtils.getInstance().mOrderPayList.get(position).cardMoney_is_open) {
                        mPayEntity.mOpenCardTag = true;
                        CoReqParUtils.getInstance().mOrderPayList.get(position).userMoney = coDisCountResult.total.stored_card_discount;
                    } else {
                        mPayEntity.mOpenCardTag = false;
                    }

                    infoCombineDataChanged();
                    // 继续刷新下一个折扣
                    refreshNextDiscount();
                }
            }
        });
    }

    /**
     * 监听优惠券数据
     */
    private void listenerCouponData(int position, ConfirmOrderBean confirmOrderBean, CoPayEntity mPayEntity) {
        // Captures the arrival count, so coupon results after the next rebuild are ignored here.
        final int version = mOrderInfoVersion;
        PreLoader.listenData(getKey(), new GroupedDataListener<CoCouponResult>() {
            @Override
            public String keyInGroup() {
                return "CoCouponLoader";
            }

            @Override
            public void onDataArrived(CoCouponResult coCouponResult) {
                if (version != mOrderInfoVersion) {
                    return;
                }
                // A null or failed result keeps the previous coupon state and only redraws.
                if (coCouponResult == null || coCouponResult.code != 0) {
                    info2Insert(mIUI);
                    return;
                }
                // An empty card-coupon list leaves the earlier mOpenCardCoupons in place.
                if (coCouponResult.list != null && coCouponResult.list.size() > 0) {
                    CoReqParUtils.getInstance().mOpenCardCoupons = coCouponResult.list;
                }

                // Card coupons are split by usability. The split is rebuilt for every result.
                List<CoCouponsBean> cardCouponsAvailable = new ArrayList<>();
                List<CoCouponsBean> cardCouponsNoAvailable = new ArrayList<>();
                long currentTimeInLong = DateUtil.getCurrentTimeInLong();

                // Posted coupon selections survive only when this refresh came from opening a
                // card, and the last settle's callback clears that flag at its end.
                if (!CoReqParUtils.getInstance().isOpenCardRefresh) {
                    CoReqParUtils.getInstance().mPostCouponsBean = null;
                    CoReqParUtils.getInstance().mHourPostCouponsBean = null;
                }
                if (coCouponResult.list != null && coCouponResult.list.size() > 0) {
                    for (int i = 0; i < coCouponResult.list.size(); i++) {
                        OpenCouponItem item = coCouponResult.list.get(i);
                        // Without explicit dates, the window is computed from fixed_begin_term and
                        // from fixed_begin_term plus fixed_term. Such a coupon is usable only when
                        // fixed_begin_term is 0 and fixed_term is positive; for example, 0 and 7
                        // pass, while 2 and 7 do not. An empty applicable_platform, or one
                        // containing "99", passes the platform test.
                        if (item.use_begin_date == null || item.use_begin_end == null) {
                            item.use_begin_date = DateUtil.getCurrentTimeDaysLater(item.fixed_begin_term);
                            item.use_begin_end = DateUtil.getCurrentTimeDaysLater(item.fixed_begin_term + item.fixed_term);
                            if (item.fixed_begin_term == 0 && item.fixed_term > 0) {
                                if (TextUtils.isEmpty(item.applicable_platform) || item.applicable_platform.contains("99")) {
                                    item.canUse = true;
                                } else {
                                    item.canUse = false;
                                }
                            } else {
                                item.canUse = false;
                            }
                        } else {
                            // Dated coupons are usable only strictly inside their window, so both
                            // bounds are excluded. The same platform test applies.
                            long useBeginTime = DateUtil.stringMillis(item.use_begin_date, DateUtil.DEFAULT_FORMAT);
                            long useEndTime = DateUtil.stringMillis(item.use_begin_end, DateUtil.DEFAULT_FORMAT);
                            if (currentTimeInLong > useBeginTime && currentTimeInLong < useEndTime) {
                                if (TextUtils.isEmpty(item.applicable_platform) || item.applicable_platform.contains("99")) {
                                    item.canUse = true;
                                } else {
                                    item.canUse = false;
                                }
                            } else {
                                item.canUse = false;
                            }
                        }
                        // Card coupons are listed only for orders whose shop_flag is not 1. For
                        // shop_flag 1 both lists stay empty.
                        if (mOrderParam.shop_flag != 1) {
                            if (item.canUse) {
                                cardCouponsAvailable.add(changeEntity(item));
                            } else {
                                cardCouponsNoAvailable.add(changeEntity(item));
                            }
                        }
                    }
                }

                // Only the first coupon of each group shows the group title.
                if (cardCouponsAvailable.size() != 0) {
                    cardCouponsAvailable.get(0).isShowTitle = true;
                }
                if (cardCouponsNoAvailable.size() != 0) {
                    cardCouponsNoAvailable.get(0).isShowTitle = true;
                }
                mPayEntity.setCardCouponsAvailable(cardCouponsAvailable);
                mPayEntity.setCardCouponsNoAvailable(cardCouponsNoAvailable);

                // This is the shared bean list indexed by position, so the shop coupons below are
                // stored on this listener's settle.
                List<OrderGoPayBean> goPayBeans = CoReqParUtils.getInstance().mOrderPayList;
                String sub_unit_num_id;
                // The coupon map is keyed by shop id: the nationwide shop for shop_flag 1, the
                // hour shop once the settle has switched online to one, and the pick-up shop
                // otherwise.
                if (mPayEntity.shop_flag == 1) {
                    sub_unit_num_id = goPayBeans.get(position).car_nation_wide_shop_model.sub_unit_num_id;
                } else {
                    if (goPayBeans.get(position).isOnlineHourChange && goPayBeans.get(position).cart_hour_shop_of_pick_up_model != null) {
                        sub_unit_num_id = goPayBeans.get(position).cart_hour_shop_of_pick_up_model.sub_unit_num_id;
                    } else {
                        sub_unit_num_id = goPayBeans.get(position).cart_shop_of_pick_up_model.sub_unit_num_id;
                    }
                }
                CoCouponListBean couponListBean = coCouponResult.mapList.get(sub_unit_num_id);
                // A shop missing from the map gives an empty coupon list rather than null.
                List<CoCouponsBean> Coupons = couponListBean == null ? new ArrayList<CoCouponsBean>() : CoUtils.getCoupons(couponListBean);
                Log.e("licc", "mCoupons==" + Coupons.size());
                if (Coupons.size() != 0) {
                    Coupons.get(0).isShowTitle = true;
                }
                goPayBeans.get(position).coupons = Coupons;
                // A missing map entry for the shop leaves no shop or freight coupons.
                goPayBeans.get(position).postCoupons = couponListBean == null ? null : couponListBean.able_freight_coupons;

                /*
                判断商城优惠券是否可用
                (1)无商城优惠券 可用卡券数量大于0 可用
                (2)无商城优惠券 可用卡券数量等于0  不可用
                (3)商城优惠券 可用卡券数量等于0  可用
                (4)商城优惠券 可用卡券数量大于0 可用
                 */
                if (goPayBeans.get(position).coupons.size() <= 0 && cardCouponsAvailable.size() <= 0) {
                    // Coupon use is off only when there are no shop coupons and no usable card
                    // coupons. For example, no shop coupons but two usable card coupons still
                    // allows it.
                    mPayEntity.hasUseCoupon = false;
                } else {
                    mPayEntity.hasUseCoupon = true;
                }

                // During an exchange refresh, the list is sent to the coupon adapter over
                // EventBus. With the player card open it holds only shop coupons. Otherwise it
                // holds usable card coupons first, then shop coupons, then unusable card coupons;
                // for example A1, A2, S1, N1.
                if (CoReqParUtils.getInstance().isExchangeRefresh) {
                    List<CoCouponsBean> allCoupons = new ArrayList<>();
                    allCoupons.clear();
                    if (CoReqParUtils.getInstance().whether_open_player_card) {
                        allCoupons.addAll(Coupons);
                    } else {
                        allCoupons.addAll(Coupons);
                        allCoupons.addAll(0, cardCouponsAvailable);
                        allCoupons.addAll(cardCouponsNoAvailable);
                    }
                    EventBus.getDefault().post(new RefreshCouponAdapterChangeEvents(allCoupons));
                }
                if (position == goPayBeans.size() - 1) {
                    CoReqParUtils.getInstance().isOpenCardRefresh = false;
                }
                infoCombineDataChanged();
            }
        });

    }


    /**
     * With an address, this turns off stored-card money for that settle, shows the dialog and
     * re-prices only that settle directly, outside the discount queue. A null address reloads the
     * whole order instead.
     */
    @Override
    public void onAddressSelectClick(int position, AddressInfoNewBean addressInfo) {
        if (addressInfo != null) {
            selectAddress = addressInfo;
            CoReqParUtils.getInstance().mOrderPayList.get(position).cardMoney_is_open = false;
            infoCombineDataChanged();
            if (mLoading != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoading.show();
                    }
                });
            }
            CoDiscountLoader loader = (CoDiscountLoader) PreLoader.getDataLoaderByKeyInGroup(
                    mKey, "CoDiscountLoader");
            loader.setOrder_position(position);
            PreLoader.refresh(mKey, "CoDiscountLoader");
        } else {
            PreLoader.refresh(getKey(), "ConfirmOrderInfoLoader");
        }
    }

    /**
     * Tab点击切换配送方式/到店自提
     */
    @Override
    public void onTabClick(boolean is_ziti, int position) {
        // Reloads the order for a delivery or pick-up tab. The is_ziti argument is not read here.
        if (mLoading != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading.show();
                }
            });
        }
        // Stored-card money is turned off before the reload. isTabChangeRefresh makes the first
        // discount listener reload coupons for orders whose shop_flag is not 1, and
        // isModeSwitchRefresh makes setListUi take each settle's pick-up choice and address from
        // the old beans.
        CoReqParUtils.getInstance().mOrderPayList.get(position).cardMoney_is_open = false;
        // 标记为切换模式刷新，保存原有数据
        CoReqParUtils.getInstance().isTabChangeRefresh = true;
        isModeSwitchRefresh = true;
        PreLoader.refresh(mKey, "ConfirmOrderInfoLoader");
    }

    /**
     * Redraws from the current entity state without reloading anything.
     */
    @Override
    public void onRefreshUiClick() {
        infoCombineDataChanged();
    }

    /**
     * 订单信息刷新
     */
    @Override
    public void onOderInfoRefresh() {
        // Reloads without the mode-switch flag, so setListUi derives pick-up choice and address
        // from the new settles. Bag choices are still carried over by position.
        Log.e("licc", "onOderInfoRefresh");
        if (mLoading != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading.show();
                }
            });
        }
        PreLoader.refresh(mKey, "ConfirmOrderInfoLoader");
    }

    /**
     * Posts the settle-amount request for pick-up using the shared shop id and sub_unit_num_id. On
     * success it clears firstLoad and reloads coupons. The response body and any failure are
     * ignored.
     */
    private void refreshDiscountPre(Context context, int position) {
        JSONObject coupon_param = new JSONObject();
        try {
            coupon_param.put("access_token", MemberInfoUtil.getMemberToken());
            coupon_param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            coupon_param.put("ec_shop_num_id", NetworkConfig.getShopId());
            coupon_param.put("shop_id", NetworkConfig.getShopId());
            coupon_param.put("integral", "0");
            coupon_param.put("tran_type_num_id", "5"); // 到店自提
            coupon_param.put("adr_num_id", CoReqParUtils.getInstance().sub_unit_num_id);
            // Stored-card value is sent only when the switch reads exactly "1". Otherwise the
            // string "0" is sent.
            String cardMoneySwitch = CoReqParUtils.getInstance().getCardMoneySwitch(context);
            if (!TextUtils.isEmpty(cardMoneySwitch) && TextUtils.equals("1", cardMoneySwitch)) {
                coupon_param.put("stored_card_value", CoReqParUtils.getInstance().mOrderPayList.get(position).userMoney);
            } else {
                coupon_param.put("stored_card_value", "0");
            }
        } catch (Exception e) {
            // A JSON error is only printed, and the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.settle.amount", coupon_param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                firstLoad = false;
                PreLoader.refresh(getKey(), "CoCouponLoader");
            }
            @Override
            public void onFailed(CCResult ccResult) {
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Turns gift goods into cart rows flagged isGift, wrapping each price in a CoPriceBean. An
     * existing gift list is refilled in place, so anything holding that list sees the change. A
     * null or empty input empties it.
     */
    private void giftGoodDataChange(List<CoCartGoodBean> cartitemlist, OrderGoPayBean orderGoPayBean) {
        List<CoCartBean> cartBeanList = new ArrayList<>();
        if (cartitemlist != null && cartitemlist.size() > 0) {
            for (int i = 0; i < cartitemlist.size(); i++) {
                CoCartBean cartBean = new CoCartBean();
                cartBean.image_default_id = cartitemlist.get(i).image_default_id;
                cartBean.isGift = true;
                cartBean.item_num_id = cartitemlist.get(i).item_num_id;
                cartBean.title = cartitemlist.get(i).title;
                CoPriceBean priceBean = new CoPriceBean();
                priceBean.price = cartitemlist.get(i).price;
                cartBean.quantity = cartitemlist.get(i).quantity;
                cartBean.price = priceBean;
                cartBeanList.add(cartBean);
            }
        }
        if (orderGoPayBean.giftItemlist == null) {
            orderGoPayBean.giftItemlist = cartBeanList;
        } else {
            orderGoPayBean.giftItemlist.clear();
            orderGoPayBean.giftItemlist.addAll(cartBeanList);
        }
    }

    /**
     * Maps a card coupon onto the shop-coupon shape. Its series becomes both barcode and activity
     * id, qtype is fixed at "3", the name embeds the face value, and the dates are the strings
     * left on the item by the coupon listener.
     */
    public CoCouponsBean changeEntity(OpenCouponItem item) {
        CoCouponsBean bean = new CoCouponsBean();
        bean.qbarcode = String.valueOf(item.series);
        bean.activityid = item.series;
        bean.canUse = item.canUse;
        bean.qmz = Double.valueOf(item.face_value);
        bean.coupontype = item.coupontype;
        bean.qtype = "3";
        bean.qname = "玩家卡" + item.face_value + "元现金券";
        bean.sdate = item.use_begin_date;
        bean.edate = item.use_begin_end;
        return bean;
    }

    /**
     * Re-prices the entity's settle directly through the loader, outside the queue. A successful
     * result for that position still advances the queue in its listener.
     */
    @Override
    public void RefreshDisCount(CoPayEntity mPayEntity) {
        CoDiscountLoader loader = (CoDiscountLoader) PreLoader.getDataLoaderByKeyInGroup(
                mKey, "CoDiscountLoader");
        loader.setOrder_position(mPayEntity.order_item_position);
        PreLoader.refresh(mKey, "CoDiscountLoader");
    }

    /**
     * Replaces one settle's shop coupons with discount coupons followed by cash coupons from the
     * response. The freight coupons are refilled in place when a list exists. Every key in data
     * overwrites the same settle, so the last one wins, and parse errors are only logged.
     */
    public static void updateCoupons(CoParam confirmOrderParam, int position) {
        // The request body holds the member token and id, platform 2, an extra so_sign for gift
        // orders, and a single shop entry for the settle at position.
        JSONObject coupon_param = new JSONObject();
        try {
            coupon_param.put("access_token", MemberInfoUtil.getMemberToken());
            coupon_param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            coupon_param.put("use_platform", "2");
            if (confirmOrderParam != null) {
                if (confirmOrderParam.is_good_gift) {
                    coupon_param.put("so_sign", "123");
                }
            }
            JSONArray shop_info_list = new JSONArray();
            JSONObject shop_info = new JSONObject();
            shop_info.put("shop_id", CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.sub_unit_num_id);
            shop_info.put("shop_type", CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.shop_flag);
            // tran_type_num_id is 3 for a shop whose shop_flag is 1 or for a delivery settle, and
            // 5 for a pick-up settle.
            if (CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.shop_flag == 1) {
                shop_info.put("tran_type_num_id", 3);
            } else {
                if (CoReqParUtils.getInstance().mOrderPayList.get(position).is_ziti) {
                    shop_info.put("tran_type_num_id", 5);
                } else {
                    shop_info.put("tran_type_num_id", 3);
                }
            }
            shop_info_list.put(shop_info);
            coupon_param.put("shop_info_list", shop_info_list);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent.
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.order.settle.coupon.multiple.select", coupon_param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                // This callback only rewrites the settle's coupon lists. Nothing here redraws the
                // floors.
                Log.e("lcc", "single coupon=" + result);
                // The result field and its data field are each parsed again as JSON objects, and
                // every key of data is walked.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("result")) {
                            String data = jsonObject.getString("result");
                            JSONObject object = new JSONObject(data);
                            String data2 = object.getString("data");
                            JSONObject dataObj = new JSONObject(data2);
                            Iterator<String> keys = dataObj.keys();
                            if (keys != null) {
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    Gson gson = new Gson();
                                    CoCouponListBean couponListBean = gson.fromJson(dataObj.getString(key), CoCouponListBean.class);
                                    if (couponListBean != null) {
                                        if (CoReqParUtils.getInstance().mOrderPayList.get(position).coupons == null) {
                                            CoReqParUtils.getInstance().mOrderPayList.get(position).coupons = new ArrayList<>();
                                        }
                                        CoReqParUtils.getInstance().mOrderPayList.get(position).coupons.clear();
                                        if (couponListBean.able_discount_coupons != null) {
                                            CoReqParUtils.getInstance().mOrderPayList.get(position).coupons.addAll(couponListBean.able_discount_coupons);
                                        }
                                        if (couponListBean.able_cash_coupons != null) {
                                            CoReqParUtils.getInstance().mOrderPayList.get(position).coupons.addAll(couponListBean.able_cash_coupons);
                                        }
                                        if (CoReqParUtils.getInstance().mOrderPayList.get(position).coupons.size() != 0) {
                                            CoReqParUtils.getInstance().mOrderPayList.get(position).coupons.get(0).isShowTitle = true;
                                        }
                                        // A null freight list takes the response's list by
                                        // reference. An existing one is refilled in place and
                                        // emptied when the response has none.
                                        if (CoReqParUtils.getInstance().mOrderPayList.get(position).postCoupons == null) {
                                            CoReqParUtils.getInstance().mOrderPayList.get(position).postCoupons = couponListBean.able_freight_coupons;
                                        } else {
                                            CoReqParUtils.getInstance().mOrderPayList.get(position).postCoupons.clear();
                                            if (couponListBean.able_freight_coupons != null) {
                                                CoReqParUtils.getInstance().mOrderPayList.get(position).postCoupons.addAll(couponListBean.able_freight_coupons);
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Switching the hour shop reloads SKU specs for that shop and re-prices the entity's settle.
     * The SKU listener then writes the specs into the last built goods entity.
     */
    @Override
    public void onHourChange(CoGoodsEntity entity, String sub_unit_num_id) {
        GoodsSkuDataLoader loader = (GoodsSkuDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsOrderSkuDataLoader");
        loader.setSub_unit_num_id(sub_unit_num_id);
        PreLoader.refresh(mKey, "GoodsOrderSkuDataLoader");
        CoDiscountLoader dataLoaderByKeyInGroup = (CoDiscountLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "CoDiscountLoader");
        dataLoaderByKeyInGroup.setOrder_position(entity.order_item_position);
        PreLoader.refresh(mKey, "CoDiscountLoader");
    }

    /**
     * A lucky bag only re-prices with the new quantity and updates the goods entity's quantity.
     * Other orders rebuild the whole order with the new item, style and quantity, keeping each
     * settle's pick-up mode and address.
     */
    @Override
    public void onSkuChangeRefresh(GoodsSkuItemBean item, String buyNum) {
        Log.e("licc", "onSkuChangeRefresh");
        if (mLoading != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading.show();
                }
            });
        }
        if (mOrderParam.isLuckBag) {
            CoDiscountLoader dataLoaderByKeyInGroup = (CoDiscountLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "CoDiscountLoader");
            mOrderParam.quantity = buyNum;
            dataLoaderByKeyInGroup.setConfirmDiscountLoader(mOrderParam);
            goodsEntity.luckQuantity = buyNum;
            PreLoader.refresh(mKey, "CoDiscountLoader");
        } else {
            CoOrderInfoLoader dataLoaderByKeyInGroup = (CoOrderInfoLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "ConfirmOrderInfoLoader");
            if (item != null) {
                mOrderParam.item_num_id = item.item_num_id;
                mOrderParam.style_num_id = Long.valueOf(item.style_num_id);
            }
            mOrderParam.quantity = buyNum;
            // With no address picked yet, the loader gets an empty address id.
            dataLoaderByKeyInGroup.setConfirmOrderInfoLoader(mOrderParam, selectAddress == null ? "" : String.valueOf(selectAddress.adr_num_id));
            // Set before the refresh, so the arrival keeps the previous pick-up choices and
            // addresses by position.
            isModeSwitchRefresh = true;
            PreLoader.refresh(mKey, "ConfirmOrderInfoLoader");
        }

    }

    /**
     * Reloads coupons. Each settle's coupon listener from the current arrival then refills its own
     * lists.
     */
    @Override
    public void onCouponRefresh() {
        PreLoader.refresh(getKey(), "CoCouponLoader");
    }

    private void listenerSkuData() {
    }

    private void saveAddressPar(CoAddressEntity addressEntity, String goodInfo, int shop_flag) {

    }

}
