/*
 * Shows the detail page of an item redeemable with points and drives its bottom action buttons
 * from the loaded detail. On each resume it asks RedeemDetailPresenter for the detail by the
 * ticket code from the launching intent. The presenter calls back returnDetail, which fills the
 * banner, content and picture adapters chained in one DelegateAdapter, then derives exchangeState
 * and the button text and colours. The click handlers read exchangeState and mCouponData to choose
 * between a toast, a membership popup, the earn-points screen and the redeem popup. A
 * PayStateChangeEvent received through EventBus makes the next onResume open the payment result
 * page, and an optional browse-task countdown claims a reward when it runs out.
 */
package com.draterio.app.integral.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.GoodsPraiseResult;
import com.draterio.app.integral.event.PayStateChangeEvent;
import com.draterio.app.integral.mall.adapter.RedeemDetailBannerAdapter;
import com.draterio.app.integral.mall.adapter.RedeemDetailContentAdapter;
import com.draterio.app.integral.mall.adapter.RedeemPicDetailApt;
import com.draterio.app.integral.mall.constract.RedeemDetailPresenter;
import com.draterio.app.integral.mall.constract.view.RedeemDetailView;
import com.draterio.app.integral.mall.ui.view.RedeemIntegralPopup;
import com.draterio.app.integral.pop.ShareCoponPopup;
import com.draterio.app.integral.task.IntegralActivity;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.integral.view.IgCardTipsPopup;
import com.draterio.app.integral.view.IgNoCardTipsPopup;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 积分兑换商品详情
 */
public class IntegralRedeemDetailActivity extends AppCompatActivity implements RedeemDetailView {

    /**
     * Seconds left in the browse-task countdown, decremented by runnable; totalTimer keeps the
     * starting value so the progress fraction can be computed.
     */
    private int timer = 0;//延时时长
    private int totalTimer = 0;
    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;

    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RedeemDetailBannerAdapter bannerAdapter;
    private RedeemDetailContentAdapter contentAdapter;
    private RedeemPicDetailApt mPicDetailApt;
    private RedeemDetailPresenter mPresenter;
    /**
     * single_btn carries every state text except the "not enough points" case with sale_sign "1",
     * where the two-button row ll_double_btn is shown instead.
     */
    private RoundTextView single_btn,btn_left,btn_right;
    private LinearLayout ll_double_btn;
    private LinearLayout mLlBack;
    private ImageView share;
    //兑换对应的积分值优惠券编号
    private String ticketCode;
    /**
     * Left null unless the intent carries the extra, in which case null is what the presenter
     * receives.
     */
    private String point_exchange_id;
    /**
     * Stays null until the first non-null detail arrives; actionExchange returns early while it is
     * null.
     */
    private ExchangeCouponEntity mCouponData;
    private LoadingProgressDialog mLoading;
    private List<String> mBannerUrl = new ArrayList<>();
    private List<String> mDetailUrl = new ArrayList<>();
    //0:不可兑换，-1:可兑换，1:前往赚积分
    private int exchangeState = -1;
    //最大重试三次
    private int retryCount = 0;
    //购物车支付跳转关键参数
    private boolean isPaying = false;
    /**
     * These three values are copied from the last PayStateChangeEvent and only forwarded as extras
     * to the payment result page.
     */
    private String payCount;
    private String point;
    private String order_id;
    /**
     * Set in returnDetail from whether beneficiary_mobile is non-empty, then passed to the payment
     * result page.
     */
    private boolean isMember = false;

    /**
     * Non-null only after setCountDownView started a countdown; onDestroy removes its pending
     * posts from handler.
     */
    private Runnable runnable;
    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * At most one start countdown is kept here; setTimeLastText replaces it and onDestroy cancels
     * it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Delivered on the main thread, so these fields are written on the same thread that onResume
     * reads them on. Registration lasts from onCreate to onDestroy, so the event is received even
     * while another screen covers this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayStateEvent(PayStateChangeEvent event) {
        isPaying = event.isPaying;
        payCount = event.payCount;
        point = event.point;
        order_id = event.order_id;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The presenter is created before the layout is set, and initView must run before initData
        // because the adapters need recyclerView and layoutManager.
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        initPst();
        IntegralUtils.addActivity(this);
        setContentView(R.layout.activity_redeem_detail);
        LwUMPushUtil.onAppStart(this);
        //修改状态栏
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);

