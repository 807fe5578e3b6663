/*
 * Drives the payment-result screen of CoPayResultActivity: it waits for the order's paid flag,
 * then shows success or failure, a raffle area, an ad banner and a gift card. The constructor
 * binds views and listeners and starts a ten-second countdown. Each countdown step that lands on a
 * multiple of 20 asks the PreLoader group for a fresh order detail. bindView supplies the group
 * key and order parameters and registers listeners for the detail and raffle loaders. A paid reply
 * stops the countdown and refreshes the raffle loader, whose reply fills the lucky-draw grid, the
 * prize view and the prize popups.
 */
package com.draterio.app.confirmorder.payresult.mgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CfDetailInfo;
import com.draterio.app.confirmorder.bean.CfPayPrmInfo;
import com.draterio.app.confirmorder.bean.CoShopConfigResult;
import com.draterio.app.confirmorder.payresult.CoPayResultActivity;
import com.draterio.app.confirmorder.payresult.load.CfOrderDtlLoad;
import com.draterio.app.confirmorder.payresult.load.OrderRaffleLoad;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.confirmorder.utils.RequestStateUtils;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.adverist.AdResData;
import com.draterio.app.lib.widget.bean.adverist.AdResResult;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.raffle.entity.OrderRaffleResult;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.pop.OrderNoPrizePop;
import com.draterio.app.raffle.pop.OrderRaffleResultAddressPop;
import com.draterio.app.raffle.pop.OrderRaffleResultCouponPop;
import com.draterio.app.raffle.pop.OrderRaffleResultEquitPop;
import com.draterio.app.raffle.pop.OrderRaffleResultPointPop;
import com.draterio.app.raffle.pop.RaffleActivityInfoPop;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.raffle.view.grid.OrderLuckyDrawView;
import com.draterio.app.storeinfo.entity.CouponData;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.storeinfo.ui.activity.BuyCardRecordActivity;
import com.draterio.app.storeinfo.ui.activity.PlusCardExchangeActivity;
import com.draterio.app.storeinfo.ui.popup.SendPlusCardPopup;
import com.draterio.app.util.Keys;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;
import com.white.progressview.CircleProgressView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CfPayMgr {

    private TextView tv_status;
    private TextView tv_content;
    private ImageView pay_result_image;
    private CircleProgressView circle_progress;
    private CountDownTimer timer;
    private RelativeLayout rl_progress;
    private TextView down_time;
    private LinearLayout mLlBlack;
    private RelativeLayout mRlTitleView;
    /**
     * Holds the activity passed to the constructor; mRootView below points to the same object.
     * Callbacks reach the activity through get().
     */
    private WeakReference<CoPayResultActivity> mContext;
    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvTag;
    /**
     * PreLoader group id given to bindView. listenData, refresh and getDataLoaderByKeyInGroup all
     * use it, so it must be set before the countdown's first refresh.
     */
    private int mKey;
    /**
     * Parsed from paramJson in bindView. Pay type, result type, order number and activation code
     * all come from here, so every click and loader callback expects bindView to have run with a
     * non-empty paramJson.
     */
    private CfPayPrmInfo mPrmInfo;
    private CoPayResultActivity mRootView;
    private RoundTextView tv_send;
    private TextView tv_name, tv_price;
    private LinearLayout ll_gift_show;
    private TextView tv_count, tv_message;
    private LwImageView image_pic;
    private RoundTextView raffle_info;
    private CountdownView cv_countdown;
    private OrderLuckyDrawView luckDrawView;
    private TextView tv_raffle_title;
    /**
     * True once the server time is past the raffle expiry, or once the on-screen countdown ends.
     * The draw start callback refuses to draw while it is set.
     */
    private boolean isExpire;
    /**
     * Prize list shown in the draw grid; the stop callback searches it for the won prize's index.
     */
    private List<RfPrizeData> mPrizeDatas;

    /**
     * Counts unpaid detail replies. The failure screen is shown only when this equals 3, so the
     * fourth unpaid reply is the one that shows it.
     */
    private int loadCount = 0;
    /**
     * Member tag read in bindView; "1" sends the order button to the card purchase record page,
     * any other value to the activation page.
     */
    private String mBuyGradeStatus;
    private LinearLayout ll_has_raffle;
    private ImageView good_pic;
    private TextView tv_prize;
    private TextView good_name;
    private RoundFrameLayout rl_goods_pic;
    private RoundTextView tv_use;
    private ImageView iv_empty;
    private LinearLayout ll_timer_down;
    private TextView tv_down_timer;
    // 抽奖结果弹窗数据
    private RfPrizeData mPrizeData;
    /**
     * Coupon total from selectCoupon; zero until that query answers.
     */
    private int mCouponCount = 0;
    /**
     * Lets selectCoupon repeat its query once when the first reply has no coupons.
     */
    private boolean isFirst = true;
    /**
     * Gift entries passed to bindView and forwarded to the success dialog for non-card orders.
     */
    private ArrayList<String> mList;
    /**
     * The parameter object handed to bindView, kept apart from mPrmInfo; only the share button and
     * setGiftResult read it.
     */
    private CfPayPrmInfo prmInfo;
    private RoundLinearLayout layout_raffle;
    /**
     * Stored only from a raffle reply with code 0 on a non-gift order. The draw start check and
     * the rules popup read it.
     */
    private OrderRaffleResult orderRaffleResult;
    private LwImageView iv_activity;
    /**
     * First ad entry from loadAd; stays null until that request succeeds, which keeps the banner
     * click inert.
     */
    private AdResData adResData;

    /**
     * Setup order matters: views must be found before listeners are attached to them, and the
     * timer comes last because its first tick already reads the views.
     */
    public CfPayMgr(CoPayResultActivity activity) {
        mContext = new WeakReference<>(activity);
        mRootView = activity;
        initView();
        initListener();
        // The timer starts here, before bindView, so bindView has to run before a tick tries to
        // refresh the detail loader with mKey and mPrmInfo.
        initDownTimer();
    }

    /**
     * Every later method uses these fields, so each id must exist in the activity's layout or the
     * field stays null.
     */
    private void initView() {
        mLlBlack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mRlTitleView = getView(R.id.rl_title_view);
        rl_progress = getView(R.id.rl_progress);
        mTvTag = getView(R.id.tv_tag);
        mTvOrder = getView(R.id.tv_order);
        down_time = getView(R.id.down_time);
        tv_status = getView(R.id.tv_status);
        tv_content = getView(R.id.tv_content);
        pay_result_image = getView(R.id.pay_result_image);
        circle_progress = getView(R.id.circle_progress);
        tv_send = getView(R.id.tv_send);
        tv_name = getView(R.id.tv_name);
        tv_price = getView(R.id.tv_price);
        ll_gift_show = getView(R.id.ll_gift_show);
        tv_count = getView(R.id.tv_count);
        tv_message = getView(R.id.tv_message);
        image_pic = getView(R.id.image_pic);
        tv_raffle_title = getView(R.id.tv_raffle_title);
        raffle_info = getView(R.id.raffle_info);
        cv_countdown = getView(R.id.cv_countdown);
        luckDrawView = getView(R.id.luck_draw);
        ll_has_raffle = getView(R.id.ll_has_raffle);
        good_pic = getView(R.id.good_pic);
        tv_prize = getView(R.id.tv_prize);
        good_name = getView(R.id.good_name);
        rl_goods_pic = getView(R.id.rl_goods_pic);
        tv_use = getView(R.id.tv_use);
        iv_empty = getView(R.id.iv_empty);
        ll_timer_down = getView(R.id.ll_itmer_down);
        tv_down_timer = getView(R.id.tv_down_timer);
        layout_raffle = getView(R.id.layout_raffle);
        iv_activity = getView(R.id.iv_activity);

        // The title text is fixed, the title bar is made transparent and the status bar colour is
        // set to match the page.
        mTvTitle.setText("支付结果");
        mRlTitleView.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.transparent));
        CoUtils.setStatusBarColor(mContext.get(), R.color.co_FFD328);
    }

    private void initListener() {
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The back button only closes the activity; the countdown's own activity check
                // stops it afterwards.
                mRootView.finish();
            }
        });

        // After setCouponText, a plus-card activation code (card order, result type 2) turns this
        // button into the send-to-friend popup. Every other case goes to the home page and closes
        // this screen.
        mTvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (TextUtils.equals("cardOrder", mPrmInfo.mPayType)
                        && mPrmInfo.result_type == 2) {
                    new XPopup.Builder(mContext.get())
                            .enableDrag(true)
                            .asCustom(new SendPlusCardPopup(mContext.get(), mPrmInfo.mActivationCode))
                            .show();
                } else {
                    LwJumpUtil.startMainPageShow();
                    mRootView.finish();
                }
            }
        });

        // Opens the ad's link type and URL from adResData; before loadAd has stored an entry the
        // click does nothing.
        iv_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (adResData != null) {
                    LwJumpUtil.startLinkType(mContext.get(), adResData.advertisement_detail_type, adResData.advertisement_detail_url, "", "");
                }
            }
        });

        // Picks the order-centre tab by pay type: store orders open tab "2", other ordinary and
        // point orders open "0". Card orders go to coupons, the purchase record or activation.
        mTvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (TextUtils.equals("ordinaryOrder", mPrmInfo.mPayType)) {
                    if (mPrmInfo.isStore) {
                        LwJumpUtil.startOrderCenter(mContext.get(), "2", "0");
                    } else {
                        LwJumpUtil.startOrderCenter(mContext.get(), "0", "0");
                    }
                } else if (TextUtils.equals("pointOrder", mPrmInfo.mPayType)) {
                    LwJumpUtil.startOrderCenter(mContext.get(), "0", "0");
                } else if (TextUtils.equals("cardOrder", mPrmInfo.mPayType)) {
                    // Result type 1 means coupons. With no counted coupons the screen only closes;
                    // with at least one it also opens the coupon list.
                    if (mPrmInfo.result_type == 1) {
                        if (mCouponCount < 1) {
                            mContext.get().finish();
                        } else {
                            mContext.get().finish();
                            LwJumpUtil.startCouponActivity(mContext.get());
                        }
                    } else {
                        // For activation codes the code travels to the next page as the "code"
                        // extra, e.g. the record page receives the full unmasked activation code.
                        if (TextUtils.equals(mBuyGradeStatus, "1")) {
                            Intent intent = new Intent(mContext.get(), BuyCardRecordActivity.class);
                            intent.putExtra("code", mPrmInfo.mActivationCode);
                            mContext.get().startActivity(intent);
                            mContext.get().finish();
                        } else {
                            Intent intent = new Intent(mContext.get(), PlusCardExchangeActivity.class);
                            intent.putExtra("code", mPrmInfo.mActivationCode);
                            mContext.get().startActivity(intent);
                            mContext.get().finish();
                        }
                    }
                }
                // Runs after every branch, so the screen always closes after this click, even when
                // a branch has already finished it.
                mRootView.finish();
            }
        });

        /*当有抽奖机会显示*/
        luckDrawView.setOnStartList(new OrderLuckyDrawView.OnStartList() {
            @Override
            public void start() {
                // Checks run in order: expired raffle, then login, then remaining chances. Only
                // when all three pass is a draw requested from the server.
                if (isExpire) {
                    BLToast.showToast(mContext.get(), "抽奖已过期");
                    return;
                }

                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(mContext.get());
                    return;
                }
                // 判断是否有抽奖次数
                if (orderRaffleResult.has_opportunity) {
                    // The draw uses the order number from the parsed parameters; setIPLottery
                    // starts the grid animation once the server picks a prize.
                    setIPLottery(mPrmInfo.mTmlNumId);
                } else {
                    BLToast.showToast(mContext.get(), "无抽奖次数");
                }
            }
        });

        // The draw view reports back through these two callbacks. Both return early when the
        // activity is destroyed, because they touch views and open popups.
        luckDrawView.setOnLuckyDrawListener(new OrderLuckyDrawView.OnLuckyDrawListener() {
            @Override
            public void start() {
                if (mContext.get().isDestroyed()) {
                    return;
                }
                // No prize stored means no draw result yet, so neither the result view nor the
                // popup can be built.
                if (mPrizeData == null) {
                    return;
                }

                setPrizeView();
                setPrizePop();
            }

            @Override
            public void stop() {
                if (mContext.get().isDestroyed()) {
                    return;
                }
                if (mContext.get() == null) {
                    return;
                }
                // The grid stops on the index RfViewUtil finds for mPrizeData within mPrizeDatas;
                // with no prize list the grid is left running.
                if (mPrizeDatas != null && mPrizeDatas.size() > 0) {
                    luckDrawView.stop(RfViewUtil.getPrizeIndex(mPrizeDatas, mPrizeData));
                }
            }
        });

        // Lets the user reopen the prize popup from the result view, e.g. to claim a physical
        // prize that is still unclaimed.
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mPrizeData == null) {
                    return;
                }
                setPrizePop();
            }
        });

        // Shows the activity rules from the stored raffle reply, so it relies on that reply having
        // arrived.
        raffle_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new XPopup.Builder(mContext.get())
                        .enableDrag(false)
                        .asCustom(new RaffleActivityInfoPop(mContext.get(), orderRaffleResult.raffle_activity.activity_rule))
                        .show();
            }
        });

        // 分享领取礼包的小程序页面
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a gift-receiving page as a mini-program card whose link carries the
                // paying order's number.
                VdsAgent.onClick(this, v);
                // 对H5的
                Uri h5Uri = Uri.parse(NetworkConfig.getH5Url() + "pagesOther/giveGift/receiveGift").buildUpon()
                        .appendQueryParameter("parent_tml_num_id",
                                prmInfo.mTmlNumId)
                        .build();
                String h5Url = h5Uri.toString();
                // Two links are built with the same query: the H5 one prefixes the configured H5
                // host, the mini-program path has no host. For an order number A1 the path reads
                // pagesOther/giveGift/receiveGift?parent_tml_num_id=A1.
                Uri uri = Uri.parse("pagesOther/giveGift/receiveGift").buildUpon()
                        .appendQueryParameter("parent_tml_num_id",
                                prmInfo.mTmlNumId)
                        .build();
                String url = uri.toString();
                // The title puts the member's nickname into a fixed sentence; the detail text is
                // left empty.
                LwShareParamInfo shareInfo = new LwShareParamInfo();
                shareInfo.mTitle = "用户昵称" + MemberInfoUtil.getMemberNickName()
                        + "送了你一个惊喜礼包，请收下这份心意";
                shareInfo.mDetail = "";
                shareInfo.mImagePath = "https://assets.example/image/gift/share.jpg";
                shareInfo.mTargetUrl = h5Url;
                shareInfo.path = url;
                shareInfo.mCatTarget = "1";
                shareInfo.mLlKy = true;

                // The share object is built from the fields just set on shareInfo, so mTargetUrl
                // and path become the H5 link and the mini-program path.
                ShareObj shareObj = ShareObj.buildAppletsObj(shareInfo.mTitle,
                        shareInfo.mDetail, shareInfo.mImagePath, shareInfo.mTargetUrl, shareInfo.path,
                        NetworkConfig.getMiniProgramType(), 51);

                shareWithObject((Activity) mContext.get(), 55, shareObj);
            }
        });
    }

    /**
     * Starts a share and reports only the result: success shows a toast, failure shows a generic
     * toast, and start and cancel do nothing.
     */
    public static void shareWithObject(final Activity activity, int shareType, ShareObj shareObj) {
        ShareManager.share(activity, shareType, shareObj, new OnShareListener() {
            @Override
            public void onStart(int type, ShareObj shareObj) {
            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity, "分享成功");
            }

            @Override
            public void onFailure(SocialError error) {
                // Failures whose message contains one particular phrase are not reported to the
                // user; every other failure is.
                if (!error.getErrorMsg().contains("文件不存在")) {
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public ShareObj onPrepareInBackground(int type, ShareObj shareObj) throws Exception {
                // Returns the object unchanged, so no background preparation happens before
                // sharing.
                return shareObj;
            }
        });
    }

    /**
     * Must follow the constructor. It stores the key, gift list and parameter object, sets the
     * button texts by pay type and registers both loader listeners on the group.
     */
    public void bindView(int key, String paramJson,
                         ArrayList<String> list, CfPayPrmInfo prmInfo) {
        this.mKey = key;
        this.mList = list;
        this.prmInfo = prmInfo;
        // With an empty paramJson nothing is parsed and mPrmInfo stays as it was; the listeners
        // below still read it.
        if (!TextUtils.isEmpty(paramJson)) {
            mPrmInfo = new Gson().fromJson(paramJson, CfPayPrmInfo.class);
            // Read once here; the order button label and the card-order click both compare it with
            // "1".
            mBuyGradeStatus = MemberInfoUtil.getMemberInfoByTag("buy_grade_status");
            if (TextUtils.equals("ordinaryOrder", mPrmInfo.mPayType)) {
                mTvTag.setText("返回首页");
                mTvOrder.setText("查看订单");
            } else if (TextUtils.equals("pointOrder", mPrmInfo.mPayType)) {
                mTvOrder.setText("查看订单");
                mTvTag.setText("返回积分商城首页");
            } else if (TextUtils.equals("cardOrder", mPrmInfo.mPayType)) {
                setCouponText();
            }
        }
        /*抽奖接口监听*/
        PreLoader.listenData(mKey, new GroupedDataListener<OrderRaffleResult>() {
            @Override
            public String keyInGroup() {
                return "OrderResultPrizesLoad";
            }

            @Override
            public void onDataArrived(OrderRaffleResult result) {
                // Raffle replies are used only when code is 0 and the parsed parameters are not a
                // gift order. In that case the raffle block is shown and the ad and prize data are
                // filled in.
                if (result != null) {
                    if (result.code == 0 && !mPrmInfo.isGift) {
                        // 保存数据
                        orderRaffleResult = result;
                        layout_raffle.setVisibility(View.VISIBLE);
                        loadAd();
                        setPrizeData(result);

                    }
                }
            }
        });

        // Order-detail replies decide the outcome: paid equal to 1 shows success, while other
        // replies with code 0 count towards the failure screen.
        PreLoader.listenData(mKey, new GroupedDataListener<CfDetailInfo>() {
            @Override
            public String keyInGroup() {
                return "CfOrderDtlLoad";
            }

            @Override
            public void onDataArrived(CfDetailInfo result) {
                if (result != null) {
                    if (result.code == 0) {
                        // 支付成功
                        if (result.paid == 1) {
                            // Stopping the countdown first ends the polling and prevents onFinish
                            // from overwriting the success state with the failure screen.
                            timer.cancel();
                            tv_status.setVisibility(View.VISIBLE);
                            rl_progress.setVisibility(View.GONE);
                            mTvOrder.setVisibility(View.VISIBLE);
                            mTvTag.setVisibility(View.VISIBLE);
                            tv_status.setText("支付成功");
                            pay_result_image.setVisibility(View.VISIBLE);
                            pay_result_image.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                                    R.mipmap.icon_pay_success));

                            if (TextUtils.equals("ordinaryOrder", mPrmInfo.mPayType)) {
                                tv_content.setVisibility(View.GONE);
                            } else if (TextUtils.equals("cardOrder", mPrmInfo.mPayType)) {
                                tv_content.setVisibility(View.GONE);
                                selectCoupon(mPrmInfo.mTmlNumId);
                            } else if (TextUtils.equals("pointOrder", mPrmInfo.mPayType)) {
                                tv_content.setVisibility(View.VISIBLE);
                                tv_content.setText("消耗point积分");
                            }
                            //门店订单，文案显示发货时间
                            if (mPrmInfo.shop_flag == 1) {
                                // Store orders replace the content line with a shipping-time
                                // message. Its hour count comes from the shop config, e.g. a
                                // time_out of 24 puts 24 into the sentence; on failure the line is
                                // left as it was.
                                tv_content.setVisibility(View.VISIBLE);
                                RequestStateUtils.getShopConfig(new SalesCallBack<CoShopConfigResult>() {
                                    @Override
                                    public void onSuccess(CoShopConfigResult configResult) {
                                        tv_content.setText("正在为您抢购现货，最快"
                                                + configResult.time_out + "小时确认发货");
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                    }
                                });
                            }
                            // gio数据上报
                            if (mPrmInfo.traceSuccessJson != null) {
                                TraceUtil.orderSuccess(mPrmInfo.traceSuccessJson);
                            }
                            // 弹窗提示
                            if (!TextUtils.equals("cardOrder", mPrmInfo.mPayType)) {
                                // Card orders never open the success dialog; other orders open it
                                // only when the gift list has entries.
                                if (mList != null && mList.size() > 0) {
                                    payDialog(mList);
                                }
                            }
                            /*支付成功刷新抽奖机会*/
                            OrderRaffleLoad orderRaffleLoad = (OrderRaffleLoad) PreLoader.getDataLoaderByKeyInGroup(mKey, "OrderResultPrizesLoad");
                            orderRaffleLoad.setCfPayPrmInfo(mPrmInfo);
                            PreLoader.refresh(mKey, "OrderResultPrizesLoad");
                            // Reads prmInfo rather than mPrmInfo, so the gift card depends on the
                            // object passed to bindView.
                            setGiftResult();
                        } else { // 支付失败
                            // Unpaid replies 1 to 3 change nothing visible; the fourth switches to
                            // the failure screen and stops the countdown. Later unpaid replies are
                            // ignored because the counter has passed 3.
                            if (loadCount == 3) {
                                tv_status.setVisibility(View.VISIBLE);
                                tv_content.setVisibility(View.GONE);
                                rl_progress.setVisibility(View.GONE);
                                mTvTag.setVisibility(View.VISIBLE);

                                // A card order has no order page to open, so its order button
                                // stays hidden on failure, both here and in onFinish.
                                if (TextUtils.equals("cardOrder", mPrmInfo.mPayType)) {
                                    mTvOrder.setVisibility(View.GONE);
                                } else {
                                    mTvOrder.setVisibility(View.VISIBLE);
                                }
                                tv_status.setText("支付失败");
                                timer.cancel();
                                pay_result_image.setVisibility(View.VISIBLE);
                                pay_result_image.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                                        R.mipmap.icon_pay_fail));
                                // gio埋点
                                if (mPrmInfo.traceFaidJson != null) {
                                    TraceUtil.orderFail(mPrmInfo.traceFaidJson);
                                }
                            }
                            loadCount++;
                        }
                    }
                }
            }
        });
    }

    /**
     * A 10-second countdown with 100 ms steps that both animates the progress ring and polls the
     * order detail.
     */
    private void initDownTimer() {
        timer = new CountDownTimer(10000, 100) {
            @Override
            public void onTick(long l) {
                if (mContext.get() == null || mContext.get().isFinishing()) {
                    cancel();
                    return;
                }
                // Remaining milliseconds divided by 100 give a 0 to 100 value, e.g. 7300 ms left
                // gives 73. That value is used both as ring progress and as the step count.
                circle_progress.setProgress((int) (l / 100));
                int time = (int) (l / 100);
                // The label changes only on whole seconds: at step 70 it shows 7s, and at step 73
                // it keeps the previous text.
                if (time % 10 == 0) {
                    down_time.setText(time / 10 + "s");
                }

                // Steps that are multiples of 20 (100, 80, 60, 40, 20) trigger a detail refresh,
                // about every two seconds. The loader gets the current parameters first.
                if (time % 20 == 0) {
                    CfOrderDtlLoad cfOrderDtlLoad = (CfOrderDtlLoad) PreLoader.
                            getDataLoaderByKeyInGroup(mKey, "CfOrderDtlLoad");
                    cfOrderDtlLoad.setCfPayPrmInfo(mPrmInfo);
                    PreLoader.refresh(mKey, "CfOrderDtlLoad");
                }
            }

            @Override
            public void onFinish() {
                if (mContext.get() == null || mContext.get().isFinishing()) {
                    return;
                }
                // Reaching the end without a paid reply shows the same failure screen as the
                // fourth unpaid reply, except that no failure trace is sent.
                circle_progress.setProgress(100);
                down_time.setText("0s");
                tv_status.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                rl_progress.setVisibility(View.GONE);
                if (TextUtils.equals("cardOrder", mPrmInfo.mPayType)) {
                    mTvOrder.setVisibility(View.GONE);
                } else {
                    mTvOrder.setVisibility(View.VISIBLE);
                }
                mTvTag.setVisibility(View.VISIBLE);
                tv_status.setText("支付失败");
                pay_result_image.setVisibility(View.VISIBLE);
                pay_result_image.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                        R.mipmap.icon_pay_fail));
            }
        }.start();
    }

    /**
     * Unchecked cast: the caller's declared type must match the view class in the layout, or the
     * mismatch surfaces as a ClassCastException where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        return (T) mRootView.findViewById(viewId);
    }

    /**
     * Registers the order-detail and raffle loaders as one group and returns PreLoader's id for
     * it. The item argument is not read.
     */
    public static int preLoad(String item) {
        return PreLoader.preLoad(new CfOrderDtlLoad(),
                new OrderRaffleLoad());
    }

    /**
     * 获取该订单下优惠券数量
     *
     * @param orderNo
     */
    public void selectCoupon(String orderNo) {
        // Sends the member code, token and order number to the coupon service. The reply sets
        // mCouponCount and the order button's text.
        JsonObject object = new JsonObject();
        try {
            object.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.addProperty("access_token", MemberInfoUtil.getMemberToken());
            object.addProperty("order_no", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleCouponService.selectCouponsByUser", object.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String json) {
                        Type type = new TypeToken<XEntity<CouponData>>() {
                        }.getType();
                        try {
                            XEntity<CouponData> couponData = (XEntity<CouponData>) JsonConvertUtils.jsonToObject(json, type);
                            // A missing reply, missing data or a total of zero counts as no
                            // coupons yet. The query is repeated once, and isFirst is cleared
                            // after that repeat is issued, so later empty replies stop.
                            if (couponData == null || couponData.getData() == null
                                    || couponData.getData().getTotal() == 0) {
                                if (isFirst) {
                                    selectCoupon(orderNo);
                                    isFirst = false;
                                }
                            } else if (couponData.getData() != null) {
                                // The label set last always shows the count, e.g. a total of 3
                                // ends with a congratulation text ending in 3; the two labels
                                // chosen just before it are replaced.
                                mCouponCount = couponData.getData().getTotal();
                                if (mCouponCount < 1) {
                                    mTvOrder.setText("查看权益");
                                } else {
                                    mTvOrder.setText("查看优惠券");
                                }
                                // The order button is made visible here, because the paid branch
                                // may not have shown it for every pay type.
                                mTvOrder.setVisibility(View.VISIBLE);
                                String couponMsg = "恭喜获得" + "优惠券" + mCouponCount + "张";
                                mTvOrder.setText(couponMsg);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 展示卡卷信息为优惠券/plus激活码
     */
    private void setCouponText() {
        // Result type 1 means coupons; any other value is treated as a plus-card activation code,
        // and the code is shown masked.
        if (mPrmInfo.result_type == 1) {
            if (mCouponCount < 1) {
                mTvOrder.setText("查看权益");
            }
            mTvTag.setText("返回首页");
        } else {
            String code;
            // Masking keeps the first four characters and, for codes longer than eight, the last
            // four too. ABCD1234EFGH becomes ABCD*******EFGH, while ABCD1234 becomes ABCD*******.
            if (mPrmInfo.mActivationCode.length() > 8) {
                code = (new StringBuffer().append(mPrmInfo.mActivationCode.substring(0, 4)).append("*******")
                        .append(mPrmInfo.mActivationCode.substring(mPrmInfo.mActivationCode.length()
                                - 4, mPrmInfo.mActivationCode.length()))).toString();
            } else {
                code = (new StringBuffer().append(mPrmInfo.mActivationCode.substring(0, 4)).append
                        ("*******")).toString();
            }
            tv_content.setText("激活码: " + code + "  点击复制");
            // The order button reads as a purchase-record link for members whose status is "1",
            // and as an activation link otherwise. The tag button becomes send-to-friend.
            if (TextUtils.equals(mBuyGradeStatus, "1")) {
                mTvOrder.setText("购卡记录");
            } else {
                mTvOrder.setText("立即激活");
            }
            mTvTag.setText("送好友");
        }
    }

    /**
     * 跳转弹窗页面
     *
     * @param gift
     */
    private void payDialog(List<String> gift) {
        // Opens the success dialog through the CC component named by Keys.ORDER. It passes the
        // activity's fragment manager, the order number and the gift list.
        CC.obtainBuilder(Keys.ORDER)
                .setActionName("PaySuccessDialog")
                .addParam("fm",
                        mContext.get().getSupportFragmentManager())
                .addParam("tmlNumId", mPrmInfo.mTmlNumId)
                .addParam("data", gift)
                .build()
                .call();
    }

    /**
     * 进行抽奖操作
     *
     * @param tmlNumId
     */
    private void setIPLottery(String tmlNumId) {
        // Asks RfViewUtil to draw for this order. On success the returned prize is stored before
        // the grid animation starts, so the draw view's callbacks can read it.
        RfViewUtil.onOrderRaffleData(tmlNumId, false, new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to RfPrizeData, so the util must return that type on success.
                mPrizeData = (RfPrizeData) data;
                tv_down_timer.setText("抽奖中");
                cv_countdown.setVisibility(View.GONE);
                TraceUtil.lotteryFunctionClick("小票抽奖", mPrizeData.prize_name);
                luckDrawView.start();
            }

            @Override
            public void onFailed(Object object) {
                // On failure the object is shown as the toast text, so the util has to return a
                // String here.
                BLToast.showToast(mContext.get(), (String) object);
            }
        });
    }

    /**
     * 0 未中奖
     * 1 实物信息
     * 2 优惠券
     * 3 积分
     * 6 plus权益
     */
    private void setPrizeData(OrderRaffleResult result) {
        // Decides between the draw grid and the result view. A reward with a non-empty prize code
        // means the draw already happened, so only the result is shown.
        Log.e("tester", "setPrizeData");
        mPrizeData = result.reward;
        tv_raffle_title.setText(result.raffle_activity.activity_name);
        if (mPrizeData == null || TextUtils.isEmpty(mPrizeData.prize_code)) {
            ll_has_raffle.setVisibility(View.GONE);
            ll_timer_down.setVisibility(View.VISIBLE);
            luckDrawView.setVisibility(View.VISIBLE);

            // The raffle counts as expired when server time exceeds expiry time; otherwise the
            // countdown runs for the difference. For example, expiry 1,000,000 and server 940,000
            // give 60,000.
            isExpire = result.server_date > result.expire_time;
            if (isExpire) {
                cv_countdown.setVisibility(View.GONE);
                tv_down_timer.setText("活动已结束");
            } else {
                cv_countdown.setVisibility(View.VISIBLE);
                cv_countdown.start(result.expire_time - result.server_date);
            }

            // The grid gets the prize list and the expired flag, which setStartUrl uses for the
            // start button's state.
            mPrizeDatas = result.raffle_activity.raffle_activity_prize_dtos;
            luckDrawView.setPrizeData(mPrizeDatas);
            luckDrawView.setStartUrl(isExpire);

            // When the countdown runs out while the page is open, the raffle is marked expired and
            // the start button is updated, so later taps get the expired toast.
            cv_countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    isExpire = true;
                    cv_countdown.setVisibility(View.GONE);
                    tv_down_timer.setText("活动已结束");
                    luckDrawView.setStartUrl(isExpire);
                }
            });
        } else {
            // An existing reward goes straight to the result view without opening the popup; the
            // user reopens it through tv_use.
            setPrizeView();
        }
    }

    /**
     * 选择抽奖弹窗
     */
    public void setPrizePop() {
        // Chooses the popup by prize type: 0 no prize, 2 or 3 coupon or points, 7 coupon claim, 1
        // physical item, 6 plus benefit. Other types open nothing.
        if (TextUtils.equals(mPrizeData.prize_type, "0")) {
            //未中奖
            new XPopup.Builder(mContext.get())
                    .enableDrag(false)
                    .asCustom(new OrderNoPrizePop(mContext.get(), mPrizeData))
                    .show();

        } else if (TextUtils.equals(mPrizeData.prize_type, "2")
                || TextUtils.equals(mPrizeData.prize_type, "3")) {
            //优惠券 积分
            new XPopup.Builder(mContext.get())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultPointPop(mContext.get(), mPrizeData,
                            new OrderRaffleResultPointPop.OnGetSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    // After a coupon or points claim, the button is marked claimed
                                    // and the user is sent on: type 3 to the points mall, type 2
                                    // to the coupon list.
                                    tv_use.setText("已领取");
                                    tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.rf_fff395));
                                    // 去积分商城，去卡券页面
                                    if (TextUtils.equals(mPrizeData.prize_type, "3")) {   //积分
                                        LwJumpUtil.openIntegralMallHome(mContext.get());
                                    } else if (TextUtils.equals(mPrizeData.prize_type, "2")) {  //优惠券
                                        LwJumpUtil.startCouponActivity(mContext.get());
                                    }
                                }
                            }))
                    .show();
        } else if (TextUtils.equals(mPrizeData.prize_type, "7")) {
            //优惠券领取
            new XPopup.Builder(mContext.get())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultCouponPop(mContext.get(), mPrizeData))
                    .show();
        } else if (TextUtils.equals(mPrizeData.prize_type, "1")) {
            // Physical and benefit prizes whose is_receive is not "0" are treated as already
            // claimed: the button is greyed and no popup opens.
            if (!TextUtils.equals(mPrizeData.is_receive, "0")) {
                tv_use.setText("已领取");
                tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.rf_fff395));
                return;
            }
            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_FFE100));
            //实物
            new XPopup.Builder(mContext.get())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultAddressPop(mContext.get(), mPrizeData,
                            new OrderRaffleResultAddressPop.OnGetSuccessListener() {
                                @Override
                                public void onSuccess() {
                                    // The address picker gets the winner code and prize name as
                                    // JSON. A non-empty data item in the reply marks the prize
                                    // claimed locally, so a second tap takes the early return
                                    // above.
                                    AddressParam addressParam = new AddressParam();
                                    addressParam.prizeCode = mPrizeData.raffle_winner_code;
                                    addressParam.prizeName = mPrizeData.prize_name;

                                    CC.obtainBuilder("addressComponent")
                                            .setContext(mContext.get())
                                            .setActionName("addressListInfo")
                                            .addParam("param", new Gson().toJson(addressParam))
                                            .build()
                                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                                @Override
                                                public void onResult(CC cc, CCResult result) {
                                                    if (result.isSuccess()) {
                                                        String json = result.getDataItem("data");
                                                        if (!TextUtils.isEmpty(json)) {
                                                            tv_use.setText("已领取");
                                                            mPrizeData.is_receive = "1";
                                                            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.rf_fff395));
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }))
                    .show();
        } else if (TextUtils.equals(mPrizeData.prize_type, "6")) {
            if (!TextUtils.equals(mPrizeData.is_receive, "0")) {
                tv_use.setText("已领取");
                tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.rf_fff395));
                return;
            }
            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_FFE100));
            new XPopup.Builder(mContext.get())
                    .enableDrag(false)
                    .asCustom(new OrderRaffleResultEquitPop(mContext.get(), mPrizeData
                            , new OrderRaffleResultEquitPop.OnGetSuccessListener() {
                        @Override
                        public void onSuccess() {
                            // Setting is_receive to "1" here makes a later tap on tv_use stop at
                            // the claimed check instead of reopening the popup.
                            mPrizeData.is_receive = "1";
                            tv_use.setText("已领取");
                            tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.rf_fff395));
                        }
                    }))
                    .show();
        }
    }

    /**
     * 中奖信息视图处理
     */
    private void setPrizeView() {
        // Replaces the draw grid and countdown with the result block, and requires mPrizeData to
        // be set.
        ll_has_raffle.setVisibility(View.VISIBLE);
        luckDrawView.setVisibility(View.GONE);
        ll_timer_down.setVisibility(View.GONE);
        // Type 0 shows the empty image and no use button; every other type shows the prize name
        // and image and a use button.
        if (TextUtils.equals(mPrizeData.prize_type, "0")) {
            tv_prize.setText("很遗憾未中奖");
            rl_goods_pic.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
            tv_use.setVisibility(View.GONE);
            good_name.setText("谢谢参与");
        } else {
            tv_prize.setText("恭喜中大奖了");
            rl_goods_pic.setVisibility(View.VISIBLE);
            iv_empty.setVisibility(View.GONE);
            tv_use.setVisibility(View.VISIBLE);
            good_name.setText(mPrizeData.prize_name);
            Glide.with(mContext.get()).load(ImUrlUtil.onChangeUrl(mPrizeData.prize_url)).placeholder(R.color.order_f9d384).error(R.color.order_f9d384).into(good_pic);
            // Only physical and benefit prizes keep a claimed state: is_receive "0" shows the
            // active colour, anything else shows the claimed label. Other winning types always
            // look active.
            if (TextUtils.equals(mPrizeData.prize_type, "1")
                    || TextUtils.equals(mPrizeData.prize_type, "6")) {
                if (TextUtils.equals(mPrizeData.is_receive, "0")) {
                    tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_FFE100));
                } else {
                    tv_use.setText("已领取");
                    tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.rf_fff395));
                }
            } else {
                tv_use.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_FFE100));
            }
        }
    }

    private void loadAd() {
        // Requests the ad list with a fixed placement code, called once per successful non-gift
        // raffle reply.
        JSONObject object = new JSONObject();
        try {
            object.put("advertisement_user_code", "800038");
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement",
                object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String json) {
                        Type type = new TypeToken<com.draterio.app.baseresource.XEntity<ArrayList<AdResResult>>>() {
                        }.getType();
                        com.draterio.app.baseresource.XEntity<ArrayList<AdResResult>> xEntity =
                                (com.draterio.app.baseresource.XEntity<ArrayList<AdResResult>>) JsonConvertUtils.jsonToObject(json, type);
                        // Only the first detail of the first result is used, and only when the
                        // reply has code 0 and both lists are non-empty. Any other reply leaves
                        // the banner and adResData unchanged.
                        if (xEntity != null && xEntity.code == 0 && xEntity.getData() != null && xEntity.getData().size() != 0
                                && xEntity.getData().get(0).detail_list != null
                                && !xEntity.getData().get(0).detail_list.isEmpty()) {
                            adResData = xEntity.getData().get(0).detail_list.get(0);
                            if (adResData != null) {
                                Glide.with(mContext.get())
                                        .load(ImUrlUtil.onChangeUrl(adResData.advertisement_detail_img_url))
                                        .placeholder(R.color.order_f9d384)
                                        .error(R.color.order_f9d384)
                                        .into(iv_activity);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 展示赠送礼包信息
     */
    private void setGiftResult() {
        // Gift orders hide both action buttons and show the gift card with message, title,
        // quantity, price and image; non-gift orders leave the screen unchanged.
        if (prmInfo.isGift) {
            mTvOrder.setVisibility(View.GONE);
            mTvTag.setVisibility(View.GONE);
            ll_gift_show.setVisibility(View.VISIBLE);
            tv_message.setText("赠言：" + prmInfo.memoMessage);
            tv_name.setText(prmInfo.coCartBean.title);
            tv_count.setText("x" + prmInfo.coCartBean.quantity);
            tv_price.setText("¥" + prmInfo.coCartBean.price.price);
            Glide.with(mContext.get())
                    .load(prmInfo.coCartBean.image_default_id)
                    .error(R.color.c_F7F7F7)
                    .into(image_pic);
        }
    }
}
