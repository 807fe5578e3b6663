/*
 * Drives the goods detail screen's bottom purchase bar, the collect, share and exchange buttons,
 * and recommendation paging, all from results that PreLoader delivers under mKey. The constructor
 * finds views and attaches clicks, and bindView parses the page parameters and registers one
 * listener per loader group name. The goods-info listener stores mGoodsInfoBean and refreshes the
 * dependent loaders, whose listeners later call setFootView. setGeneralData reduces goods, limit,
 * promotion and stock data to bottom_state. setNoGoods maps that state, together with the
 * HomeLocationShopEntity singleton's buyType and shop_flag, onto the visible buttons and labels.
 * Several listeners dereference mGoodsInfoBean.style, so goods info must arrive first.
 */
package com.draterio.app.goodsdetails.manager;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.baseresource.bean.GoodsSkuBean;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.EmployeeCommissionResult;
import com.draterio.app.goodsdetails.bean.ExchangeGoodsEntity;
import com.draterio.app.goodsdetails.bean.GoodHourAddressResult;
import com.draterio.app.goodsdetails.bean.GoodShopInventoryBean;
import com.draterio.app.goodsdetails.bean.GoodSubscribeEntity;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsLimitCouponItem;
import com.draterio.app.goodsdetails.bean.GoodsLimitCouponsResult;
import com.draterio.app.goodsdetails.bean.GoodsLoveListResult;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.bean.GoodsSelectZitiStotrEntity;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.bean.LimitGoodsResult;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.dataloader.EmployeeShareMoneyLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsBarrageLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsCollectDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsCouponsDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsDefaultHourAddressLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsHourTagLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsInActivityLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsInfoDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsInventoryLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsLimitCouponDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsLoveDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsSalesDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsStoreSubscribeLoader;
import com.draterio.app.goodsdetails.popup.BuyTypeChangeFragment;
import com.draterio.app.goodsdetails.popup.LocationPermissFragment;
import com.draterio.app.goodsdetails.popup.NoticeSettingPop;
import com.draterio.app.goodsdetails.popup.RedeemIntegralPopup;
import com.draterio.app.goodsdetails.presenter.GoodsPresenter;
import com.draterio.app.goodsdetails.util.GoodsCouponUtils;
import com.draterio.app.goodsdetails.util.GoodsDetailTraceUtils;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.goodsdetails.util.SalesUtils;
import com.draterio.app.koc.limited.entity.LimitedActivityDrawBean;
import com.draterio.app.koc.limited.entity.LimitedActivityGoodsBean;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.koc.limited.pop.GoodBuyBottomFragment;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.util.track.data.ShareEntity;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情的Ui成刷新，界面头部不在里面
 */
public class GoodsUiManager {

    //预加载唯一标识
    private int mKey;
    /**
     * Weak reference to the host activity. Later code casts each mContext.get() to
     * FragmentActivity or Activity for popups and permission requests, so the host must be a
     * FragmentActivity.
     */
    private WeakReference<Context> mContext;
    /**
     * Used only by getView when mRootView is null.
     */
    private Activity mActivity;
    //ccId
    private String ccId;
    //商品详情参数
    private String mParam;
    /**
     * When non-null, getView searches this view instead of the activity.
     */
    private View mRootView;
    /**
     * Both location permissions are checked as one group before store selection, and they are
     * requested together with request code 100.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    //加载
    private boolean isFirstLoading = true;
    //是否首次加载库存
    private boolean isFirstLoadInventory = true;
    //商品状态,默认是正常加车和立即购买 3：正常购物车 2、4 缺货 0 限购无资格 1 限购有资格 5-8:抽奖活动 9:秒杀
    private int bottom_state  = 3;
    //兑换状态 -1立即兑换，0不能兑换，1获取积分
    private int exchangeState = -1;
    //活动价格
    private double delPrice = 0;
    //活动标签
    private TagMode tagModel;
    //缺货、限购等按钮
    private RoundTextView mLlNoGoods;
    //加车购买布局
    private LinearLayout mLlAddBuy;
    //加入购物车
    private LinearLayout mLlAddShop;
    //门店抢购布局
    private RoundLinearLayout ll_shop_rob;
    /**
     * Store rush-buy button. setNoGoods shows it for out-of-stock goods with store service when
     * the inventory flag is 1, and its click sends shop_flag 1 in the order payload.
     */
    private RoundRelativeLayout rl_rob_buy;
    //改变状态布局
    private RoundTextView bottom_show_info;
    /**
     * Container of the ordinary bottom buttons; setFootView, setSpikeData and state 1 of
     * setNoGoods make it visible.
     */
    private LinearLayout mLlOrdinary;
    //抽奖活动布局
    private LinearLayout ll_activity_limited;
    /**
     * Action button of the draw-activity bar. setNoGoods sets its colors and text for states 5 to
     * 8, and its click handler dispatches on the same states.
     */
    private RoundTextView tv_limited_av;
    /**
     * Opens the limited-activity home page.
     */
    private RoundTextView tv_more_av;
    /**
     * Buy button inside the ordinary bar; in state 9 setNoGoods squares its left corners.
     */
    private RoundLinearLayout mLlBuy;
    /**
     * Label of mLlBuy. It shows the buy or rush-buy wording, or in state 9 with an exhausted
     * seckill quota a pay-now label with a price.
     */
    private TextView mTvBuy;
    /**
     * Error and empty view. Its refresh re-runs every loader under mKey, and monitorGoodInfo
     * switches it between the timeout, empty and connected states.
     */
    private NeterrorLayout mNetError;
    /**
     * Main content container; it is hidden while mNetError shows an error.
     */
    private RelativeLayout mRlContent;
    //立即拍下
    private ImageView mImCashPurchase;
    //底部布局，服务，收藏
    private LinearLayout mLlServer;
    /**
     * The collect label and icon are set from style.collect on each goods-info load, and
     * monitorCollectChange flips them after a successful toggle.
     */
    private TextView tv_collect;
    private ImageView im_collect;
    /**
     * A tap requires login and triggers GoodsCollectDataLoader.
     */
    private RelativeLayout ll_collect;
    /**
     * Share button; it is also the view the commission runnable scales between 0 and 1.
     */
    private FrameLayout mLlShare;
    //初始收藏状态
    private boolean orgState;
    //积分兑换底部布局
    private LinearLayout ll_bottom_view;
    private RelativeLayout rl_exchange_bottom;
    /**
     * single_btn and the btn_left/btn_right pair are alternatives. setExchangeStateText shows the
     * single button and hides the pair, and setExchangeDoubleStateText shows the pair when
     * sale_sign is "1".
     */
    private RoundTextView single_btn;
    private LinearLayout ll_double_btn;
    private RoundTextView btn_left;
    private RoundTextView btn_right;
    //分享
    private ImageView iv_gif;
    /**
     * initView starts the shake animation on this icon.
     */
    private ImageView iv_red_packet;
    /**
     * Gets the estimated commission text once a result with a positive amount arrives.
     */
    private TextView tv_share_prize;
    //限购券数据
    private GoodsLimitCouponItem goodsLimitCouponItem;
    //是否云店
    private boolean isYunshop;
    //弹窗   位置权限和地址选择
    private RelativeLayout ll_bottom_pop;
    /**
     * The inventory listener creates this lazily the first time the buy-type switch entry is
     * needed; ll_bottom_pop clicks reuse it.
     */
    private BuyTypeChangeFragment fragment;
    /**
     * Created lazily and shared by both places that need location access before store selection.
     */
    private LocationPermissFragment locationFragment;
    //商品参数
    private GoodsParamsBean mParamsBean;
    //商品数据
    private GoodsInfoBean mGoodsInfoBean;
    //商品热卖数据
    private GoodsLoveListResult loveListResult;
    /**
     * setSalesData sets this flag. refreshData requests recommendations only while it is false, so
     * goods whose draw_status is not 1 load recommendations once per manager.
     */
    private boolean loveHasShoow = false;
    //收藏是否改变  0 未改变 1 改变
    public String hasChange = "0";
    //商品数据
    private GoodsStyleBean mGoodsStyleBean;
    //推荐商品加载
    private int pageNum = 1;
    /**
     * Cleared when a recommendation page reports end == 1; the scroll listener stops paging after
     * that.
     */
    private boolean loadMore = true;
    /**
     * Reaching the bottom of this list triggers the next recommendation page.
     */
    private RecyclerView mRecyclerView;
    //赠送好友，立即购买
    private RoundRelativeLayout rl_send_friend;
    /**
     * Main buy button. When the buy type is the cloud store and gift_status is 0, its left corners
     * are squared next to rl_send_friend; otherwise they are rounded to 5dp.
     */
    private RoundRelativeLayout rl_buy;
    //规格数据
    private List<GoodsSkuItemBean> skuItemBeanList;
    //到货订阅数据
    private GoodSubscribeEntity mSubscibeEntity;
    /**
     * Null until the first setShopType call, which creates it; each later call replaces it with a
     * new builder. Listeners push later promotion, stock and subscription updates into it whenever
     * it is non-null.
     */
    private GoodsBottomBuilder mSheetBuilder;

    /**
     * 佣金分享相关
     */
    private RelativeLayout commission_layout;
    /**
     * Last commission result; openShareDialog copies its amount and status into the share
     * parameters.
     */
    private EmployeeCommissionResult commissionResult;
    /**
     * Phase flag that the runnable flips on each run. It is false on the first run, so the first
     * run shrinks the share button and then reveals the commission layout.
     */
    private boolean isShowCommission;
    /**
     * Posts the commission runnable. monitorCommissionData removes any pending post before
     * scheduling, so repeated results keep a single chain.
     */
    public Handler handler = new Handler();
    /**
     * Loaded once in initView and started on iv_red_packet.
     */
    private Animation shakeAnimation;
    /**
     * Countdown for an exchange that starts within a day; each time setTimeLastText starts one, it
     * replaces this reference.
     */
    public CountDownTimer countDownTimer;
    /**
     * set grows the share button back while the commission layout is hidden, and set2 shrinks it
     * before the commission layout reappears. Both sets are reused across runs of the runnable.
     */
    private AnimatorSet set = new AnimatorSet();
    private AnimatorSet set2 = new AnimatorSet();



    /**
     * Binds the manager to an already inflated layout; data listeners are registered only later,
     * in bindView. initView runs before initListener because the listeners attach to the views it
     * finds. isYunshop captures the singleton's shop_flag at construction, and each inventory
     * result refreshes it.
     */
    public GoodsUiManager(Activity mActivity, View mRootView, int mKey, String ccId, OnRequestClick onRequestClick, GoodsPresenter mPresenter) {
        mContext = new WeakReference<>(mActivity);
        this.mKey = mKey;
        this.mRootView = mRootView;
        this.mActivity = mActivity;
        this.ccId = ccId;
        this.onRequestClick = onRequestClick;
        this.mPresenter = mPresenter;
        //是否云店
         isYunshop = HomeLocationShopEntity.getInstance().shop_flag == 1;
        //初始化控件
        initView();
        //初始化监听
        initListener();
    }

    /**
     * An empty parameter string gives an empty mParamsBean, which the listeners read.
     */
    public void bindView(String param) {
        // mParam is kept as raw JSON because setShopType hands it to each new GoodsBottomBuilder.
        this.mParam = param;
        if (!TextUtils.isEmpty(mParam)) {
            mParamsBean = new Gson().fromJson(mParam, GoodsParamsBean.class);
        } else {
            mParamsBean = new GoodsParamsBean();
        }
        // Each listener below receives results only from the loader registered under the group
        // name its keyInGroup returns, so those names must match the loaders' group keys exactly.
        monitorGoodInfo();
        monitorProm();
        monitorSkuList();
        monitorCollectChange();
        monitorInventoryData();
        monitorLimitBuyData();
        monitorGoodsLove();
        monitorHouAddressType();
        monitorSelecttStoreChange();
        monitorCommissionData();
        monitorGoodsSub();
    }