        initView();
        initData();
        initListener();
        //浏览任务倒计时
        if (BroseTaskIdData.need_down_timer) {
            // The global flag is cleared after use, so a later detail page shows the browse
            // countdown only if the flag is set again.
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }

    private void initPst() {
        // Creates the presenter only once, so repeated calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new RedeemDetailPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        // isPaying is cleared right after use, so one pay event opens the result page at most
        // once. retryCount is reset so every resume allows three fresh retries.
        super.onResume();
        //支付中返回时跳转支付结果页面
        if (isPaying) {
            Intent intent = new Intent(IntegralRedeemDetailActivity.this, PaymentCouponResultActivity.class);
            intent.putExtra("payCount", payCount);
            intent.putExtra("point", point);
            intent.putExtra("order_id", order_id);
            intent.putExtra("isMember", isMember);
            startActivity(intent);
        }
        isPaying = false;
        retryCount = 0;
        //重新加载页面
        if (!TextUtils.isEmpty(ticketCode)) {
            // The loading dialog appears only on the first load; later reloads refresh silently
            // over the existing content.
            if (mCouponData == null) {
                mLoading.show();
            }
            mPresenter.getDetail(this, ticketCode, point_exchange_id);
            // With exchangeState 0, actionExchange ignores taps; setExchangeState assigns a new
            // state when the detail arrives. When ticketCode is empty, nothing is requested.
            exchangeState = 0;
        }
        LwUMPushUtil.onResumePageStart(this, "");

    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(IntegralRedeemDetailActivity.this, "");
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv);
        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mLlBack = findViewById(R.id.ll_back);
        single_btn = findViewById(R.id.single_btn);
        ll_double_btn = findViewById(R.id.ll_double_btn);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        share = findViewById(R.id.share);
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);
        // The loading dialog is created once and reused by onResume and returnDetail.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "加载中...");
        }

    }

    private void initData() {
        // The ticket code comes from the "param" extra; it keys every detail request.
        ticketCode = getIntent().getStringExtra("param");
        if (getIntent().getStringExtra("point_exchange_id") != null) {
            point_exchange_id = getIntent().getStringExtra("point_exchange_id");
        }
        // The adapter add order fixes the on-screen order: banner, then content, then picture
        // details.
        initDelegateAdapter();
        initDetailBanner();
        initContent();
        initPicDetail();
        //这个方法只能在所有的adapter 添加完之后再调用
        delegateAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        // Both single_btn and btn_left lead to actionExchange, so every redeem path passes the
        // same checks.
        single_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionExchange();
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionExchange();
            }
        });
        // btn_right sits in the two-button row that setExchangeDoubleStateText shows after a
        // detail has loaded.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking source is set before the jump so the goods page is attributed to
                // this ticket code.
                GoodsFromPageData.setTypeStoreMall();
                GoodsFromPageData.sourceType = ticketCode;
                LwJumpUtil.startGoodsDetailInfo(IntegralRedeemDetailActivity.this, mCouponData.default_item_num_id);
            }
        });
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the first banner image; the list is empty before a detail loads or
                // when first_image is empty.
                if (mBannerUrl.isEmpty()) {
                    return;
                }
                new XPopup.Builder(IntegralRedeemDetailActivity.this)
                        .enableDrag(false)
                        .asCustom(new ShareCoponPopup(IntegralRedeemDetailActivity.this, mCouponData,mBannerUrl.get(0)))
                        .show();
            }
        });
    }

    private void initDelegateAdapter() {
        // Set on the RecyclerView before any sub-adapter is added; the sub-adapters are added in
        // initData.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void initDetailBanner() {
        // The adapter is built around mBannerUrl, and setBanner refreshes that list before
        // notifying it.
        bannerAdapter = new RedeemDetailBannerAdapter(new SingleLayoutHelper(), this, mBannerUrl);
        delegateAdapter.addAdapter(bannerAdapter);
    }

    private void initContent() {
        contentAdapter = new RedeemDetailContentAdapter(new SingleLayoutHelper(), this);
        delegateAdapter.addAdapter(contentAdapter);
        // The content adapter calls back here when its own countdown runs out.
        contentAdapter.setItemListener(new RedeemDetailContentAdapter.ItemChildClickListener() {
            @Override
            public void onTimeLastFinish() {
                timeLastFinish();
            }
        });
    }

    private void initPicDetail() {
        mPicDetailApt = new RedeemPicDetailApt(this, mDetailUrl);
        delegateAdapter.addAdapter(mPicDetailApt);
    }

    //倒计时结束后更新兑换状态
    private void timeLastFinish() {
        // The state changes only when is_begin is "1". exchangeState 1 then sends taps that pass
        // actionExchange's checks to IntegralActivity through toShowExchange.
        if (TextUtils.equals("1", mCouponData.is_begin)) {
            setExchangeStateText("活动已结束", false);
            exchangeState = 1;
        }
    }

    @Override
    public void returnCommentData(GoodsPraiseResult result) {
        // The comment count is the list size, or 0 when the result or its list is null or empty.
        if (result != null && result.list != null && result.list.size() != 0) {
            contentAdapter.setCommentCount(result.list.size());
        } else {
            contentAdapter.setCommentCount(0);

        }
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnDetail(ExchangeCouponEntity entity, JSONObject jsonObject) {
        // The dialog is closed on every callback, so retries run without it.
        mLoading.cancel();
        if (entity == null) {
            // A null detail is requested again while retryCount is 0, 1 or 2, which allows three
            // extra requests; after that a null result leaves the page as it is.
            if (retryCount < 3) {
                mPresenter.getDetail(this, ticketCode, point_exchange_id);
                retryCount++;
            }
            return;
        }
        mCouponData = entity;
        isMember = !TextUtils.isEmpty(mCouponData.beneficiary_mobile);
        setBanner(entity);
        // For exchange type "3", comments are fetched for default_item_num_id and
        // returnCommentData later notifies the content adapter; apply types are set only for other
        // types.
        if (TextUtils.equals("3", mCouponData.exchange_type)) {
            mPresenter.getComment(mCouponData.default_item_num_id);
            contentAdapter.setData(entity);
        } else {
            contentAdapter.setData(entity);
            contentAdapter.setApplyTypes(jsonObject);
            contentAdapter.notifyDataSetChanged();
        }
        // This runs last so the buttons reflect the entity just stored in mCouponData.
        setExchangeState(entity);
    }

    private void setExchangeState(ExchangeCouponEntity entity) {
        // The checks run in a fixed order: not started, daily window closed, too few points, no
        // stock, daily limit, and otherwise ready. Example: is_begin "1" with the daily window
        // open, user_point 50 and cost_point "80" gives the points-short state with exchangeState
        // 1.
        if (entity == null) {
            return;
        }
        StringBuffer timeBuffer = new StringBuffer();
        //活动未开始
        if (TextUtils.equals("0", entity.is_begin)) {
            setTimeLastText(entity);
        } else {
            //每日可兑换
            if (TextUtils.equals("1", entity.exchange_time_type) && TextUtils.equals("0", entity.today_start_flag)) {
                if (TextUtils.equals("2", mCouponData.start_time_type)) {
                    setExchangeStateText(timeBuffer.append("限时秒杀 每日").append(entity.exchange_start_time).append("-")
                            .append(entity.exchange_end_time).append("可兑换").toString(), false);
                } else {
                    setExchangeStateText(timeBuffer.append("每日").append(entity.exchange_start_time).append("-")
                            .append(entity.exchange_end_time).append("可兑换").toString(), false);

                }
                exchangeState = 0;
            } else {
                //积分不足
                if (entity.user_point < Double.valueOf(entity.cost_point)) {
                    setExchangeDoubleStateText(entity, "积分不够,去赚积分", false);
                    exchangeState = 1;
                } else {
                    //库存不足
                    if (!TextUtils.equals("3", entity.exchange_type) && entity.stock_qty < 1) {
                        setExchangeStateText("库存不足", false);
                        exchangeState = 0;
                    } else if (TextUtils.equals("3", entity.exchange_type) && entity.store_real < 1) {
                        setExchangeStateText("库存不足", false);
                        exchangeState = 0;
                    } else if (TextUtils.equals("1", mCouponData.is_day_limit)) {
                        setExchangeStateText("今日商品已售罄,请明日再来吧!", false);
                        exchangeState = 0;
                    } else if (TextUtils.equals("1", entity.start_time_type) && TextUtils.equals("1", entity.is_day_limit)) {
                        setExchangeStateText("今日商品已售罄,请明日再来吧!", false);
                        exchangeState = 0;
                    } else {
                        setExchangeStateText("立即兑换", true);
                        exchangeState = -1;
                    }
                }
            }
        }
    }

    private void setTimeLastText(ExchangeCouponEntity entity) {
        try {
            // Timestamp.valueOf needs the "yyyy-mm-dd hh:mm:ss" form. Any failure to parse either
            // time lands in the catch, which enables "立即兑换".
            Timestamp stamp = Timestamp.valueOf(entity.activity_start_time);
            Timestamp system = Timestamp.valueOf(entity.system_time);
            long lastTimer = (stamp.getTime() - system.getTime());
            // More than 24 hours ahead shows the formatted start date. Example: 90,000,000 ms (25
            // h) shows the date, while 3,600,000 ms starts a one-hour countdown.
            if (lastTimer > 24 * 60 * 60 * 1000) {
                String textString;
                if (TextUtils.equals("2", mCouponData.start_time_type)) {
                    textString = " 开始秒杀";
                } else {
                    textString = " 开始兑换";
                }
                String lastTimerString = IntegralUtils.timeFormat("MM月dd日 HH:mm", entity.activity_start_time);
                setExchangeStateText(lastTimerString + textString, false);
            } else {
                // The previous countDownTimer is cancelled on each reload that lands here, so
                // only one runs and onDestroy cancels it.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The countdown ticks every 1000 ms. A zero or negative duration finishes at once
                // and triggers the refetch.
                countDownTimer = new CountDownTimer(lastTimer, 1000) {
                    @Override
                    public void onTick(long l) {
                        setCutOffTime(l);

                    }

                    @Override
                    public void onFinish() {
                        //刷新列表&状态
                        mPresenter.getDetail(IntegralRedeemDetailActivity.this, ticketCode, point_exchange_id);
                    }
                }.start();
            }
        } catch (Exception e) {
            setExchangeStateText("立即兑换", true);
            exchangeState = -1;
        }


    }

    private void setCutOffTime(long time) {
        // Whole days are stripped first, then hours and minutes are taken out, and each part is
        // zero-padded. Example: 3,725,000 ms is 3725 s, which becomes 1 h, 2 min and 5 s, shown as
        // "01:02:05".
        int last_sec = (int) (time / 1000);
        if (3600 * 24 <= last_sec) {
            last_sec -= (last_sec / 3600 / 24) * (3600 * 24);
        }
        int hour = 0;
        if (3600 <= last_sec) {
            hour = last_sec / 3600;
            last_sec -= hour * 3600;
        }
        int min = 0;
        if (60 <= last_sec) {
            min = last_sec / 60;
            last_sec -= min * 60;
        }
        int sec = last_sec;
        if (sec < 0) {
            sec = 0;
        }
        StringBuffer time_buffer = new StringBuffer();
        if (TextUtils.equals("2", mCouponData.start_time_type)) {
            time_buffer.append("距秒杀开始 ");
        } else {
            time_buffer.append("距开始 ");
        }
        if (hour < 10) {
            time_buffer.append("0").append(hour).append(":");
        } else {
            time_buffer.append(hour).append(":");
        }
        if (min < 10) {
            time_buffer.append("0").append(min).append(":");
        } else {
            time_buffer.append(min).append(":");
        }
        if (sec < 10) {
            time_buffer.append("0").append(sec);
        } else {
            time_buffer.append(sec);
        }
        setExchangeStateText(time_buffer.toString(), false);
        // Every tick keeps exchangeState at 0, so taps are ignored until the countdown finishes.
        exchangeState = 0;
    }

    private void setExchangeStateText(String text, boolean isExchange) {
        // The single button replaces the two-button row. isExchange true gives white text on the
        // dark background, and false gives black text on grey.
        single_btn.setVisibility(View.VISIBLE);
        ll_double_btn.setVisibility(View.GONE);
        single_btn.setText(text);
        if (isExchange) {
            single_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
            single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_333333));
        } else {
            single_btn.setTextColor(ContextCompat.getColor(this, R.color.lw_black));
            single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.ig_efefef));
        }
    }

    private void setExchangeDoubleStateText(ExchangeCouponEntity entity, String text, boolean isExchange) {
        // With sale_sign "1", the left button keeps the given text and runs actionExchange, while
        // the right button offers the original-price purchase. The double buttons' colours are not
        // changed here.
        if (TextUtils.equals(entity.sale_sign, "1")) {
            single_btn.setVisibility(View.GONE);
            ll_double_btn.setVisibility(View.VISIBLE);
            btn_left.setText(text);
            btn_right.setText("原价购买");
        } else {
            single_btn.setVisibility(View.VISIBLE);
            ll_double_btn.setVisibility(View.GONE);
            single_btn.setText(text);
            if (isExchange) {
                single_btn.setTextColor(ContextCompat.getColor(this, R.color.white));
                single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_333333));
            } else {
                single_btn.setTextColor(ContextCompat.getColor(this, R.color.lw_black));
                single_btn.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.ig_efefef));
            }
        }
    }

    private void setBanner(ExchangeCouponEntity entity) {

        // Both lists are cleared first, so a reload replaces the images instead of appending
        // duplicates.
        mBannerUrl.clear();
        mDetailUrl.clear();
        String other_image = entity.other_image;
        String first_image = entity.first_image;
        if (!TextUtils.isEmpty(first_image)) {
            // first_image and other_image hold comma-separated URLs. Example: "a.jpg,b.jpg" yields
            // two entries, and an empty or null field leaves the list empty.
            String[] bannerArray = first_image.split(",");
            mBannerUrl.addAll(Arrays.asList(bannerArray));
        }
        bannerAdapter.setCouponType(entity.coupontype);
        bannerAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(other_image)) {
            String[] detailArray = other_image.split(",");
            mDetailUrl.addAll(Arrays.asList(detailArray));
        }
        mPicDetailApt.setData(mDetailUrl);
        mPicDetailApt.notifyDataSetChanged();
    }

    private void actionExchange() {
        // The checks run in order: no data yet, state 0, activity limits, per-user limit, member
        // type, and then the redeem flow. Any item with activity_type "1" ends in one of the two
        // toasts.
        if (mCouponData == null) {
            return;
        }
        if (exchangeState == 0) {
            return;
        } else {
            if (TextUtils.equals("1",mCouponData.activity_type) && TextUtils.equals("1",mCouponData.is_buy)) {
                BLToast.showToast(IntegralRedeemDetailActivity.this, "您已经参加过类似的活动，不能再次参与哦");
            } else if (TextUtils.equals(mCouponData.activity_type , "1")) {
                BLToast.showToast(IntegralRedeemDetailActivity.this, "您的兑换数量已经达到上限，下次再来吧!");
            }else if (TextUtils.equals("1",mCouponData.is_limit)) {
                BLToast.showToast(IntegralRedeemDetailActivity.this, "您的兑换数量已经达到上限，下次再来吧!");
            }else if (!TextUtils.isEmpty(mCouponData.member_type)) {
                setCardDialog();
            } else {
                toShowExchange();
            }
        }
    }

    //展示底部弹窗兑换页面
    private void toShowExchange() {
        // exchangeState 1 leads to the earn-points screen. Otherwise the state is -1, since
        // actionExchange already returned on 0, and the draggable redeem popup opens.
        if (exchangeState == 1) {
            startActivity(new Intent(this, IntegralActivity.class));
        } else {
            new XPopup.Builder(IntegralRedeemDetailActivity.this)
                    .enableDrag(true)
                    .asCustom(new RedeemIntegralPopup(IntegralRedeemDetailActivity.this, mCouponData))
                    .show();
        }

    }

    private void setCardDialog() {
        // memberTypeNumId comes from the stored member info and is compared as a string with
        // member_type.
        String memberTypeNumId = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        //大于一个会员人群，中间以逗号分割
        if (mCouponData.member_type.contains(",")) {
            //在会员人群内
            if (Arrays.asList(mCouponData.member_type.split(",")).contains(memberTypeNumId)) {
                toShowExchange();
            }
            //不在会员人群内
            else {
                String hintString = "此商品只有" + IntegralUtils.getTipsMore(mCouponData.member_type) + "等级才可兑换";
                new XPopup.Builder(IntegralRedeemDetailActivity.this)
                        .enableDrag(false)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(new IgNoCardTipsPopup(IntegralRedeemDetailActivity.this, hintString))
                        .show();
            }
        }
        //会员卡兑换
        else {
            // A null member id never equals a non-empty member_type, so it falls through to the
            // tips popups.
            if (!TextUtils.equals(memberTypeNumId, mCouponData.member_type)) {
                // Type "7" shows the card tips popup, whose tag opens the nine-grid card page;
                // other types show a text hint built from getTipsDetail.
                if (TextUtils.equals("7", mCouponData.member_type)) {
                    new XPopup.Builder(IntegralRedeemDetailActivity.this)
                            .enableDrag(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asCustom(new IgCardTipsPopup(IntegralRedeemDetailActivity.this, new IgCardTipsPopup.ICardTipsRst() {
                                @Override
                                public void onClickTag(String result) {
                                    //去九宫格会员卡页面
                                   LwJumpUtil.openNineCardView(IntegralRedeemDetailActivity.this);
                                }
                            }))
                            .show();
                } else {
                    String hintString = "此商品只有" + IntegralUtils.getTipsDetail(mCouponData.member_type) + "等级才可兑换";
                    new XPopup.Builder(IntegralRedeemDetailActivity.this)
                            .enableDrag(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asCustom(new IgNoCardTipsPopup(IntegralRedeemDetailActivity.this, hintString))
                            .show();
                }
            } else {
                toShowExchange();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops everything that could fire after the screen is gone: event delivery, the dialog,
        // the adapter timers, the start countdown and the browse runnable.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mLoading != null){
            mLoading.cancel();
        }
        if (contentAdapter != null) {
            contentAdapter.cancelAllTimers();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

    }

    private void setCountDownView() {
        // down_timer is read as seconds; a value of 0 or less hides the bar and starts no
        // runnable.
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;

        if (timer > 0) {
            rl_count_down.setVisibility(View.VISIBLE);
            brose_timer.setText("浏览" + timer + "秒获得奖励");
            // Each run sets the bar to (total - timer) / total and then decrements timer. Example:
            // with a total of 10, the runs at 0 s to 9 s show 0.0 to 0.9. At 10 s the text
            // changes, the bar fills, the reward is claimed once and posting stops.
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timer > 0) {
                        magic_progress.setPercent(((float) (totalTimer - timer)) / ((float) totalTimer));
                        timer--;
                        handler.postDelayed(this, 1000);
                    } else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1.0f);
                        LwJumpUtil.onCollarIntegral(IntegralRedeemDetailActivity.this, BroseTaskIdData.task_id);
                    }
                }
            };
            // The first run is posted with no delay, so the bar starts at 0 right away.
            handler.postDelayed(runnable, 0);
        } else {
            rl_count_down.setVisibility(View.GONE);
        }

        // A tap on the bar does nothing while seconds remain; after the countdown it closes the
        // page.
        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer > 0) {
                    return;
                } else {
                    finish();
                }
            }
        });

    }
}