    //活动
    private void monitorProm() {
        // Promotion result from the GoodsSalesDataLoader group. A non-null entity copies the
        // player-card price fields, requests commission at the style price and updates the sheet's
        // card price. After that, one case applies. Without a tag model, is_spike and salesPrice
        // are reset. ecactivity_classify 2 records a seckill price, and a positive promotion_price
        // records a promotion price. A non-empty tag_name keeps the tag with no price. When a tag
        // model exists, commission is requested again with salesPrice when set, and the bar is
        // rebuilt.
        PreLoader.listenData(mKey, new GroupedDataListener<TagBean>() {
            @Override
            public void onDataArrived(TagBean entity) {
                if (entity != null) {
                    mParamsBean.player_card_exclusive_price = entity.player_card_exclusive_price;
                    mParamsBean.whether_player_card_rights_and_interests = entity.whether_player_card_rights_and_interests;

                    //展示预估佣金
                    setCommissionData(mGoodsStyleBean.default_item_num_id,String.valueOf(mGoodsStyleBean.price));

                    if (null != mSheetBuilder){
                        mSheetBuilder.setWanCardPrice(entity.whether_player_card_rights_and_interests,entity.player_card_exclusive_price);
                    }
                }
                // A null entity or a missing tag model clears the is_spike and salesPrice left by
                // an earlier result, so the sheet falls back to having no sales price.
                if(entity == null || entity.item_promotion == null || entity.item_promotion.tag_model == null){
                    //展示预估佣金
                    setCommissionData(mGoodsStyleBean.default_item_num_id,String.valueOf(mGoodsStyleBean.price));

                    mParamsBean.is_spike = "0";
                    mParamsBean.salesPrice = null;
                    if (null != mSheetBuilder){
                        mSheetBuilder.setNoSalesPrice();
                    }
                }else{
                    // Seckill case. is_spike becomes "1", which getGoodsDetailType reports as type
                    // 3. The seckill price feeds spikePrice, salesPrice, delPrice (used for
                    // sharing) and the sheet.
                    if (entity.item_promotion.tag_model != null && entity.item_promotion.tag_model.ecactivity_classify == 2) {
                        if (null != mSheetBuilder){
                            mSheetBuilder.setSalesPrice(entity.item_promotion.tag_model.seckill_price);
                        }
                        mParamsBean.spikePrice = LwToolUtil.colverPrices(entity.item_promotion.tag_model.seckill_price);
                        delPrice = entity.item_promotion.tag_model.seckill_price;
                        mParamsBean.is_spike = "1";
                        mParamsBean.salesPrice = LwToolUtil.colverPrices(entity.item_promotion.tag_model.seckill_price);
                        tagModel = entity.item_promotion.tag_model;
                        if (tagModel != null) {
                            //开始时间和结束时间
                            long start = GoodsUtils.stringMillis(tagModel.start_time);
                            long end = GoodsUtils.stringMillis(tagModel.end_time);
                            // status is "1" before start, "2" strictly between start and end, and
                            // "0" after end. For example, start 1000, end 2000 and now 1500 give
                            // "2". A now exactly equal to start or end matches no branch and keeps
                            // the previous status.
                            long nowTime = DateUtil.getCurrentTimeInLong();
                            //1还没开始，2开始了，0结束了
                            if (nowTime < start) {
                                mParamsBean.status = "1";
                            } else if (nowTime > start && nowTime < end) {
                                mParamsBean.status = "2";
                            } else if (nowTime > end) {
                                mParamsBean.status = "0";
                            }
                        } else {
                            mParamsBean.status = "0";
                        }
                    } else if (entity.item_promotion.tag_model != null && entity.item_promotion.tag_model.promotion_price > 0) {
                        // Non-seckill promotion with a positive price. The bookkeeping is the same
                        // as for seckill, except that is_spike stays "0".
                        if (null != mSheetBuilder){
                            mSheetBuilder.setSalesPrice(entity.item_promotion.tag_model.promotion_price);
                        }
                        mParamsBean.spikePrice = LwToolUtil.colverPrices(entity.item_promotion.tag_model.promotion_price);
                        mParamsBean.is_spike = "0";
                        mParamsBean.salesPrice = LwToolUtil.colverPrices(entity.item_promotion.tag_model.promotion_price);
                        delPrice = entity.item_promotion.tag_model.promotion_price;
                        tagModel = entity.item_promotion.tag_model;
                        if (tagModel != null) {
                            //开始时间和结束时间
                            long start = GoodsUtils.stringMillis(tagModel.start_time);
                            long end = GoodsUtils.stringMillis(tagModel.end_time);
                            // Same start/end classification as in the seckill branch.
                            long nowTime = DateUtil.getCurrentTimeInLong();
                            //1还没开始，2开始了，0结束了
                            if (nowTime < start) {
                                mParamsBean.status = "1";
                            } else if (nowTime > start && nowTime < end) {
                                mParamsBean.status = "2";
                            } else if (nowTime > end) {
                                mParamsBean.status = "0";
                            }
                        } else {
                            mParamsBean.status = "0";
                        }
                    } else if (entity.item_promotion.tag_model != null && !TextUtils.isEmpty(entity.item_promotion.tag_model.tag_name)) {
                        // Tag-only promotion. There is no price override, but tagModel is kept for
                        // setGeneralData and for the share tag text.
                        mParamsBean.salesPrice = null;
                        mParamsBean.is_spike = "0";
                        tagModel = entity.item_promotion.tag_model;
                    }

                    // salesPrice is null or "0" when no usable promotion price was set, and the
                    // commission estimate then falls back to the style price.
                    if(mParamsBean.salesPrice == null || TextUtils.equals(mParamsBean.salesPrice,"0")){
                        //展示预估佣金
                        setCommissionData(mGoodsStyleBean.default_item_num_id,String.valueOf(mGoodsStyleBean.price));
                    }else{
                        //展示预估佣金
                        setCommissionData(mGoodsStyleBean.default_item_num_id,mParamsBean.salesPrice);
                    }

                    // The bar is rebuilt because a new tagModel with classify 2 can move
                    // bottom_state to 9.
                    setFootView();
                }
            }

            @Override
            public String keyInGroup() {
                // Group name of the promotion loader; setSalesData and the refreshes after a store
                // or address change use the same name.
                return "GoodsSalesDataLoader";
            }
        });
    }

    /**
     * Keeps the latest non-empty spec list for the next GoodsBottomBuilder; an empty or null list
     * leaves the previous list in place.
     */
    private void monitorSkuList() {
        PreLoader.listenData(mKey, new GroupedDataListener<GoodsSkuBean>() {
            @Override
            public void onDataArrived(GoodsSkuBean entity) {
                if(entity.item_spec_list != null && entity.item_spec_list.size() > 0 ){
                    skuItemBeanList = entity.item_spec_list;
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsSkuDataLoader";
            }
        });
    }

    //改变收藏状态的
    private void monitorCollectChange(){
        // Result of a collect toggle. On code 0 the UI shows the opposite of the pre-toggle
        // collect flag, the flag then flips, and hasChange compares it with orgState. For example,
        // with orgState false, one successful toggle gives collect true and hasChange "1", and a
        // second gives false and "0". Non-zero codes change nothing.
        PreLoader.listenData(mKey, new GroupedDataListener<XEntity>() {
            @Override
            public void onDataArrived(XEntity data) {
                if (data.code == 0) {
                    if(!mGoodsInfoBean.style.collect){
                        BLToast.showToast(mContext.get(), "收藏成功");
                        im_collect.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.gs_icon_collect));

                        tv_collect.setText("已收藏");
                    }else {
                        BLToast.showToast(mContext.get(), "取消收藏成功");
                        im_collect.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.gs_icon_un_collect));

                        tv_collect.setText("收藏");
                    }
                    mGoodsInfoBean.style.collect = !mGoodsInfoBean.style.collect;

                    if(orgState == mGoodsInfoBean.style.collect){
                        hasChange = "0";
                    }else {
                        hasChange = "1";
                    }

                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsCollectDataLoader";
            }
        });
    }


    /**
     * 控件初始化
     */
    private void initView() {
        // Views are looked up once. Each lookup is cast to the field's class, so an id whose view
        // has another class fails with a ClassCastException here.
        mLlShare = (FrameLayout) getView(R.id.ll_share);
        ll_collect = (RelativeLayout) getView(R.id.ll_collect);
        im_collect = (ImageView) getView(R.id.im_collect);
        tv_collect = (TextView) getView(R.id.tv_collect);
        mTvBuy = (TextView) getView(R.id.tv_buy);
        mLlBuy = (RoundLinearLayout) getView(R.id.ll_buy);
        ll_activity_limited = (LinearLayout) getView(R.id.ll_activity_limited);
        tv_limited_av = (RoundTextView) getView(R.id.tv_limited_av);
        tv_more_av = (RoundTextView) getView(R.id.tv_more_av);
        mLlAddShop = (LinearLayout) getView(R.id.ll_add_shop);
        mLlNoGoods = (RoundTextView) getView(R.id.ll_no_goods);
        ll_shop_rob = (RoundLinearLayout) getView(R.id.ll_shop_rob);
        rl_rob_buy = (RoundRelativeLayout) getView(R.id.rl_rob_buy);
        mLlAddBuy = (LinearLayout) getView(R.id.ll_add_buy);
        bottom_show_info = (RoundTextView) getView(R.id.bottom_show_info);
        // tv_spike_text, mLlSpike and mSpikeLabel are declared near the end of the class.
        tv_spike_text= (TextView) getView(R.id.tv_spike_text);
        mNetError = (NeterrorLayout) getView(R.id.vi_error);
        mRlContent = (RelativeLayout) getView(R.id.rl_content);
        mLlOrdinary = (LinearLayout) getView(R.id.ll_ordinary);
        mLlSpike = (LinearLayout) getView(R.id.ll_spike);
        mSpikeLabel = (TextView) getView(R.id.tv_spike_label);
        mLlServer = (LinearLayout) getView(R.id.ll_server);
        mImCashPurchase = (ImageView) getView(R.id.im_cash_purchase);


        ll_bottom_view = (LinearLayout) getView(R.id.ll_bottom_view);
        rl_exchange_bottom = (RelativeLayout) getView(R.id.rl_exchange_bottom);
        single_btn = (RoundTextView) getView(R.id.single_btn);
        ll_double_btn = (LinearLayout) getView(R.id.ll_double_btn);
        btn_left = (RoundTextView) getView(R.id.btn_left);
        btn_right = (RoundTextView) getView(R.id.btn_right);

        iv_gif = (ImageView) getView(R.id.iv_gif);
        iv_red_packet = (ImageView) getView(R.id.iv_red_packet);
        tv_share_prize = (TextView) getView(R.id.tv_share_prize);

        ll_bottom_pop = (RelativeLayout) getView(R.id.ll_bottom_pop);

        mRecyclerView = (RecyclerView) getView(R.id.rv_goods_view);

        rl_send_friend = (RoundRelativeLayout) getView(R.id.rl_send_friend);
        rl_buy = (RoundRelativeLayout) getView(R.id.rl_buy);

        // This lookup relies on getView's inferred type parameter instead of an explicit cast.
        commission_layout = getView(R.id.commission_layout);

        // Pages the recommendations. When the list cannot scroll further down, paging is still
        // allowed and no page is in flight, it marks a page as in flight. It then asks the host
        // for the next page with the category ids and the sequence_id of the last result.
        // monitorGoodsLove clears isGoodsLoading when that page arrives.
        mRecyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动到底部且没有在加载时加载下一页
                if (!recyclerView.canScrollVertically(1) && loadMore  && !isGoodsLoading) {
                    isGoodsLoading = true;
                    //加载更多
                    pageNum ++;
                    if(null != mGoodsStyleBean){
                        onRequestClick.onLoadMoreClick(pageNum,mGoodsStyleBean.cat_id,loveListResult.sequence_id);
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        if (shakeAnimation == null) {
            // Runs only while shakeAnimation is null, which holds on this first call from the
            // constructor.
            shakeAnimation = AnimationUtils.loadAnimation(mContext.get(), R.anim.commission_animtor_start);
            //摇动图片
            iv_red_packet.startAnimation(shakeAnimation);
        }
    }

    //监听
    private void initListener() {
        // The tap depends on the singleton's buyType. 3 opens hour-delivery address selection, and
        // 2 opens pickup-store selection after the location checks; other values do nothing.
        bottom_show_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeLocationShopEntity.getInstance().buyType == 3) {
                    //选择收货地址
                    CC.obtainBuilder("addressComponent").setContext(mContext.get()).setActionName("hourAddress").build().callAsync(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // The address component returns the chosen address as JSON under
                                // "data".
                                String json = (String) result.getDataItem("data");
                                AddressInfoNewBean addressInfoNewBean = new Gson().fromJson(json, AddressInfoNewBean.class);
                                // The first recent store of the picked address becomes the current
                                // store; an empty store list keeps the current store.
                                if (addressInfoNewBean.recent_stores_info_new_list != null && !addressInfoNewBean.recent_stores_info_new_list.isEmpty()) {
                                    HomeLocationShopEntity.getInstance().sub_unit_num_id = addressInfoNewBean.recent_stores_info_new_list.get(0).sub_unit_num_id;
                                }
                                // The address goes into the singleton. Hour tag, inventory,
                                // recommendations and promotion are then refreshed so the bar is
                                // rebuilt for it, and the address is also saved through
                                // GoodsCouponUtils.
                                HomeLocationShopEntity.getInstance().address = addressInfoNewBean.full_adr;
                                HomeLocationShopEntity.getInstance().addressId = String.valueOf(addressInfoNewBean.adr_num_id);
                                PreLoader.refresh(mKey, "GoodsHourTagLoader");
                                PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
                                PreLoader.refresh(mKey, "GoodsLoveDataLoader");
                                PreLoader.refresh(mKey, "GoodsSalesDataLoader");
                                GoodsCouponUtils.saveHourAddress(addressInfoNewBean);
                            }
                        }
                    });
                } else if (HomeLocationShopEntity.getInstance().buyType == 2) {//自提门店
                    // Store selection needs both location permissions and an enabled location
                    // service. Otherwise LocationPermissFragment is shown, and its callbacks can
                    // jump to the map or fix whichever piece is missing.
                    if (PermissionUtils.checkPermissionsGroup(mContext.get(), permissions) && LocationUtils.isLocServiceEnable(mContext.get())) {
                        jumpMapStoreSelect();
                    } else {
                        if (locationFragment == null) {
                            locationFragment = new LocationPermissFragment();
                        }
                        // The context is cast to FragmentActivity to get the fragment manager for
                        // the popup.
                        locationFragment.showFragment(mContext.get(), ((FragmentActivity) mContext.get()).getSupportFragmentManager(), permissions, new LocationPermissFragment.MapStoreListener() {
                            @Override
                            public void click() {
                                jumpMapStoreSelect();
                            }

                            @Override
                            public void onRequestPermission() {
                                // A disabled location service opens the system location settings
                                // (request code 1002). An enabled service with missing permissions
                                // starts a runtime request (code 100). The host activity receives
                                // both results.
                                if (!LocationUtils.isLocServiceEnable(mContext.get())) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    ((Activity) mContext.get()).startActivityForResult(intent, 1002);
                                } else {
                                    PermissionUtils.requestPermissions((Activity) mContext.get(), permissions, 100);
                                }
                            }
                        });
                    }
                }
            }
        });

        // Reopens the buy-type popup; it does nothing until the inventory listener has created the
        // fragment.
        ll_bottom_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.show(((FragmentActivity) mContext.get()).getSupportFragmentManager(), "BuyTypeChangeFragment");
                }
            }
        });

        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Refreshes every loader under mKey, not a single group.
                PreLoader.refresh(mKey);
            }
        });

        tv_more_av.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.jumpLimitedHomeActivity(mContext.get());
            }
        });

        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect needs login. The loader gets the style id from the page parameters, and
                // its result arrives in monitorCollectChange.
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(mContext.get());
                    return;
                }
                GoodsCollectDataLoader collectDataLoader = (GoodsCollectDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsCollectDataLoader");
                collectDataLoader.setStyleNumId(String.valueOf(mParamsBean.styleNumId));
                PreLoader.refresh(mKey, "GoodsCollectDataLoader");
                GoodsDetailTraceUtils.setDetailBtnTrace(String.valueOf(mGoodsInfoBean.style.default_item_num_id), "底部菜单", "收藏", mGoodsInfoBean.style.title);
            }
        });

        iv_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is ignored until goods info with a style has arrived; the icon and the
                // share button behave the same.
                if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                    openShareDialog();
                    GoodsDetailTraceUtils.setDetailBtnTrace(String.valueOf(mGoodsInfoBean.style.default_item_num_id), "顶部菜单", "分享", mGoodsInfoBean.style.title);
                }
            }
        });

        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                    openShareDialog();
                    GoodsDetailTraceUtils.setDetailBtnTrace(String.valueOf(mGoodsInfoBean.style.default_item_num_id), "顶部菜单", "分享", mGoodsInfoBean.style.title);
                }
            }
        });

        mLlAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                    // VIP gate, shared with rl_buy. When the stored limit coupon requires VIP and
                    // the member's vip_type_num_id is not "7", a card popup replaces the sheet.
                    if(goodsLimitCouponItem != null && goodsLimitCouponItem.is_vip_required && !TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"),"7")){
                        LwJumpUtil.jumpCardPop(mContext.get(),"该商品仅限玩+卡用户购买");
                        return;
                    }
                    // Opens the spec sheet in add-to-cart mode.
                    setShopType("addShoppingCart");
                    GoodsDetailTraceUtils.setDetailBtnTrace(String.valueOf(mGoodsInfoBean.style.default_item_num_id), "底部菜单", "加入购物车", mGoodsInfoBean.style.title);
                }
            }
        });

        // Gift-to-friend order payload: quantity 1, is_good_gift true, the current store id, the
        // delivery template and shop_stock "0". source_page is "1" only for sourcePage "TZ_Game".
        // A JSON error is printed and the jump is skipped.
        rl_send_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("item_num_id", String.valueOf(mGoodsInfoBean.style.default_item_num_id));
                    object.put("style_num_id", mGoodsInfoBean.style.style_num_id);
                    object.put("quantity", 1);//购买数量
                    object.put("is_good_gift", true);

                    object.put("div_name", mGoodsInfoBean.style.div_name);
                    object.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);//门店id
                    object.put("shop_stock", "0");
                    object.put("dlytmpl_id", mGoodsInfoBean.style.dlytmpl_id);

                    if (!TextUtils.isEmpty(mParamsBean.sourcePage) && TextUtils.equals(mParamsBean.sourcePage, "TZ_Game")) {//源页面
                        object.put("source_page", "1");//源页面
                    } else {
                        object.put("source_page", "0");
                    }
                    LwJumpUtil.startBottomConfirmOrderLogin(mContext.get(), object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Store rush-buy payload. It is built like the plain buy payload plus shop_flag 1, and it
        // has no VIP gate or goods-info check.
        rl_rob_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("item_num_id", String.valueOf(mGoodsInfoBean.style.default_item_num_id));
                    object.put("style_num_id", mGoodsInfoBean.style.style_num_id);
                    object.put("quantity", 1);//购买数量
                    object.put("div_name", mGoodsInfoBean.style.div_name);
                    object.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);//门店id
                    object.put("shop_stock", "0");
                    object.put("shop_flag", 1);
                    if (!TextUtils.isEmpty(mParamsBean.sourcePage) && TextUtils.equals(mParamsBean.sourcePage, "TZ_Game")) {//源页面
                        object.put("source_page", "1");//源页面
                    } else {
                        object.put("source_page", "0");
                    }
                    LwJumpUtil.startBottomConfirmOrderLogin(mContext.get(), object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // State 4 (out of stock, no latitude) hands off to the host's requestClick, the same
        // callback requestInventoryData uses when no latitude is known. Other states apply the VIP
        // gate and go straight to order confirmation with quantity 1.
        rl_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                    if (bottom_state == 4) {
                        onRequestClick.requestClick();
                    } else {
                        if (goodsLimitCouponItem != null && goodsLimitCouponItem.is_vip_required && !TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"),"7")) {
                            LwJumpUtil.jumpCardPop(mContext.get(),"该商品仅限玩+卡用户购买");
                            return;
                        }

                        try {
                            JSONObject object = new JSONObject();
                            object.put("item_num_id", String.valueOf(mGoodsInfoBean.style.default_item_num_id));
                            object.put("style_num_id", mGoodsInfoBean.style.style_num_id);
                            object.put("quantity", 1);//购买数量
                            object.put("div_name", mGoodsInfoBean.style.div_name);
                            object.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);//门店id
                            object.put("shop_stock", "0");
                            if (!TextUtils.isEmpty(mParamsBean.sourcePage) && TextUtils.equals(mParamsBean.sourcePage, "TZ_Game")) {//源页面
                                object.put("source_page", "1");//源页面
                            } else {
                                object.put("source_page", "0");
                            }
                            LwJumpUtil.startBottomConfirmOrderLogin(mContext.get(), object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Opens the sheet in "BufGoods" mode, the same mode btn_right uses.
        mImCashPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                    setShopType("BufGoods");
                }
            }
        });

        // Dispatches on the label that setNoGoods, setNoticeLayout or goodSubClick wrote, so the
        // label strings and these comparisons must change together. "已设置提醒" does nothing, and
        // "到货提醒" subscribes, logging in first if needed. Other labels fall through to
        // bottom_state. State 1 buys or leaves, and state 0 opens the draw card or a toast. States
        // 2 and 4 open the online mall, and other states do nothing.
        mLlNoGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                    String text = mLlNoGoods.getText().toString();
                    if(text.equals("已设置提醒")){
                        return;
                    }
                    if(text.equals("到货提醒")){
                        if (MemberInfoUtil.isLogin()) {
                            goodSubClick();
                        }else {
                            CC.obtainBuilder("loginComponent")
                                    .setContext(mContext.get())
                                    .setActionName("actionLoginForResult")
                                    .build()
                                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                        @Override
                                        public void onResult(CC cc, CCResult result) {
                                            if (result.isSuccess()) {
                                                // After login it refreshes the subscription status
                                                // rather than subscribing; that loader's listener
                                                // rebuilds the label through setNoGoods.
                                                GoodsStoreSubscribeLoader loader = (GoodsStoreSubscribeLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsStoreSubDataLoader");
                                                loader.setItemNumId(String.valueOf(mGoodsInfoBean.style.style_num_id),mGoodsInfoBean.style.title);
                                                PreLoader.refresh(mKey, "GoodsStoreSubDataLoader");
                                            }
                                        }
                                    });
                        }
                        return;
                    }
                    //限时资格
                    if(bottom_state == 1){
                        // State 1 with qualification. The buy label orders one unit, and the
                        // sold-out and limit-reached labels open the draw-card goods list for the
                        // newest activity. Any other label goes to the online mall.
                        if(text.equals("立即购买")){
                            //限时购立即购买
                            try {
                                JSONObject object = new JSONObject();
                                object.put("item_num_id", String.valueOf(mGoodsInfoBean.style.default_item_num_id));
                                object.put("style_num_id", mGoodsInfoBean.style.style_num_id);
                                object.put("quantity", 1);//购买数量
                                object.put("div_name", mGoodsInfoBean.style.div_name);
                                object.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);//门店id
                                object.put("shop_stock", "0");
                                if (!TextUtils.isEmpty(mParamsBean.sourcePage) && TextUtils.equals(mParamsBean.sourcePage, "TZ_Game")) {//源页面
                                    object.put("source_page", "1");//源页面
                                } else {
                                    object.put("source_page", "0");
                                }
                                LwJumpUtil.startBottomConfirmOrderLogin(mContext.get(), object.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else if(text.equals("此商品已售罄,去看看别的") || text.equals("已达上限,去看看别的")){
                            LwJumpUtil.gotoDrawCardGoodList(mContext.get(),mGoodsInfoBean.limitGoodsResult.data.list.get(0).newest_activity_id);
                        }else {
                            startNoGoodsView();
                        }
                    }
                    else if(bottom_state == 0){
                        // State 0 (limited, no qualification) reads the first limit entry;
                        // belong_to_current_activity 1 opens that activity's draw card.
                        if(mGoodsInfoBean.limitGoodsResult.data.list.get(0).belong_to_current_activity == 1){
                            LwJumpUtil.gotoDrawCard(mContext.get(),mGoodsInfoBean.limitGoodsResult.data.list.get(0).newest_activity_code);
                        }else {
                            BLToast.showToast(mContext.get(),"活动未开始，请联系客服！");
                        }
                    }
                    else if(bottom_state == 2 || bottom_state == 4){
                        startNoGoodsView();
                    }

                }
            }
        });

        mLlSpike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seckill shortcut straight to order confirmation.
                spikeGoods();
            }
        });

        tv_limited_av.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setNoGoods shows this button only in states 5 to 8. State 5 toasts according to
                // activity_started, and states 6 and 8 open the activity detail page. State 7 does
                // nothing once paid and otherwise opens the purchase sheet.
                if(bottom_state == 5){
                    if(!mGoodsInfoBean.prizeLimitedEntity.activity_started){
                        BLToast.showToast(mContext.get(),"活动未开始，请联系客服");
                    }else {
                        BLToast.showToast(mContext.get(),"本活动仅限APP参与，快去下载APP吧～");
                    }
                }else if(bottom_state == 6 || bottom_state == 8){
                    LwJumpUtil.jumpLimitedDetailActivity(mContext.get(),mGoodsInfoBean.prizeLimitedEntity.activity_id);
                } else if (mGoodsInfoBean.prizeLimitedEntity.paid) {
                    return;
                } else {
                    LimitedActivityListEntity listEntity = changeLimitedBean();
                    GoodBuyBottomFragment buyBottomFragment = new GoodBuyBottomFragment();
                    // max_purchase_quantity is integer-divided in place when draw_winner_count is
                    // positive; for example 7 / 2 leaves 3. A zero count skips the division.
                    if(mGoodsInfoBean.prizeLimitedEntity.draw_winner_count > 0){
                        mGoodsInfoBean.prizeLimitedEntity.max_purchase_quantity = mGoodsInfoBean.prizeLimitedEntity.max_purchase_quantity / mGoodsInfoBean.prizeLimitedEntity.draw_winner_count;
                    }
                    buyBottomFragment.showFragment(mContext.get(),((FragmentActivity) mContext.get()).getSupportFragmentManager(),listEntity,mGoodsInfoBean.prizeLimitedEntity.draw_winner_count);
                }
            }
        });

        mLlServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer service needs login. Without it the login component runs first, and
                // customer service follows only on success.
                if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                    if (!MemberInfoUtil.isLogin()) {
                        startCustomerServiceLogin();
                    } else {
                        startCustomerService();
                    }
                    GoodsDetailTraceUtils.setDetailBtnTrace(String.valueOf(mGoodsInfoBean.style.default_item_num_id), "底部菜单", "客服", mGoodsInfoBean.style.title);
                }
            }
        });

        single_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single_btn and btn_left both route through actionExchange, which decides by
                // exchangeState.
                actionExchange(mGoodsInfoBean.exchangeGoodsEntity);
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionExchange(mGoodsInfoBean.exchangeGoodsEntity);
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buys at the original price through the sheet in "BufGoods" mode.
                setShopType("BufGoods");
                GoodsDetailTraceUtils.setDetailBtnTrace(String.valueOf(mGoodsInfoBean.style.default_item_num_id), "底部菜单", "立即购买", mGoodsInfoBean.style.title);
            }
        });
    }

    //设置底部的数据
    private void setShopType(String type){
        // Builds a fresh sheet on each open from the raw parameters, the current spec list and
        // bottom_state. Choosing a spec refreshes goods info with that spec's style_num_id, and
        // the goods-info listener then rebuilds this bar. The subscribe action reuses
        // goodSubClick. The callers here pass "addShoppingCart" or "BufGoods" as the type.
        mSheetBuilder = new GoodsBottomBuilder(mContext.get(), mKey, mParam,skuItemBeanList,bottom_state,new GoodsBottomBuilder.OnSukSelectListener(){

            @Override
            public void onSelect(GoodsSkuItemBean goodsSkuBean) {
                GoodsInfoDataLoader goodsInfoDataLoader = (GoodsInfoDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsInfoDataLoader");
                goodsInfoDataLoader.setRefreshGoodsId(Long.valueOf(goodsSkuBean.style_num_id));
                PreLoader.refresh(mKey, "GoodsInfoDataLoader");
            }

            @Override
            public void onSubGoods() {
                goodSubClick();
            }

        });
        mSheetBuilder.setType(type,mParamsBean);
        mSheetBuilder.setData(mGoodsInfoBean);
        mSheetBuilder.setBottomState(bottom_state);
        mSheetBuilder.getBottomDialog().show();
    }

    //商品详情数据
    private void monitorGoodInfo() {
        // Goods-info result. Code 0 stores the beans and, for non-draw goods, requests the hour
        // tag and limit coupons. It then reports the page view on first load or on a style change,
        // and shows the timeout view, the empty view or the content. Code -115401 shows the
        // gs_no_used message, and other codes show gs_null. Both error paths push the error view
        // down with setEmptyTop.
        PreLoader.listenData(mKey, new GroupedDataListener<GoodsInfoBean>() {
            @Override
            public void onDataArrived(GoodsInfoBean infoBean) {
                if (infoBean.code == 0) {
                    if(infoBean.style.draw_status != 1){
                        setHourTagData(String.valueOf(infoBean.style.default_item_num_id));
                        //设置限购标签，不是抽奖商品才刷新限购数据
                        setLimitData(infoBean.style.default_item_num_id);

                    }

                    // The beans are stored before the network and null checks, so later listeners
                    // see this result even while an error is shown.
                    mGoodsStyleBean = infoBean.style;
                    mGoodsInfoBean = infoBean;
                    //商品详情埋点
                    if(isFirstLoading && infoBean != null && infoBean.style != null){
                        // The first load snapshots the global source page and area, so a later
                        // style change can restore them before reporting again.
                        fromPage = GoodsFromPageData.currentPageType;
                        fromArea = GoodsFromPageData.sourceType;
                        GoodsDetailTraceUtils.setDetailPageTrace(String.valueOf(infoBean.style.default_item_num_id), infoBean.style);
                    }
                    // isStyleChange is a static flag on GoodsInfoDataLoader; it is cleared only
                    // after a successful content render below.
                    if (GoodsInfoDataLoader.isStyleChange && infoBean != null && infoBean.style != null) {
                        if(fromPage != null){
                            GoodsFromPageData.currentPageType = fromPage;
                            GoodsFromPageData.sourceType = fromArea;
                        }
                        GoodsDetailTraceUtils.setDetailPageTrace(String.valueOf(infoBean.style.default_item_num_id), infoBean.style);
                    }

                    // A missing network takes precedence over the data: content is hidden and a
                    // timeout view is shown even though the code was 0.
                    if (!NetUtil.checkNet(mContext.get())) {
                        mRlContent.setVisibility(View.GONE);
                        mNetError.onTimeoutError();
                    } else if (infoBean == null || infoBean.style == null) {
                        mRlContent.setVisibility(View.GONE);
                        setEmptyTop();
                        mNetError.onNullWhiteError(mContext.get().getString(R.string.gs_null), R.drawable.lw_icon_empty_two);
                    } else  {
                        // refreshData starts the dependent loaders. orgState is reset to this
                        // load's collect flag, so hasChange counts toggles since the latest load.
                        refreshData(infoBean.style);
                        orgState = infoBean.style.collect;
                        if(infoBean.style.collect){
                            im_collect.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.gs_icon_collect));
                            tv_collect.setText("已收藏");
                        }else {
                            im_collect.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.gs_icon_un_collect));
                            tv_collect.setText("收藏");
                        }
                        mNetError.onConnected();
                        mRlContent.setVisibility(View.VISIBLE);
                        // The sheet gets the current bottom_state and drops its promotion price; a
                        // later promotion result sets the price again.
                        mParamsBean.mImageDefaultId = mGoodsStyleBean.image_default_id;
                        if (mSheetBuilder != null){
                            mSheetBuilder.setBottomState(bottom_state);
                            mSheetBuilder.setNoSalesPrice();
                        }

                        if(mGoodsStyleBean != null && !TextUtils.isEmpty(mGoodsStyleBean.title)){
                            LwUMPushUtil.onUmengEventTitle(mContext.get(),"goodsdetail_page",mGoodsStyleBean.title);
                        }
                        isFirstLoading = false;
                        GoodsInfoDataLoader.isStyleChange = false;
                    }
                } else if (infoBean.code == -115401) {
                    setEmptyTop();
                    mNetError.onNullWhiteError(mContext.get().getString(R.string.gs_no_used), R.drawable.lw_icon_empty_two);
                } else {
                    setEmptyTop();
                    mNetError.onNullWhiteError(mContext.get().getString(R.string.gs_null), R.drawable.lw_icon_empty_two);
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }
        });
    }

    /**
     * Moves the error view 200dp below its container's top. Its layout params are cast to
     * FrameLayout.LayoutParams, so the view must sit in a FrameLayout.
     */
    private void setEmptyTop() {
        if (mRootView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mNetError.getLayoutParams();
            layoutParams.topMargin = UIUtil.dip2px(mRootView.getContext(),200);
            mNetError.setLayoutParams(layoutParams);
        }
    }


    /**
     * Commission result. It is kept for sharing, and when status is 1 and distribute_amount parses
     * to a positive number the prize text is set. Logged-in employees also get the
     * share/commission animation, started 2 seconds later with any pending run removed first.
     */
    private void monitorCommissionData() {
        PreLoader.listenData(mKey, new GroupedDataListener<EmployeeCommissionResult>() {
            @Override
            public void onDataArrived(EmployeeCommissionResult result) {
                if (result == null) return;
                commissionResult = result;
                if (result.distribut_commission_status == 1 && Double.valueOf(result.distribute_amount) > 0) {
                    if(MemberInfoUtil.isLogin() && MemberInfoUtil.isEmployee()){
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable,2000);
                    }
                    tv_share_prize.setText("预估奖¥" + result.distribute_amount);
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsShareMoneyLoader";
            }
        });
    }

    /**
     * 库存数据
     */
    private void monitorInventoryData() {
        // Inventory result for the current store. It refreshes isYunshop, writes quantity into
        // style_store, keeps the result's flag in shop_flag and rebuilds the bar. When quantity is
        // zero or below on unrestricted goods, it fetches the arrival-subscription status. It then
        // decides whether the buy-type switch entry shows and whether the switcher pops up.
        PreLoader.listenData(mKey, new GroupedDataListener<GoodShopInventoryBean>() {
            @Override
            public void onDataArrived(GoodShopInventoryBean paramsBean) {
                //是否云店
                isYunshop = HomeLocationShopEntity.getInstance().shop_flag == 1;
                if (paramsBean == null) return;

                // setGeneralData and setNoGoods read style_store, so it is updated before
                // setFootView.
                mGoodsInfoBean.style.style_store = paramsBean.quantity;
                //有无云店
                shop_flag = paramsBean.flag;
                setFootView();
                if (paramsBean.quantity <= 0) {
                    //不限购时查询到货订阅
                    if(getRestricted(mGoodsInfoBean.limitGoodsResult) == 0){
                        GoodsStoreSubscribeLoader loader = (GoodsStoreSubscribeLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsStoreSubDataLoader");
                        loader.setItemNumId(String.valueOf(mGoodsInfoBean.style.style_num_id),mGoodsInfoBean.style.title);
                        PreLoader.refresh(mKey, "GoodsStoreSubDataLoader");
                    }

                }
                if (null != mSheetBuilder){
                    mSheetBuilder.setGoodsStore(paramsBean.quantity);
                }
                // The switch entry shows in three cases: no stock here but candidate stock
                // elsewhere; the cloud buy type with no stock and no location permission; or a
                // candidate shop while not on the cloud store, for goods without store service.
                // For example, quantity 0 with candidate_quantity 3 shows it.
                if ((paramsBean.quantity == 0 && paramsBean.candidate_quantity > 0)
                        || (HomeLocationShopEntity.getInstance().buyType == 1 && paramsBean.quantity == 0 && !PermissionUtils.checkPermissionsGroup(mContext.get(), permissions))
                        || (paramsBean.candidate_shop != null && HomeLocationShopEntity.getInstance().shop_flag != 1 && mGoodsInfoBean.style.is_shop_service == 0)) {
                    ll_bottom_pop.setVisibility(View.VISIBLE);
                    if (fragment == null) {
                        fragment = new BuyTypeChangeFragment();
                    }
                    //首次加载或flag为0时弹出切换购买方式
                    if (isFirstLoadInventory || paramsBean.flag == 0) {
                        // The switcher pops up on the first qualifying result or whenever the flag
                        // is 0; other results only show the entry.
                        fragment.showFragment(((FragmentActivity) mContext.get()).getSupportFragmentManager(), true, isYunshop, paramsBean.candidate_shop, new BuyTypeChangeFragment.OnSelectChangeListener() {
                            @Override
                            public void onCLick(int type) {
                                // The chosen type is written to the singleton. 1 switches to the
                                // cloud store using NetworkConfig.getShopId(). 2 clears the store
                                // and fills it from candidate_shop when location is available,
                                // otherwise asks for location. Any other value clears shop_flag
                                // and loads the default hour-delivery address. Hour tag,
                                // inventory, recommendations and promotion then refresh.
                                HomeLocationShopEntity.getInstance().buyType = type;
                                if (type == 1) {
                                    HomeLocationShopEntity.getInstance().shop_flag = 1;
                                    HomeLocationShopEntity.getInstance().sub_unit_name = "酷乐潮玩云店";
                                    HomeLocationShopEntity.getInstance().sub_unit_num_id = NetworkConfig.getShopId();
                                } else if (type == 2) {
                                    HomeLocationShopEntity.getInstance().shop_flag = 0;
                                    HomeLocationShopEntity.getInstance().sub_unit_name = "";
                                    HomeLocationShopEntity.getInstance().sub_unit_num_id = "";
                                    HomeLocationShopEntity.getInstance().distance = "";
                                    if (PermissionUtils.checkPermissionsGroup(mContext.get(), permissions) && LocationUtils.isLocServiceEnable(mContext.get())) {
                                        if (paramsBean != null && paramsBean.candidate_shop != null) {
                                            HomeLocationShopEntity.getInstance().sub_unit_name = paramsBean.candidate_shop.shop_name;
                                            HomeLocationShopEntity.getInstance().sub_unit_num_id = paramsBean.candidate_shop.shop_id;
                                            HomeLocationShopEntity.getInstance().distance = String.valueOf(paramsBean.candidate_shop.distance);
                                        }
                                    } else {
                                        if (locationFragment == null) {
                                            locationFragment = new LocationPermissFragment();
                                        }

                                        locationFragment.showFragment(mContext.get(), ((FragmentActivity) mContext.get()).getSupportFragmentManager(), permissions, new LocationPermissFragment.MapStoreListener() {
                                            @Override
                                            public void click() {
                                                jumpMapStoreSelect();
                                            }

                                            @Override
                                            public void onRequestPermission() {
                                                if (!LocationUtils.isLocServiceEnable(mContext.get())) {
                                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    ((Activity) mContext.get()).startActivityForResult(intent, 1002);
                                                } else {
                                                    PermissionUtils.requestPermissions((Activity) mContext.get(), permissions, 100);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    HomeLocationShopEntity.getInstance().shop_flag = 0;
                                    GoodsDefaultHourAddressLoader loader = (GoodsDefaultHourAddressLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsDefaultHourAddressDataLoader");
                                    loader.setItemNumId(String.valueOf(mGoodsStyleBean.default_item_num_id));
                                    PreLoader.refresh(mKey, "GoodsDefaultHourAddressDataLoader");
                                }
                                PreLoader.refresh(mKey, "GoodsHourTagLoader");
                                PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
                                PreLoader.refresh(mKey, "GoodsLoveDataLoader");
                                PreLoader.refresh(mKey, "GoodsSalesDataLoader");
                            }
                        });
                    }
                    // Cleared once the entry condition first holds, so later results pop the
                    // switcher only when the flag is 0.
                    isFirstLoadInventory = false;
                } else {
                    ll_bottom_pop.setVisibility(View.GONE);
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsInventoryDataLoader";
            }
        });
    }

    /**
     * 限购券数据
     */
    private void monitorLimitBuyData() {
        PreLoader.listenData(mKey, new GroupedDataListener<GoodsLimitCouponsResult>() {
            @Override
            public void onDataArrived(GoodsLimitCouponsResult couponsList) {
                // Keeps the first coupon item; an empty or null list leaves the earlier item,
                // which the VIP gates read.
                if(couponsList.data != null && couponsList.data.size() > 0)
                    goodsLimitCouponItem = couponsList.data.get(0);
            }

            @Override
            public String keyInGroup() {
                return "GoodsLimitCouponDataLoader";
            }
        });
    }

    /**
     * 到货订阅数据
     */
    private void monitorGoodsSub() {
        PreLoader.listenData(mKey, new GroupedDataListener<GoodSubscribeEntity>() {
            @Override
            public void onDataArrived(GoodSubscribeEntity entity) {
                Log.e("licc","monitorGoodsSub");
                // A null result keeps the previous subscription state, while setNoGoods still runs
                // and the sheet still receives the entity as given.
                if(entity != null)
                    mSubscibeEntity = entity;
                setNoGoods();
                if (null != mSheetBuilder){
                    mSheetBuilder.setSubBottomBtn(entity);
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsStoreSubDataLoader";
            }
        });
    }


    /**
     * 热卖管理
     */
    boolean isGoodsLoading = false;
    /**
     * A recommendation page arrives as raw JSON. Parsing replaces loveListResult, whose
     * sequence_id the next page request sends, and clearing isGoodsLoading lets scrolling request
     * again.
     */
    private void monitorGoodsLove() {
        PreLoader.listenData(mKey, new GroupedDataListener<String>() {
            @Override
            public void onDataArrived(String json) {
                isGoodsLoading = false;
                loveListResult = new Gson().fromJson(json, GoodsLoveListResult.class);
                if (loveListResult.end == 1)
                    loadMore = false;
            }

            @Override
            public String keyInGroup() {
                return "GoodsLoveDataLoader";
            }
        });
    }

    /**
     * The loader helpers follow one pattern: fetch the loader by its group name, set its ids, then
     * refresh that group so it runs with the ids just set.
     */
    private void setHourTagData(String id) {
        GoodsHourTagLoader loader = (GoodsHourTagLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsHourTagLoader");
        loader.setItemNumId(id);
        PreLoader.refresh(mKey, "GoodsHourTagLoader");
    }


    /**
     * 收货门店和地址数据更新
     */
    private void monitorHouAddressType() {
        PreLoader.listenData(mKey, new GroupedDataListener<GoodHourAddressResult>() {
            @Override
            public void onDataArrived(GoodHourAddressResult entity) {
                // A failure or an empty address replaces the buttons with the choose-address
                // prompt; a valid address leaves the bar to the other listeners.
                if (entity.code != 0 || entity.data == null || TextUtils.isEmpty(entity.data.address)) {
                    bottom_show_info.setVisibility(View.VISIBLE);
                    bottom_show_info.setText("请选择收货地址");
                    mLlNoGoods.setVisibility(View.GONE);
                    mLlAddBuy.setVisibility(View.GONE);
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsDefaultHourAddressDataLoader";
            }
        });
    }


    /**
     * 钟点达没有选择收货地址
     */
    public void refreshBottomView() {
        // Public hook for the host. With hour delivery selected and no address id, it shows the
        // choose-address prompt in place of the buttons.
        if (HomeLocationShopEntity.getInstance().buyType == 3 && TextUtils.isEmpty(HomeLocationShopEntity.getInstance().addressId)) {
            bottom_show_info.setVisibility(View.VISIBLE);
            bottom_show_info.setText("请选择收货地址");
            mLlNoGoods.setVisibility(View.GONE);
            mLlAddBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Pickup-store result. Goods with store service get the choose-pickup-store prompt; others get
     * the greyed store-only label with every buy button hidden.
     */
    private void monitorSelecttStoreChange() {
        PreLoader.listenData(mKey, new GroupedDataListener<GoodsSelectZitiStotrEntity>() {
            @Override
            public void onDataArrived(GoodsSelectZitiStotrEntity entity) {
                if (mGoodsInfoBean.style.is_shop_service == 1) {
                    bottom_show_info.setVisibility(View.VISIBLE);
                    bottom_show_info.setText("请选择自提门店");
                    mLlNoGoods.setVisibility(View.GONE);
                    mLlBuy.setVisibility(View.GONE);
                    mLlAddBuy.setVisibility(View.GONE);
                    ll_shop_rob.setVisibility(View.GONE);
                } else {
                    bottom_show_info.setVisibility(View.GONE);
                    mLlNoGoods.setVisibility(View.VISIBLE);
                    mLlAddBuy.setVisibility(View.GONE);
                    mLlBuy.setVisibility(View.GONE);
                    ll_activity_limited.setVisibility(View.GONE);
                    ll_shop_rob.setVisibility(View.GONE);
                    mLlNoGoods.setText("该商品仅限到店或云店购买");
                    mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                    mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsSelecStroetDataLoader";
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param data 商品款式数据
     */
    private void refreshData(GoodsStyleBean data) {

        // Recommendations are requested first while not yet loaded. Non-draw goods then request
        // the activity, coupon, promotion and inventory loaders, whose listeners rebuild the bar;
        // draw goods rebuild it directly. Barrage data is requested in both cases.
        if (!loveHasShoow) {
            setLoveData(data);
        }
        if(data.draw_status != 1){
            setGoodInActivityData(data.default_item_num_id);//组合活动信息
            setCouponsData(data.default_item_num_id);//优惠券的
            setSalesData(data.default_item_num_id);//动态更新加车商品预加载
            requestInventoryData(data.default_item_num_id);//库存数据
        }else {
            setFootView();
        }

        getBarrageData(String.valueOf(data.style_num_id),String.valueOf(data.default_item_num_id));//弹幕数据
    }

    /**
     * 设置提佣金数据
     *
     */
    private void setCommissionData(long item_num_id,String price) {
        // price is a string so callers can pass either the style price or the formatted promotion
        // salesPrice.
        EmployeeShareMoneyLoader loader = (EmployeeShareMoneyLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsShareMoneyLoader");
        loader.setItemNumId(String.valueOf(item_num_id),price);
        PreLoader.refresh(mKey, "GoodsShareMoneyLoader");
    }

    //组合活动
    private void setGoodInActivityData(long id){
        GoodsInActivityLoader loader = (GoodsInActivityLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsInActivity");
        loader.setItemNumId(String.valueOf(id));
        PreLoader.refresh(mKey, "GoodsInActivity");
    }

    /**
     * 加车数据
     *
     * @param id 动态更新加车商品预加载
     */
    private void setSalesData(long id) {
        GoodsSalesDataLoader goodsSalesDataLoader = (GoodsSalesDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsSalesDataLoader");
        goodsSalesDataLoader.setID(String.valueOf(id));
        PreLoader.refresh(mKey, "GoodsSalesDataLoader");
        // Marks recommendations as loaded for refreshData.
        loveHasShoow = true;
    }

    /**
     * 商品库存数据
     *
     * @param id 库存数据
     */
    private void requestInventoryData(long id) {
        // Without a latitude the inventory loader is configured but not refreshed, and the host's
        // requestClick takes over. With a latitude the loader runs immediately.
        if (TextUtils.isEmpty(HomeLocationEntity.latitude)) {
            GoodsInventoryLoader inventoryLoader = (GoodsInventoryLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsInventoryDataLoader");
            inventoryLoader.setItemNumId(String.valueOf(id));
            onRequestClick.requestClick();
        } else {

            GoodsInventoryLoader inventoryLoader = (GoodsInventoryLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsInventoryDataLoader");
            inventoryLoader.setItemNumId(String.valueOf(id));
            PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
        }
    }

    private void setLimitData(long id){
        GoodsLimitCouponDataLoader limitCouponDataLoader = (GoodsLimitCouponDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey,"GoodsLimitCouponDataLoader");
        limitCouponDataLoader.setItemNumId(String.valueOf(id));
        PreLoader.refresh(mKey, "GoodsLimitCouponDataLoader");

    }
    //弹幕
    private void getBarrageData(String id,String itemId) {
        GoodsBarrageLoader barrageLoader = (GoodsBarrageLoader)PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsBarrageDataLoader");
        barrageLoader.setStyleNumId(id,itemId);
        PreLoader.refresh(mKey, "GoodsBarrageDataLoader");
    }


    /**
     * 优惠券
     *
     * @param id 优惠券数据
     */
    private void setCouponsData(long id) {
        GoodsCouponsDataLoader couponsDataLoader = (GoodsCouponsDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsCouponsDataLoader");
        couponsDataLoader.setID(String.valueOf(id));
        PreLoader.refresh(mKey, "GoodsCouponsDataLoader");
    }

    /**
     * 获取选中的地址
     *
     * @param id 加车商品
     */
    private void getHourAddressData(long id) {
        // Requests the default hour-delivery address for an item; the buy-type switcher performs
        // the same three steps inline.
        GoodsDefaultHourAddressLoader loader = (GoodsDefaultHourAddressLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsDefaultHourAddressDataLoader");
        loader.setItemNumId(String.valueOf(id));
        PreLoader.refresh(mKey, "GoodsDefaultHourAddressDataLoader");
    }

    /**
     * 设置热卖数据
     *
     * @param data 设置热卖数据
     */
    private void setLoveData(GoodsStyleBean data) {
        // Recommendations are keyed by the item id and the style's category ids.
        GoodsLoveDataLoader goodsLoveDataLoader = (GoodsLoveDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsLoveDataLoader");
        goodsLoveDataLoader.setCatIds(String.valueOf(data.default_item_num_id), data.cat_id);
        PreLoader.refresh(mKey, "GoodsLoveDataLoader");
    }

    /**
     * The flag from the latest inventory result, separate from the singleton's shop_flag.
     * setNoGoods shows the store rush-buy button only when it is 1 and the goods have store
     * service.
     */
    private int shop_flag = 0;//0库存

    /**
     * 获取底部数据
     */
    private void setFootView() {
        Log.e("licc","setFootView");
        // Draw goods, the "welfare" page type and non-seckill goods all use the ordinary bar
        // through setGeneralData, and seckill goods go through setSpikeData. The welfare branch
        // leaves ll_bottom_view as it is. Each branch hides mImCashPurchase after setGeneralData
        // returns.
        if(mGoodsInfoBean.style.draw_status == 1) { //抽奖品牌购
            ll_bottom_view.setVisibility(View.VISIBLE);
            mLlOrdinary.setVisibility(View.VISIBLE);
            mLlSpike.setVisibility(View.GONE);
            setGeneralData();
            mImCashPurchase.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(mParamsBean.mType) &&
                TextUtils.equals("welfare",mParamsBean.mType)) {//员工福利购
            mLlOrdinary.setVisibility(View.VISIBLE);
            mLlSpike.setVisibility(View.GONE);
            setGeneralData();
            mImCashPurchase.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("1",mGoodsInfoBean.style.is_seckill)) {
                setSpikeData(mGoodsInfoBean);
                mImCashPurchase.setVisibility(View.GONE);
                ll_bottom_view.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_view.setVisibility(View.VISIBLE);
                mLlOrdinary.setVisibility(View.VISIBLE);
                mLlSpike.setVisibility(View.GONE);
                setGeneralData();
                mImCashPurchase.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Computes bottom_state in priority order, then calls setNoGoods. For draw goods: 5 when the
     * app is not allowed or the activity has not started, 6 without purchase qualification, and 7
     * or 8 by online_buy_allowed. Otherwise, a restricted first limit entry gives 1 with
     * qualification or 0 without. A seckill flag or a classify-2 tag gives 9. No stock gives 2
     * with a latitude or 4 without. Stock with neither store service nor the cloud store gives 2;
     * anything else gives 3.
     */
    private void setGeneralData() {
        if (mGoodsInfoBean.style.draw_status == 1) {//抽奖品牌购配置
            if (mGoodsInfoBean.prizeLimitedEntity.app_allowed && mGoodsInfoBean.prizeLimitedEntity.activity_started) {
                if(!mGoodsInfoBean.prizeLimitedEntity.purchase_qualified){
                    bottom_state = 6;
                }else {
                    if(mGoodsInfoBean.prizeLimitedEntity.online_buy_allowed){
                        bottom_state = 7;
                    }else {
                        bottom_state = 8;
                    }
                }
            } else {
                bottom_state = 5;
            }
        }else if (mGoodsInfoBean.limitGoodsResult != null && mGoodsInfoBean.limitGoodsResult.data != null && mGoodsInfoBean.limitGoodsResult.data.list != null && mGoodsInfoBean.limitGoodsResult.data.list.size() > 0 && mGoodsInfoBean.limitGoodsResult.data.list.get(0).restricted == 1) {//1 限购
            if(mGoodsInfoBean.limitGoodsResult.data.list.get(0).have_buy_qualification == 1){
                bottom_state = 1;
            }else {
                bottom_state = 0;
            }
        }
        else if (TextUtils.equals("1",mGoodsInfoBean.style.is_seckill) || (tagModel != null && tagModel.ecactivity_classify == 2)) {
            bottom_state = 9;//秒杀和限时活动
        }
        else {
            // For example, style_store 0 with an empty latitude gives 4. rl_buy and mLlNoGoods
            // treat 4 like 2, except that rl_buy then calls requestClick.
            if (mGoodsInfoBean.style.style_store <= 0) {//2 缺货
                if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                    bottom_state = 2;
                } else {
                    bottom_state = 4;
                }
            } else {
                //3 正常购物车
                if(mGoodsInfoBean.style.is_shop_service == 0 && HomeLocationShopEntity.getInstance().shop_flag == 0){
                    bottom_state = 2;
                }else {
                    bottom_state = 3;
                }
            }
        }
        setNoGoods();
    }

    //秒杀商品底部
    private void setSpikeData(GoodsInfoBean goodsInfoBean) {
        // Seckill goods keep the ordinary bar with rush-buy text. Otherwise mParamsBean.status
        // from monitorProm decides. "1" gives buy text and "2" gives rush-buy text, both through
        // setGeneralData. Anything else shows the disabled spike label, reading sold-out when
        // stock is exactly 0 and ended otherwise.
        Log.e("licc","setSpikeData");
        GoodsStyleBean infoBean = goodsInfoBean.style;
        if (TextUtils.equals("1",infoBean.is_seckill)) {//秒杀商品
            mLlSpike.setVisibility(View.GONE);
            mLlOrdinary.setVisibility(View.VISIBLE);
            mTvBuy.setText("立即抢购");
            setGeneralData();
        } else {
            if (TextUtils.equals("1",mParamsBean.status)) {//没开始
                mLlSpike.setVisibility(View.GONE);
                mLlOrdinary.setVisibility(View.VISIBLE);
                mTvBuy.setText("立即购买");
                setGeneralData();
            } else {
                if (TextUtils.equals("2",mParamsBean.status)) {//开始
                    mLlSpike.setVisibility(View.GONE);
                    mLlOrdinary.setVisibility(View.VISIBLE);
                    mTvBuy.setText("立即抢购");
                    setGeneralData();
                } else {//结束了
                    mLlSpike.setVisibility(View.VISIBLE);
                    mLlOrdinary.setVisibility(View.VISIBLE);
                    mLlSpike.setEnabled(false);
                    mSpikeLabel.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.gs_snap_down_bg));
                    if (infoBean.style_store == 0) {
                        mSpikeLabel.setText("已抢光");
                    } else {
                        mSpikeLabel.setText("已结束");
                    }
                }
            }
        }

    }


    /**
     * Maps bottom_state to the visible buttons and labels, then applies overrides in order. First
     * the gift button for the cloud buy type. Then the choose-store or choose-address prompt when
     * the pickup store or address is empty. Last the cash-purchase icon on gift pages. The later
     * overrides win over the state-specific layout.
     */
    public void setNoGoods() {
        Log.e("licc","bottom_state="+bottom_state);
        // States 5 to 8 hide the ordinary buttons and show the draw bar; 5 is greyed, and 6 to 8
        // are highlighted.
        if(bottom_state == 5){
            mLlNoGoods.setVisibility(View.GONE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            bottom_show_info.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.VISIBLE);
            tv_limited_av.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
            tv_limited_av.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_999999));
            tv_limited_av.setText("获得购买资格");
        }else if(bottom_state == 6){
            mLlNoGoods.setVisibility(View.GONE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            bottom_show_info.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.VISIBLE);
            tv_limited_av.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_FFE100));
            tv_limited_av.setTextColor(ContextCompat.getColor(mContext.get(), R.color.black));
            tv_limited_av.setText("获得购买资格");
        }

        else if(bottom_state == 7){
            mLlNoGoods.setVisibility(View.GONE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            bottom_show_info.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.VISIBLE);
            tv_limited_av.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_FFE100));
            tv_limited_av.setTextColor(ContextCompat.getColor(mContext.get(), R.color.black));
            // A paid draw purchase shows the verified label, and the click handler then ignores
            // taps.
            if (mGoodsInfoBean.prizeLimitedEntity.paid){
                tv_limited_av.setText("已核销");
            } else {
                tv_limited_av.setText("立即购买");
            }
        }
        else if(bottom_state == 8){
            mLlNoGoods.setVisibility(View.GONE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            bottom_show_info.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.VISIBLE);
            tv_limited_av.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_FFE100));
            tv_limited_av.setTextColor(ContextCompat.getColor(mContext.get(), R.color.black));
            tv_limited_av.setText("线下门店购买");
        }
        else if(bottom_state == 1){
            // State 1 reads the first limit entry. item_num_limit <= 0 means sold out; otherwise
            // user_item_num_limit <= 0 means the user's limit is reached; otherwise it is buy.
            // mLlNoGoods' click matches these exact labels.
            mLlOrdinary.setVisibility(View.VISIBLE);
            mLlNoGoods.setVisibility(View.VISIBLE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.GONE);
            if (null != mGoodsInfoBean.limitGoodsResult.data.list  && mGoodsInfoBean.limitGoodsResult.data.list.size() > 0){
                if(mGoodsInfoBean.limitGoodsResult.data.list.get(0).item_num_limit <= 0){
                    mLlNoGoods.setText("此商品已售罄,去看看别的");
                    mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
                    mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                }else if(mGoodsInfoBean.limitGoodsResult.data.list.get(0).user_item_num_limit <= 0) {
                    mLlNoGoods.setText("已达上限,去看看别的");
                    mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
                    mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                }
                else {
                    mLlNoGoods.setText("立即购买");
                    mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
                    mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                }
            }else {
                // Without limit entries, stock exactly 0 gives the arrival-reminder label and any
                // other stock gives the buy label.
                if(mGoodsInfoBean.style.style_store == 0){
                    mLlNoGoods.setText("到货提醒");
                    mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
                    mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                }else {
                    mLlNoGoods.setText("立即购买");
                    mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
                    mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                }
            }
        }
        else if(bottom_state == 0){
            // State 0 shows the greyed get-qualification label.
            mLlNoGoods.setVisibility(View.VISIBLE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.GONE);
            mLlNoGoods.setText("获取购买资格");
            mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
            mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
        }
        else if(bottom_state == 2 || bottom_state == 4){//2 缺货
            // Out of stock on the cloud store: inventory flag 1 with store service shows the store
            // rush-buy button, otherwise the arrival reminder through setNoticeLayout. Off the
            // cloud store, goods with store service get the reminder, and others get the
            // store-only label.
            bottom_show_info.setVisibility(View.GONE);
            if (HomeLocationShopEntity.getInstance().shop_flag == 1) {
                if (shop_flag == 1 && mGoodsInfoBean.style.is_shop_service == 1) {
                    mLlNoGoods.setVisibility(View.GONE);
                    mLlAddBuy.setVisibility(View.GONE);
                    mLlBuy.setVisibility(View.GONE);
                    ll_activity_limited.setVisibility(View.GONE);
                    ll_shop_rob.setVisibility(View.VISIBLE);
                } else {
                    setNoticeLayout();
                }
            } else {
                if (mGoodsInfoBean.style.is_shop_service == 1) {
                    setNoticeLayout();
                } else {
                    mLlNoGoods.setVisibility(View.VISIBLE);
                    mLlAddBuy.setVisibility(View.GONE);
                    mLlBuy.setVisibility(View.GONE);
                    ll_activity_limited.setVisibility(View.GONE);
                    mLlNoGoods.setText("该商品仅限到店或云店购买");
                    mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                    mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
                }
            }

        } else if(bottom_state == 9){
            // State 9 with stock shows add-to-cart and buy. Without stock it uses the same
            // rush-buy or reminder choice as out-of-stock goods, keyed only on the inventory flag
            // and store service.
            bottom_show_info.setVisibility(View.GONE);
            if (mGoodsInfoBean.style.style_store > 0) {
                mLlNoGoods.setVisibility(View.GONE);
                mLlAddShop.setVisibility(View.VISIBLE);
                ll_activity_limited.setVisibility(View.GONE);
                mTvBuy.setText("立即购买");
                mLlBuy.setVisibility(View.VISIBLE);
                mLlBuy.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
                mLlBuy.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
                mLlAddBuy.setVisibility(View.VISIBLE);
                // When the seckill quota is exhausted, overall or for this user, a note appears
                // and the buy label shows the payable price. That is the promotion price when
                // positive, else mkt_price. For example, a used personal quota with
                // this_promotion_price 59 gives the personal-limit discount note and a pay label
                // with 59 formatted by connerPrices.
                if(tagModel != null && (tagModel.seckill_qty_sold_out || tagModel.person_seckill_qty_sold_out)){
                    tv_spike_text.setVisibility(View.VISIBLE);
                    if(tagModel.promotion_tag_info != null && tagModel.promotion_tag_info.this_promotion_price > 0){
                        if(tagModel.person_seckill_qty_sold_out){
                            tv_spike_text.setText("（您秒杀已达上限 折扣价购买）");
                        }else {
                            tv_spike_text.setText("（秒杀售罄 折扣价购买）");
                        }
                        mTvBuy.setText("立即支付￥"+GoodsUtils.connerPrices(tagModel.promotion_tag_info.this_promotion_price));
                    }else {
                        if(tagModel.person_seckill_qty_sold_out){
                            tv_spike_text.setText("（您秒杀已达上限 原价购买）");
                        }else {
                            tv_spike_text.setText("（秒杀售罄 原价购买）");
                        }
                        mTvBuy.setText("立即支付￥"+GoodsUtils.connerPrices(mGoodsInfoBean.style.mkt_price));
                    }
                }else {
                    tv_spike_text.setVisibility(View.GONE);
                }
            } else {
                if (shop_flag == 1 && mGoodsInfoBean.style.is_shop_service == 1) {
                    mLlNoGoods.setVisibility(View.GONE);
                    mLlAddBuy.setVisibility(View.GONE);
                    mLlBuy.setVisibility(View.GONE);
                    ll_activity_limited.setVisibility(View.GONE);
                    ll_shop_rob.setVisibility(View.VISIBLE);
                } else {
                    setNoticeLayout();
                }
            }

        } else{//3 加车和立即购买
            // State 3: the cloud buy type or goods with store service get add-to-cart and buy;
            // otherwise the store-only label.
            if (HomeLocationShopEntity.getInstance().buyType == 1 || mGoodsStyleBean.is_shop_service == 1) {
                mLlAddBuy.setVisibility(View.VISIBLE);
                mLlNoGoods.setVisibility(View.GONE);
                mLlAddShop.setVisibility(View.VISIBLE);
                ll_activity_limited.setVisibility(View.GONE);
                mLlBuy.setVisibility(View.VISIBLE);
                mTvBuy.setText("立即购买");
            } else {
                mLlNoGoods.setVisibility(View.VISIBLE);
                mLlAddBuy.setVisibility(View.GONE);
                mLlBuy.setVisibility(View.GONE);
                ll_activity_limited.setVisibility(View.GONE);
                mLlNoGoods.setText("该商品仅限到店或云店购买");
                mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
            }
        }


        // 礼品
        if (HomeLocationShopEntity.getInstance().buyType == 1) {//选中云店
            // Gift sending shows only for the cloud buy type with gift_status 0. rl_buy's left
            // corners square off next to it; in every other case they round to 5dp.
            if (mGoodsInfoBean.style.gift_status == 0) {//是否赠送
                rl_send_friend.setVisibility(View.VISIBLE);
                rl_buy.getDelegate().setCornerRadius_BL(UIUtil.dip2px(mContext.get(), 0));
                rl_buy.getDelegate().setCornerRadius_TL(UIUtil.dip2px(mContext.get(), 0));
            } else {
                rl_send_friend.setVisibility(View.GONE);
                rl_buy.getDelegate().setCornerRadius_BL(UIUtil.dip2px(mContext.get(), 5));
                rl_buy.getDelegate().setCornerRadius_TL(UIUtil.dip2px(mContext.get(), 5));
            }
        } else {
            rl_send_friend.setVisibility(View.GONE);
            rl_buy.getDelegate().setCornerRadius_BL(UIUtil.dip2px(mContext.get(), 5));
            rl_buy.getDelegate().setCornerRadius_TL(UIUtil.dip2px(mContext.get(), 5));
        }
        //自提门店
        if (HomeLocationShopEntity.getInstance().buyType == 2 && TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
            // The pickup buy type with no store id, or hour delivery with no address, replaces the
            // buttons with the matching prompt whatever the state.
            bottom_show_info.setVisibility(View.VISIBLE);
            bottom_show_info.setText("请选择自提门店");
            mLlNoGoods.setVisibility(View.GONE);
            mLlAddBuy.setVisibility(View.GONE);

        } else if (HomeLocationShopEntity.getInstance().buyType == 3 && TextUtils.isEmpty(HomeLocationShopEntity.getInstance().address)) {//钟点达
            bottom_show_info.setVisibility(View.VISIBLE);
            bottom_show_info.setText("请选择收货地址");
            mLlNoGoods.setVisibility(View.GONE);
            mLlAddBuy.setVisibility(View.GONE);
        }

        //赠送商品缺货时不显示立即拍下
        if (!TextUtils.isEmpty(mParamsBean.mGiftGiving) && TextUtils.equals("GiftGiving",mParamsBean.mGiftGiving)) {
            // On gift pages the cash-purchase icon is hidden in state 2 and shown in any other
            // state.
            mImCashPurchase.setVisibility(bottom_state == 2 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * 秒杀接口
     */
    private void spikeGoods() {
        // Seckill order payload, with quantity and is_seckill as strings, sent through
        // startConfirmOrderLogin rather than the bottom variant used by the other buy buttons.
        try {
            JSONObject object = new JSONObject();
            object.put("item_num_id", String.valueOf(mGoodsStyleBean.default_item_num_id));
            object.put("quantity", "1");//购买数量
            object.put("is_seckill", "1");
            LwJumpUtil.startConfirmOrderLogin(mContext.get(), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当商品不能购买或没商品 跳转线上商城
     */
    private void startNoGoodsView() {
        // Each branch opens the online mall.
        if (!TextUtils.isEmpty(mParamsBean.mType) && TextUtils.equals("welfare", mParamsBean.mType)) {//员工福利购
            LwJumpUtil.startOnlineMall(mContext.get());
        } else {
            if (!TextUtils.isEmpty(mGoodsStyleBean.is_seckill) && TextUtils.equals("1",mGoodsStyleBean.is_seckill)) {//秒杀
                LwJumpUtil.startOnlineMall(mContext.get());
            }
            else {
                LwJumpUtil.startOnlineMall(mContext.get());
            }
        }
    }

    /**
     * 打开分享框
     */
    private void openShareDialog() {
        // Sharing needs style data. The target URL is the H5 product page with the style, ec style
        // and item ids, and path is the in-app goods-detail page with the style id.
        if (mGoodsStyleBean == null) {
            return;
        }
        Uri mUri = Uri.parse(NetworkConfig.getH5Url() + "product")
                .buildUpon()
                .appendQueryParameter("style_num_id", String.valueOf(mGoodsStyleBean.style_num_id))
                .appendQueryParameter("ec_style_num_id", String.valueOf(mGoodsStyleBean.ec_style_num_id))
                .appendQueryParameter("item_num_id", String.valueOf(mGoodsStyleBean.default_item_num_id))
                .build();

        Uri uri = Uri.parse("pagesShopping/goods-detail/goodsDetail")
                .buildUpon()
                .appendQueryParameter("style_num_id", String.valueOf(mGoodsStyleBean.style_num_id))
                .build();
        LwShareParamInfo shareParamInfo = new LwShareParamInfo();
        shareParamInfo.mTitle = mGoodsStyleBean.title;
        shareParamInfo.mDetail = "分享美好生活，搜集潮玩好物！";
        shareParamInfo.mImagePath = mGoodsStyleBean.image_default_id;
        shareParamInfo.mTargetUrl = mUri.toString();
        shareParamInfo.path = uri.toString();
        shareParamInfo.mCatTarget = "1";
        shareParamInfo.mCopyLink = true;
        shareParamInfo.isGoodsShare = true;
        shareParamInfo.mPicture = false;

        shareParamInfo.share_type = true;

        // The commission fields are added only after a commission result has arrived.
        if(commissionResult != null){
            shareParamInfo.distribute_amount = commissionResult.distribute_amount ;
            shareParamInfo.distribut_commission_status = commissionResult.distribut_commission_status;
        }
        shareParamInfo.item_num_id = String.valueOf(mGoodsStyleBean.default_item_num_id);
        shareParamInfo.style_num_id=String.valueOf(mGoodsStyleBean.style_num_id);
        shareParamInfo.shareUserId=MemberInfoUtil.getMemberUsrNumId();
        shareParamInfo.price=String.valueOf(mGoodsStyleBean.mkt_price);
        shareParamInfo.player_card_exclusive_price = mParamsBean.player_card_exclusive_price;
        shareParamInfo.whether_player_card_rights_and_interests = mParamsBean.whether_player_card_rights_and_interests;
        // delPrice holds the last seckill or promotion price seen, or 0 when none was seen.
        shareParamInfo.mtkPrice = delPrice;
        if(tagModel != null){
           shareParamInfo.tagStr = tagModel.tag_name;
        }


        //IM分享消息数据
        try {
            // IM share message JSON; a JSON error is printed and mShareImData stays unset.
            JSONObject object = new JSONObject();
            object.put("messageType", "share");
            object.put("type", "4");
            object.put("title", mGoodsStyleBean.title);
            object.put("linkValue", mGoodsStyleBean.style_num_id);
            object.put("linkType", "4");
            object.put("thumbImage", mGoodsStyleBean.image_default_id);
            object.put("shareUserId",MemberInfoUtil.getMemberUsrNumId());
            object.put("item_num_id",String.valueOf(mGoodsStyleBean.default_item_num_id));
            object.put("price",mGoodsStyleBean.price);
            shareParamInfo.mShareImData = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShareEntity shareEntity = new ShareEntity("商品详情",String.valueOf(mGoodsStyleBean.style_num_id), mGoodsStyleBean.title, MemberInfoUtil.getMemberUsrNumId(), String.valueOf(mGoodsStyleBean.default_item_num_id));
        LwShareUtil.startShareDlg(mContext.get(), shareParamInfo, null, shareEntity);
    }



    /**
     * 跳转购物车
     */
    public void startShop() {
        //商品详情，通过底部购物车按钮跳转到购物车。
        LwUMPushUtil.onUmengEvent(mContext.get(), "goodsdetail_cart", null);
        // The cart event is reported before the jump.
        LwJumpUtil.startAppShopLogin(mContext.get());
    }

    //登陆在进行客服
    private void startCustomerServiceLogin() {
        // Runs login and continues to customer service only when the result is a success.
        CC.obtainBuilder("loginComponent").setContext(mContext.get()).setActionName("actionLoginForResult").build().callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    startCustomerService();
                }
            }
        });
    }

    /**
     * 跳转客服
     */
    public void startCustomerService() {
        // Builds the customer-service page URL: product picture, title, style id, price from
        // getPrices, and an extra JSON with promotion context. promotionPrice repeats
        // mMemberPrice, and seckill_item nests the activity times and spikePrice. A JSON error is
        // printed and the partly filled object is still sent.
        JSONObject object = new JSONObject();
        try {
           object.put("styleNumId", String.valueOf(mGoodsStyleBean.style_num_id));
            object.put("is_spike", mParamsBean.is_spike);
            object.put("start_time", mParamsBean.start_time);
            object.put("end_time", mParamsBean.end_time);
            object.put("status", mParamsBean.status);
            object.put("spikePrice", mParamsBean.spikePrice);
            object.put("mType", mParamsBean.mType);
            object.put("mMemberPrice", mParamsBean.mMemberPrice);
            object.put("ecactivity_id", mParamsBean.ecactivity_id);
            object.put("goodsDetailType", getGoodsDetailType());
            object.put("promotionPrice", mParamsBean.mMemberPrice);
            object.put("item_num_id", mGoodsInfoBean.style.default_item_num_id);
            JSONObject object2 = new JSONObject();
            object2.put("activity_begin",mParamsBean.start_time);
            object2.put("activity_end",mParamsBean.end_time);
            object2.put("activity_price",mParamsBean.spikePrice);
            object.put("seckill_item",object2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       Uri uri = Uri.parse(NetworkConfig.getH5Url() + "custom")
               .buildUpon()
               .appendQueryParameter("product", "1")
               .appendQueryParameter("picture", String.valueOf(mGoodsStyleBean.image_default_id))
               .appendQueryParameter("title", String.valueOf(mGoodsStyleBean.title))
               .appendQueryParameter("style_num_id", String.valueOf(mGoodsStyleBean.style_num_id))
               .appendQueryParameter("price", getPrices())
               .appendQueryParameter("extra", object.toString())
               .build();
        LwJumpUtil.startWebViewLocal(mContext.get(), uri.toString(), "客服页");
    }


    /**
     * Welfare pages show the member price parsed from mParamsBean.mMemberPrice, and other pages
     * show the style price; GoodsUtils.connerPrices formats both.
     */
    public String getPrices(){
        if(!TextUtils.isEmpty(mParamsBean.mType) && TextUtils.equals("welfare",mParamsBean.mType)){
           return GoodsUtils.connerPrices(Double.valueOf(mParamsBean.mMemberPrice));
        }
        return  GoodsUtils.connerPrices(mGoodsStyleBean.price);
    }

    /**
     * 商品详情类型，
     */
    private int getGoodsDetailType(){
        // Priority is welfare 2, then seckill 3, then gift 1, else 0. For example, a welfare page
        // with is_spike "1" still returns 2.
        if (!TextUtils.isEmpty(mParamsBean.mType) && TextUtils.equals("welfare",mParamsBean.mType)) {
            return 2;
        }
        if(!TextUtils.isEmpty(mParamsBean.is_spike) && TextUtils.equals("1",mParamsBean.is_spike)) {
            return 3;
        }
        if (!TextUtils.isEmpty(mParamsBean.mGiftGiving) && TextUtils.equals("GiftGiving",mParamsBean.mGiftGiving)) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取View
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int id) {
        // Searches the root view first and the activity otherwise. The cast to T is unchecked, so
        // a mismatched type fails at the caller's cast or assignment.
        if (mRootView != null) {
            return (T) mRootView.findViewById(id);
        }
        return (T) mActivity.findViewById(id);
    }

    //页面请求回调
    private OnRequestClick onRequestClick;

    /**
     * 来源页面和区域，用于埋点
     */
    private String fromPage = null;
    /**
     * fromPage and fromArea stay null until the first goods-info load captures them.
     */
    private String fromArea = null;


    private GoodsPresenter mPresenter;

    /**
     * Derives the exchange button state, and the first matching rule wins. Not begun gives a
     * countdown or start date, state 0. A daily-window item not yet open today gives 0. user_point
     * below cost_point gives 1, with an optional original-price button. Stock type "0" with stock
     * below 1 gives 0, as does the daily limit being reached. Otherwise it is immediate exchange,
     * -1. For example, user_point 50 with cost_point "100" gives 1.
     */
    private void setExchangeState(ExchangeGoodsEntity entity) {
        if (entity == null) return;
        StringBuffer stringBuffer = new StringBuffer();
        if (TextUtils.equals("0", entity.is_begin)) {
            exchangeState = 0;
            setTimeLastText(entity);
            return;
        }
        //每日商品未开始
        if (TextUtils.equals("1", entity.exchange_time_type)) {
            if (TextUtils.equals("0", entity.today_start_flag)) {
                setExchangeStateText(stringBuffer.append("每日").append(entity.exchange_start_time).append("-")
                        .append(entity.exchange_end_time).append("可兑换").toString(), false);
                exchangeState = 0;
                return;
            }
        }
        //积分不够
        if (entity.user_point < Double.valueOf(entity.cost_point)) {
            setExchangeDoubleStateText(entity, "积分不够,去赚积分", false);
            exchangeState = 1;
            return;
        }
        //库存不足，立即兑换按钮置灰；
        if (TextUtils.equals("0", entity.exchange_type) && entity.stock_qty < 1) {
            setExchangeStateText("库存不足", false);
            exchangeState = 0;
            return;
        }
        //每日活动商品已售罄，按钮置灰
        if (TextUtils.equals("1", entity.is_day_limit)) {
            setExchangeStateText("今日商品已售罄,请明日再来吧!", false);
            exchangeState = 0;
            return;
        }
        if (TextUtils.equals("1", entity.start_time_type)) {
            if(TextUtils.equals("1", entity.is_day_limit)){
                setExchangeStateText("今日商品已售罄,请明日再来吧!", false);
                exchangeState = 0;
                return;
            }
        }

        setExchangeStateText("立即兑换", true);
        exchangeState = -1;
    }

    //倒计时
    private void setTimeLastText(ExchangeGoodsEntity entity) {
        // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] format, and any parse error falls
        // back to immediate exchange. A start more than 24 hours away shows the start date.
        // Otherwise a one-second countdown runs and refreshes goods info when it ends. A start
        // already passed gives a non-positive duration, and CountDownTimer then calls onFinish at
        // once.
        try {
            Timestamp start = Timestamp.valueOf(entity.activity_start_time);
            Timestamp end = Timestamp.valueOf(entity.system_time);
            long timeMillis = start.getTime() - end.getTime();
            //活动开始时间大于一天时，显示文案
            if (timeMillis > 24 * 60 * 60 * 1000) {
                setExchangeStateText(GoodsUtils.timeFormat("MM月dd日 HH:mm", entity.activity_start_time) + " 开始兑换", false);
            } else {
                countDownTimer = new CountDownTimer(timeMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setCutOffTime(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        PreLoader.refresh(mKey, "GoodsInfoDataLoader");
                    }

                }.start();

            }
        } catch (Exception e) {
            setExchangeStateText("立即兑换", true);
            exchangeState = -1;
        }

    }


    /**
     * Shows the single button with a clickable look (white on dark) or a disabled look (dark on
     * grey). This only styles the button; exchangeState decides what a click does.
     */
    private void setExchangeStateText(String text, boolean isClick) {
        single_btn.setVisibility(View.VISIBLE);
        ll_double_btn.setVisibility(View.GONE);
        single_btn.setText(text);
        if (isClick) {
            single_btn.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
            single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
        } else {
            single_btn.setTextColor(ContextCompat.getColor(mContext.get(), R.color.lw_black));
            single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
        }
    }

    /**
     * sale_sign "1" adds a second button with the original price; otherwise it behaves like
     * setExchangeStateText.
     */
    private void setExchangeDoubleStateText(ExchangeGoodsEntity entity, String text, boolean isClick) {
        if (TextUtils.equals(entity.sale_sign, "1")) {
            single_btn.setVisibility(View.GONE);
            ll_double_btn.setVisibility(View.VISIBLE);
            btn_left.setText(text);
            btn_right.setText("原价购买¥" + entity.original_price);
        } else {
            single_btn.setVisibility(View.VISIBLE);
            ll_double_btn.setVisibility(View.GONE);
            single_btn.setText(text);
            if (isClick) {
                single_btn.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
                single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
            } else {
                single_btn.setTextColor(ContextCompat.getColor(mContext.get(), R.color.lw_black));
                single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
            }
        }
    }


    /**
     * Splits the remaining milliseconds into hours, minutes and seconds with two-digit padding.
     * For example, 3725000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds, shown after the
     * start prefix as 01:02:05. Days are computed but not shown; the caller counts down only under
     * 24 hours, so day stays 0.
     */
    private void setCutOffTime(long remainTime) {
        int remainTimeInSecond = (int) (remainTime / 1000);
        int day = 0;
        int hour = 0;
        int min = 0;
        int second = 0;
        if (remainTimeInSecond >= 24 * 60 * 60) {
            day = remainTimeInSecond / 60 / 60 / 24;
            remainTimeInSecond = remainTimeInSecond - day * 60 * 60 * 24;
        }
        if (remainTimeInSecond >= 60 * 60) {
            hour = remainTimeInSecond / 60 / 60;
            remainTimeInSecond = remainTimeInSecond - hour * 60 * 60;
        }
        if (remainTimeInSecond >= 60) {
            min = remainTimeInSecond / 60;
            remainTimeInSecond = remainTimeInSecond - min * 60;
        }
        if (remainTimeInSecond >= 0) {
            second = remainTimeInSecond;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("距开始 ");
        if (hour < 10) {
            stringBuffer.append("0").append(hour).append(":");
        } else {
            stringBuffer.append(hour).append(":");
        }

        if (min < 10) {
            stringBuffer.append("0").append(min).append(":");
        } else {
            stringBuffer.append(min).append(":");
        }
        if (second < 10) {
            stringBuffer.append("0").append(second);
        } else {
            stringBuffer.append(second);
        }
        setExchangeStateText(stringBuffer.toString(), false);
        exchangeState = 0;

    }

    // -1立即兑换，0不能兑换，1获取积分
    private void actionExchange(ExchangeGoodsEntity entity) {
        // A null entity or state 0 ignores the tap, 1 opens points info, and -1 opens the redeem
        // popup.
        if (entity == null) return;
        if (exchangeState == 0) return;
        if (exchangeState == 1) {
            LwJumpUtil.startIntegralInfo(mContext.get());
        } else {
            new XPopup.Builder(mContext.get())
                    .enableDrag(true)
                    .asCustom(new RedeemIntegralPopup(mContext.get(), entity))
                    .show();
        }
    }

    //跳转门店
    private void jumpMapStoreSelect() {
        // Opens the store map with the current store and item; on success it refreshes the same
        // four loaders as a buy-type change.
        CC.obtainBuilder("addressComponent")
                .setContext(mContext.get())
                .setActionName("storeMap")
                .addParam("select_store_id", HomeLocationShopEntity.getInstance().sub_unit_num_id)
                .addParam("item_num_id", String.valueOf(mGoodsStyleBean.default_item_num_id))
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            PreLoader.refresh(mKey, "GoodsHourTagLoader");
                            PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
                            PreLoader.refresh(mKey, "GoodsLoveDataLoader");
                            PreLoader.refresh(mKey, "GoodsSalesDataLoader");
                        }
                    }
                });
    }

    /**
     * Wraps this goods item as a one-item limited-activity list for GoodBuyBottomFragment. It
     * copies the purchase quantities when the draw entity exists and uses the activity id as the
     * code.
     */
    private LimitedActivityListEntity changeLimitedBean() {
        LimitedActivityListEntity listEntity = new LimitedActivityListEntity();
        List<LimitedActivityGoodsBean> goodsBeanList = new ArrayList<>();
        LimitedActivityGoodsBean goodsBean = new LimitedActivityGoodsBean();
        goodsBean.goods_id = String.valueOf(mGoodsStyleBean.default_item_num_id);
        goodsBean.goods_image_url = mGoodsStyleBean.image_default_id;
        goodsBean.goods_activity_price = mGoodsStyleBean.mkt_price;
        goodsBeanList.add(goodsBean);
        LimitedActivityDrawBean drawBean = new LimitedActivityDrawBean();
        if(null != mGoodsInfoBean.prizeLimitedEntity){
            drawBean.min_purchase_quantity = mGoodsInfoBean.prizeLimitedEntity.min_purchase_quantity;
            drawBean.max_purchase_quantity = mGoodsInfoBean.prizeLimitedEntity.max_purchase_quantity;
        }
        listEntity.xdl_activity_goods_dtos = goodsBeanList;
        listEntity.xdl_draw_extends_dto = drawBean;
        listEntity.code = mGoodsInfoBean.prizeLimitedEntity.activity_id;
        return listEntity;
    }

    /**
     * The spike label, note and bar are found in initView and updated by setSpikeData and
     * setNoGoods.
     */
    private TextView mSpikeLabel;
    private TextView tv_spike_text;

    private LinearLayout mLlSpike;


    /**
     * 找出数组中的最大值
     *
     * @param arr
     * @return
     */

    private int findMaxPosition(int[] arr) {
        // Returns the largest value itself, not its index; an empty array throws
        // ArrayIndexOutOfBoundsException at arr[0].
        int max = arr[0];
        for (int anArr : arr) {
            if (anArr > max) {
                max = anArr;
            }
        }
        return max;
    }

    /**
     * With notifications off, it only opens the notification-settings popup. Otherwise it
     * subscribes. Code 0 sets the greyed label that turns the next tap into a no-op and updates
     * the sheet, other codes toast a failure, and onFailed does nothing.
     */
    private void goodSubClick() {
        if (!NotificationManagerCompat.from(mContext.get()).areNotificationsEnabled()) {//判断通知是否打开
            new XPopup.Builder(mContext.get())
                    .enableDrag(true)
                    .asCustom(new NoticeSettingPop(mContext.get()))
                    .show();
        } else {
            SalesUtils.addNoGoodsSub(String.valueOf(mGoodsInfoBean.style.style_num_id), mGoodsInfoBean.style.title, new SalesCallBack<GoodSubscribeEntity>() {
                @Override
                public void onSuccess(GoodSubscribeEntity entity) {
                    if (entity.code == 0) {
                        BLToast.showToast(mContext.get(), "设置提醒成功");
                        mLlNoGoods.setText("已设置提醒");
                        mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                        mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
                        if (null != mSheetBuilder){
                            mSheetBuilder.setSubBottomBtn(entity);
                        }
                    } else {
                        BLToast.showToast(mContext.get(), "设置提醒失败");
                    }
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        }
    }

    //是否限购 默认不限购
    private int getRestricted(LimitGoodsResult limitGoodsResult) {
        // Any exception while reading the first list entry, such as a null or empty list, is
        // printed and treated as not restricted (0). For example, data with an empty list gives 0,
        // so the inventory listener fetches the subscription status.
        if (limitGoodsResult == null || limitGoodsResult.data == null)
            return 0;
        int isXiangou = 0;
        try {
            isXiangou = limitGoodsResult.data.list.get(0).restricted;//1 限购 0不限购
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isXiangou;
    }
    /**
     * Subscription data "1" shows the greyed already-set label. Anything else, including no result
     * yet, shows the arrival-reminder label and hides the store rush-buy button.
     */
    private void setNoticeLayout() {
        if (mSubscibeEntity != null && mSubscibeEntity.data != null && mSubscibeEntity.data.equals("1")) {
            mLlNoGoods.setVisibility(View.VISIBLE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.GONE);
            mLlNoGoods.setText("已设置提醒");
            mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
            mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
        } else {
            ll_shop_rob.setVisibility(View.GONE);
            mLlNoGoods.setVisibility(View.VISIBLE);
            mLlAddBuy.setVisibility(View.GONE);
            mLlBuy.setVisibility(View.GONE);
            ll_activity_limited.setVisibility(View.GONE);
            mLlNoGoods.setText("到货提醒");
            mLlNoGoods.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
            mLlNoGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
        }

    }


    /**
     * Host callbacks. requestClick runs when inventory has no latitude and from rl_buy in state 4,
     * and onLoadMoreClick requests a recommendation page with category ids and a sequence id.
     */
    public interface OnRequestClick {
        void requestClick();

        void onLoadMoreClick(int pageNum,List<String> cat_ids,String sequence_id);
    }




    /**
     * 分享按钮与佣金提示交替缩放动画
     */
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Alternates every five seconds. One phase hides commission_layout and grows the share
            // button from 0 to 1. The other shrinks the share button to 0 and restores
            // commission_layout when the shrink ends.
            if (isShowCommission) {
                commission_layout.setAlpha(0);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLlShare, "scaleX", 0,1);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLlShare, "scaleY", 0, 1);
                set.setDuration(500);
                set.play(animator1).with(animator2);//两个动画同时开始。
                set.start();

            } else {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLlShare, "scaleX", 1,0);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLlShare, "scaleY", 1,0);
                set2.setDuration(500);
                set2.play(animator1).with(animator2);//两个动画同时开始。
                set2.start();

                set2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        commission_layout.setAlpha(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
            //5秒后再次切换
            handler.postDelayed(this, 5000);
            // Flipped after the next run is posted, so that run takes the other phase.
            isShowCommission = !isShowCommission;
        }
    };
}
