/*
 * Shows a paged set of membership cards, a four-column grid of the equity items for the selected
 * card, the store a card will be opened at, and the controls to buy a card for oneself or as a
 * gift. onCreate reads the intent extras, builds the views and asks JiujiuEquityCardPresenter for
 * card data, both equity lists, the point balance and a store, and the results come back through
 * the JiujiuEquityCardView return* callbacks. A purchase goes from goPay or goSendPay to the
 * pay-mode dialog, then order creation, an activation code for gifts only, submitPayment, and
 * finally a WeChat mini program, the UnionPay app or the UnifyPay plugin, ending in
 * handlePaySuccess or the failure screen. The callbacks share state through fields such as
 * mSubUnitNumId, mPayType, mTmlNumId, mNeedPayAmount and currentPosition, so each step relies on
 * the one before it having set them.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.baseresource.bean.HmMemberEquityDto;
import com.draterio.app.baseresource.bean.HmMemberListDto;
import com.draterio.app.baseresource.bean.MineIntegralInfo;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.bean.UnionPayInfo;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper;
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity;
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.lib.thirdpay.wxpay.WXPayResultTActivity;
import com.draterio.app.lib.thirdpay.wxpay.Wxpay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.StMemberEquityAdapter;
import com.draterio.app.storeinfo.constract.JiujiuEquityCardPresenter;
import com.draterio.app.storeinfo.constract.view.JiujiuEquityCardView;
import com.draterio.app.storeinfo.entity.EquityCardReturnOrderData;
import com.draterio.app.storeinfo.entity.ResponseData;
import com.draterio.app.storeinfo.entity.ShopInfoResultEntity;
import com.draterio.app.storeinfo.entity.StCardMoneyInfo;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;
import com.draterio.app.storeinfo.entity.UserShopInfoEntity;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.storeinfo.event.GoBuyCardEvent;
import com.draterio.app.storeinfo.event.GoRaffleEvent;
import com.draterio.app.storeinfo.utils.JumpUtils;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.draterio.app.util.track.TraceUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Each return* method here implements the JiujiuEquityCardView interface; the presenter is built
 * with this activity, so requests issued in initData and in the payment flow report back through
 * these methods.
 */
public class JiujiuEquityCardActivity extends AppCompatActivity implements JiujiuEquityCardView {

    private RelativeLayout addressContainer;
    private LinearLayout birthdayRaffleContainer;
    private LinearLayout storeRaffleContainer;
    TextView tvSelectStore;
    private CardView card_permission;
    private LinearLayout loginContainer;
    private LinearLayout ll_card_layout;
    private ImageView ivAllBg;
    private ViewPager vpMember;
    private TextView tv_agree;
    private ImageView toolbarLeft;
    private TextView toolbar_right;
    private TextView toolTitle;
    private ImageView actionCardRule;
    private TextView tvBirthdayCount;
    private TextView tvStoreCount;
    private RelativeLayout cbContainer;
    private TextView tvProtocol;
    private CheckBox cbProtocol;
    private LinearLayout protocolContainer;
    private TextView tvPrompt;
    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;
    private ImageView iv_record;
    private TextView tvSingleSend;
    private TextView tvGroupBuy;
    private RoundTextView tvGroupSend;
    private LinearLayout llActionGroup;
    private RelativeLayout rlActivation;


    /**
     * Cards shown in the pager. Filled only in returnWanCardData and filtered there by family;
     * onPageSelected reads it by position to pick the full-screen background.
     */
    private final ArrayList<HmMemberListDto> mMemberList = new ArrayList<>();

    /**
     * Replaced with a new instance every time card data arrives, so code that updates pages must
     * go through this field rather than a stored reference.
     */
    private MemberPagerAdapter mPagerAdapter;
    private StMemberEquityAdapter mEquityAdapter;
    private RecyclerView recyclerView;
    /**
     * Latitude and longitude of the first successful location fix, kept as strings because
     * getStoreInfoByPosition is passed strings.
     */
    private String latitude;
    private String longitude;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener mLocationListener;
    /**
     * Set only on the gift path by returnGenerateActivationCode, then handed to the order result
     * screen in handlePaySuccess.
     */
    private String mActivationCode;
    /**
     * Ensures the container layout listener is registered once, however many times loadAllBg runs.
     */
    private boolean mBgLayoutListenerAdded;
    /**
     * -1 means no background has been loaded yet, so the first measured size never matches and the
     * first load is not skipped.
     */
    private int mLastBgWidth = -1;
    private int mLastBgHeight = -1;

    /**
     * EventBus delivers this on the main thread. It starts the same purchase as the buy button,
     * including the store and agreement checks in goPay. The subscription lasts from onCreate to
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toBuyCard(GoBuyCardEvent event) {
        goPay();
    }

    /**
     * Opens the lottery page when another screen posts a GoRaffleEvent; it is also delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toOpenRaffle(GoRaffleEvent event) {
        JumpUtils.openVipLotteryAvy(this, "3");
    }

    private JiujiuEquityCardPresenter mPresenter;
    /**
     * Backing list of the equity grid. Its contents are swapped in place between mFaEquityList
     * (page 0) and mWanEquityList (every other page), so the adapter's reference stays valid and
     * only needs notifyDataSetChanged.
     */
    private final ArrayList<HmMemberEquityDto> mEquityList = new ArrayList<>();
    private final ArrayList<HmMemberEquityDto> mFaEquityList = new ArrayList<>();
    private final ArrayList<HmMemberEquityDto> mWanEquityList = new ArrayList<>();
    /**
     * Page the user is on. It decides which equity list and which bottom buttons are shown, and
     * returnEquityListData and setBottomView read it.
     */
    private int currentPosition = 0;
    /**
     * Page requested through the "position" extra. It is applied once when cards arrive and then
     * reset to 0.
     */
    private int mInitialPosition = 0;
    private LoadingProgressDialog mLoading;
    /**
     * Last point balance received. A rebuilt pager adapter gets it again only when it is above
     * zero.
     */
    private double mPoint = 0;
    private String mBgImageUrl;
    private String mLastLoadedBgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiujiu_equity_card);
        // Registered before any event can be posted to this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The presenter must exist before initView and initData, because setLoginView may call
        // mPresenter.getShowRenewal.
        initPst();

        LwUMPushUtil.onAppStart(this);

        // Makes the status bar transparent over the toolbar so the background image shows through,
        // then adds the light-status-bar flag so the icons are drawn dark.
        LwStatusBarUtil.setTransparentForImageView(this,findViewById(R.id.toolbar));
        //状态栏深色图标
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // The extras must be read before initView, which reads family and currentPosition to style
        // the toolbar.
        if (getIntent().getStringExtra("param") != null) {
            mSubUnitNumId = getIntent().getStringExtra("param");
        }
        if (getIntent().getStringExtra("position") != null) {
            // The "position" extra must be a decimal integer string such as "1"; Integer.valueOf
            // throws on anything else.
            mInitialPosition = Integer.valueOf(getIntent().getStringExtra("position"));
        }
        if (getIntent().getStringExtra("family") != null) {
            family = getIntent().getStringExtra("family");
        }
        // Lets initView and initData pick the toolbar style and bottom layout for the requested
        // page before any card data has loaded.
        currentPosition = mInitialPosition;
        initView();
        initData();
        initListener();

        // The countdown flag is a one-shot global. Clearing it after use stops a later opening of
        // this screen from starting the timer again.
        if (BroseTaskIdData.need_down_timer) {
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }

    /**
     * Creates the presenter only if it does not exist yet, so a second call keeps the same
     * instance.
     */
    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new JiujiuEquityCardPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPausePageEnd under the same page name, so the analytics library can
        // measure time spent on this screen.
        LwUMPushUtil.onResumePageStart(this, "玩+卡");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "玩+卡");
    }


    private void initView() {
        birthdayRaffleContainer = findViewById(R.id.birthday_raffle_container);
        storeRaffleContainer = findViewById(R.id.store_raffle_container);
        addressContainer = findViewById(R.id.address_container);
        tvSelectStore = findViewById(R.id.tv_select_store);
        loginContainer = findViewById(R.id.login_container);
        card_permission = findViewById(R.id.card_permission);
        ll_card_layout = findViewById(R.id.ll_card_layout);
        ivAllBg = findViewById(R.id.iv_all_bg);
        vpMember = findViewById(R.id.vp_member);
        tv_agree = findViewById(R.id.tv_agree);
        toolbarLeft = findViewById(R.id.toolbar_left);
        toolbar_right = findViewById(R.id.toolbar_right);
        toolTitle = findViewById(R.id.toolbar_title);
        // The title bar is made transparent so the full-screen card background shows behind it.
        findViewById(R.id.rl_title).setBackgroundColor(Color.TRANSPARENT);
        actionCardRule = findViewById(R.id.action_card_rule);
        tvBirthdayCount = findViewById(R.id.tv_birthday_count);
        tvStoreCount = findViewById(R.id.tv_store_count);
        cbContainer = findViewById(R.id.cb_container);
        tvProtocol = findViewById(R.id.tv_protocol);
        cbProtocol = findViewById(R.id.cb_protocol);
        protocolContainer = findViewById(R.id.protocol_container);
        tvPrompt = findViewById(R.id.tv_prompt);
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);
        iv_record = findViewById(R.id.iv_record);
        tvSingleSend = findViewById(R.id.tv_single_send);
        tvGroupBuy = findViewById(R.id.tv_group_buy);
        tvGroupSend = findViewById(R.id.tv_group_send);
        llActionGroup = findViewById(R.id.ll_action_group);
        rlActivation = findViewById(R.id.rl_activation);

        toolTitle.setText("会员权益");
        recyclerView = findViewById(R.id.rv);

        // With family "0" the toolbar starts in white style and the rules button is shown for any
        // position. Otherwise the rules button is hidden only when the starting page is 0.
        if(family.equals("0")){
            toolTitle.setTextColor(ContextCompat.getColor(this,R.color.white_color));
            toolbarLeft.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.br_back_white));
            toolbar_right.setVisibility(View.VISIBLE);
        }else {
            if(currentPosition== 0){
                toolbar_right.setVisibility(View.GONE);
            }else {
                toolbar_right.setVisibility(View.VISIBLE);
            }
        }


        // The grid adapter is created before the pager, because the page listener calls
        // mEquityAdapter.notifyDataSetChanged.
        setCardRights();
        initMemberViewPager();

    }

    /**
     * Starts with an empty adapter so the pager is usable before data arrives; returnWanCardData
     * later installs a filled one.
     */
    private void initMemberViewPager() {
        mPagerAdapter = new MemberPagerAdapter();
        vpMember.setAdapter(mPagerAdapter);
        vpMember.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_8));
        // Keeping two pages on each side alive lets the neighbouring cards stay visible at the
        // edges while MemberPageTransformer scales them.
        vpMember.setOffscreenPageLimit(2);
        vpMember.setPageTransformer(true, new MemberPageTransformer());
        vpMember.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The listener can fire while the list is empty or being replaced, so an
                // out-of-range position only updates currentPosition.
                if (mMemberList.isEmpty() || position < 0 || position >= mMemberList.size()) {
                    return;
                }
                loadAllBg(mMemberList.get(position).member_background_image);
                if (position == 0) {
                    // The grid is swapped only if the cached list has arrived. Otherwise it keeps
                    // the previous contents until returnEquityListData rebuilds it using
                    // currentPosition.
                    if(!mFaEquityList.isEmpty()){
                        mEquityList.clear();
                        mEquityList.addAll(mFaEquityList);
                    }
                    ll_card_layout.setVisibility(View.GONE);
                    iv_record.setVisibility(View.GONE);
                    llActionGroup.setVisibility(View.GONE);
                    tvSingleSend.setVisibility(View.GONE);
                    toolTitle.setTextColor(ContextCompat.getColor(JiujiuEquityCardActivity.this,R.color.black));
                    toolbarLeft.setImageDrawable(ContextCompat.getDrawable(JiujiuEquityCardActivity.this,R.mipmap.br_back));
                    toolbar_right.setVisibility(View.GONE);
                }else {
                    if(!mWanEquityList.isEmpty()) {
                        mEquityList.clear();
                        mEquityList.addAll(mWanEquityList);
                    }
                    ll_card_layout.setVisibility(View.VISIBLE);
                    iv_record.setVisibility(View.VISIBLE);
                    // Uses the cached buy_grade_status because member info may not have been
                    // fetched again yet. Value "1" shows the raffle rows and single gift button;
                    // anything else shows the buy group and the activation entry.
                    setLoginView(MemberInfoUtil.getMemberInfoByTag("buy_grade_status"));
                    toolTitle.setTextColor(ContextCompat.getColor(JiujiuEquityCardActivity.this,R.color.white_color));
                    toolbarLeft.setImageDrawable(ContextCompat.getDrawable(JiujiuEquityCardActivity.this,R.mipmap.br_back_white));
                    toolbar_right.setVisibility(View.VISIBLE);

                }
                if (mEquityAdapter != null) {
                    mEquityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Records the URL first, so a later layout pass can load it even when the container is not
     * measured yet.
     */
    private void loadAllBg(String url) {
        mBgImageUrl = url;
        if (ivAllBg == null) {
            return;
        }
        View bgContainer = (View) ivAllBg.getParent();
        if (bgContainer == null) {
            return;
        }
        // One listener for the activity's lifetime. It re-runs the size sync on every layout
        // change of the container, so a size change reloads the image at the new size.
        if (!mBgLayoutListenerAdded) {
            mBgLayoutListenerAdded = true;
            bgContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    syncAllBgSize((View) ivAllBg.getParent());
                }
            });
        }
        syncAllBgSize(bgContainer);
    }

    /**
     * Loads the background sized exactly to its container. It returns early while the container
     * measures 0 in either dimension, for example before the first layout; the layout listener
     * then retries once real sizes exist.
     */
    private void syncAllBgSize(View bgContainer) {
        if (bgContainer == null || TextUtils.isEmpty(mBgImageUrl)) {
            return;
        }
        int width = bgContainer.getWidth();
        int height = bgContainer.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = ivAllBg.getLayoutParams();
        // Stretches the image view to the container height so the cropped image covers the whole
        // area.
        if (lp != null && lp.height != height) {
            lp.height = height;
            ivAllBg.setLayoutParams(lp);
        }
        // 同一张图 + 同一容器尺寸不需要重复加载
        if (mBgImageUrl.equals(mLastLoadedBgUrl) && width == mLastBgWidth && height == mLastBgHeight) {
            return;
        }
        // The cache key is updated before loading, so a failed load for the same URL and size is
        // not retried; only a new URL or size triggers another request.
        mLastLoadedBgUrl = mBgImageUrl;
        mLastBgWidth = width;
        mLastBgHeight = height;
        // The override makes Glide decode at the container's pixel size rather than the image's
        // own size; on error a flat colour is shown.
        Glide.with(JiujiuEquityCardActivity.this)
                .load(ImUrlUtil.onChangeUrl(mBgImageUrl,ivAllBg))
                .override(width, height)
                .error(R.color.c_F7F7F7)
                .into(ivAllBg);
    }

    private void setCardRights() {
        // Four equity items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mEquityAdapter = new StMemberEquityAdapter(this, mEquityList);
        recyclerView.setAdapter(mEquityAdapter);
    }

    /**
     * Switches the bottom area between the opened-card layout (type "1") and the not-logged-in or
     * no-card layout. For "1" it also asks the presenter whether renewal applies; that answer
     * arrives in returnRenewalData and can replace the single gift button with the renewal group.
     */
    private void setLoginView(String type) {
        //已开卡的逻辑
        if(TextUtils.equals("1",type)){
            birthdayRaffleContainer.setVisibility(View.VISIBLE);
            storeRaffleContainer.setVisibility(View.VISIBLE);
            mPresenter.getShowRenewal();
            tvSingleSend.setVisibility(View.VISIBLE);
            rlActivation.setVisibility(View.GONE);
        }else {
            //未登录或者没有开卡的逻辑
            birthdayRaffleContainer.setVisibility(View.GONE);
            storeRaffleContainer.setVisibility(View.GONE);
            tvSingleSend.setVisibility(View.GONE);
            llActionGroup.setVisibility(View.VISIBLE);
            rlActivation.setVisibility(View.VISIBLE);
        }
    }

    private LoginMemberInfo memberInfo;
    private String mExpireText;

    @Override
    public void returnMemberInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Gson gson = new Gson();
        memberInfo = gson.fromJson(data, LoginMemberInfo.class);
        setLoginView(memberInfo.buy_grade_status);
        setCardExpireTime(memberInfo.expire_time);
        SpMemberInfo.getInstance().saveMemberInfo(this, memberInfo);
    }

    @Override
    public void returnPointData(MineIntegralInfo info) {
        if (info == null || mPagerAdapter == null) {
            return;
        }
        mPoint = info.point;
        mPagerAdapter.updatePoint(info.point);
    }

    /**
     * Runs only for buy_grade_status "1" and needs memberInfo to be set, which returnMemberInfo
     * does before calling it. DateFormat.parse reads a year-month-day prefix and ignores anything
     * after it; formatting again zero-pads the fields, and dashes become dots before the text is
     * wrapped in the expiry message.
     */
    private void setCardExpireTime(String expireTime) {
        if (TextUtils.isEmpty(expireTime)) {
            return;
        }
        if (TextUtils.equals(memberInfo.buy_grade_status, "1")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date expDate = null;
            try {
                expDate = sdf.parse(expireTime);
                String newExpTime = sdf.format(expDate);
                String newExpStr = newExpTime.replaceAll("-", ".");
                mExpireText = "预计" + newExpStr + "过期";
                if (mPagerAdapter != null) {
                    mPagerAdapter.updateExpire(mExpireText);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    //参数传递的门店id
    String mSubUnitNumId;
    /**
     * Defaults to "1", which keeps every card in returnWanCardData; any other value keeps only
     * member_type 2 cards.
     */
    private String family = "1";



    /**
     * Sets the bottom layout for the starting page, then requests card info, both equity lists
     * (types 1 and 2) and points. It resolves a store in this order: the intent store id through
     * getShopInfo, otherwise the device location. returnShopInfo and returnUserShopInfo carry the
     * chain further when a lookup returns nothing.
     */
    private void initData() {
        if(currentPosition == 1){
            ll_card_layout.setVisibility(View.VISIBLE);
            setLoginView(MemberInfoUtil.getMemberInfoByTag("buy_grade_status"));
        }else {
            ll_card_layout.setVisibility(View.GONE);
            iv_record.setVisibility(View.GONE);
            llActionGroup.setVisibility(View.GONE);
            tvSingleSend.setVisibility(View.GONE);
        }
        mPresenter.getCardInfoLoad();
        // Type 1 fills mFaEquityList and type 2 fills mWanEquityList in returnEquityListData; the
        // two responses may arrive in either order.
        mPresenter.getEquityListLoad(1);
        mPresenter.getEquityListLoad(2);

        mPresenter.getPointLoad();
        if (!TextUtils.isEmpty(mSubUnitNumId)) {
            mPresenter.getShopInfo(mSubUnitNumId);
        }else {
            getLocationInfo();
        }
    }

    String mSubUnitName;

    /**
     * Pay channel chosen in the pay-mode dialog. returnSubmitPayment and returnSubmitPrePayment
     * compare it with TpConstant values to decide how to pay.
     */
    private String mPayType;
    /**
     * Full choice from the dialog; resolvePlatType reads its pay_type.
     */
    private TpPayTypeBean mPayTypeBean;

    private void initListener() {
        birthdayRaffleContainer.setOnClickListener(v -> {
        });


        storeRaffleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        actionCardRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules page is the H5 base URL followed by "equity_rule". The toolbar button
                // and the protocol text open the same page.
                Uri uri = Uri.parse(NetworkConfig.getH5Url() + "equity_rule").buildUpon().build();
                LwJumpUtil.startWebView(JiujiuEquityCardActivity.this, uri.toString());
            }
        });

        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(NetworkConfig.getH5Url() + "equity_rule").buildUpon().build();
                LwJumpUtil.startWebView(JiujiuEquityCardActivity.this, uri.toString());
            }
        });

        // The loading dialog is created here. Any showLoading call made before initListener runs
        // does nothing, because mLoading is still null.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "加载中...");
        }

        toolbarLeft.setOnClickListener(v -> {
            finish();
        });

        addressContainer.setOnClickListener(v -> {
            // Opens the store picker through the CC component bus with the current store
            // preselected. Only a successful result replaces the store name and id, so cancelling
            // keeps the previous store.
            CC.obtainBuilder("storeInfoComponent")
                    .setContext(JiujiuEquityCardActivity.this)
                    .setActionName("storeInfoActivity")
                    .addParam("selectStore",mSubUnitNumId)
                    .addParam("result",true)
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if(result.isSuccess()){
                                mSubUnitName =(String) result.getDataMap().get("sub_unit_name");
                                mSubUnitNumId=(String) result.getDataMap().get("sub_unit_num_id");
                                tvSelectStore.setText(mSubUnitName);
                            }
                        }
                    });
        });


        // Both gift buttons run the same goSendPay flow; the single one is shown for opened cards
        // and the group one sits next to the buy button.
        tvSingleSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSendPay();
            }
        });

        tvGroupSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSendPay();
            }
        });


        tvGroupBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPay();
            }
        });

        tvProtocol.setOnClickListener(v -> {
            // Ignores repeated taps in quick succession so the web view is not opened twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            Uri uri = Uri.parse(NetworkConfig.getH5Url() + "equity_rule").buildUpon().build();
            LwJumpUtil.startWebView(JiujiuEquityCardActivity.this, uri.toString());
        });

        // The container and the agree text both toggle the checkbox, giving a larger touch target.
        // Its checked state gates both purchase flows.
        cbContainer.setOnClickListener(v -> cbProtocol.setChecked(!cbProtocol.isChecked()));
        tv_agree.setOnClickListener(v -> cbProtocol.setChecked(!cbProtocol.isChecked()));


        iv_record.setOnClickListener(view -> {
            startActivity(new Intent(JiujiuEquityCardActivity.this,BuyCardRecordActivity.class));
        });

        rlActivation.setOnClickListener(view -> {
            startActivity(new Intent(JiujiuEquityCardActivity.this,PlusCardExchangeActivity.class));
        });

    }

    /**
     * 购买卡
     */
    private void goPay() {
        // A purchase for oneself needs a store and the agreement ticked. After a pay mode is
        // chosen, it checks for an earlier card return before any order is created (see
        // returnEquityCardReturnOrder).
        if (TextUtils.isEmpty(mSubUnitNumId)) {
            BLToast.showToast(JiujiuEquityCardActivity.this, "请选择开卡门店");
            return;
        }
        if (!cbProtocol.isChecked()) {
            BLToast.showToast(JiujiuEquityCardActivity.this, "请先阅读并勾选购卡协议");
            return;
        }


        TpPayModeHelper.queryAndShow(JiujiuEquityCardActivity.this, "99", new TpPayModeHelper.OnPayModeSelectedListener() {
            @Override
            public void onPayModeSelected(TpPayTypeBean info, String payType) {
                mPayType = payType;
                mPayTypeBean = info;
                // The chosen mode is saved in fields because later async callbacks, not this
                // listener, decide how to pay.
                mPresenter.getEquityCardReturnOrder(mSubUnitNumId);

            }
        });
    }

    @Override
    public void returnShopInfo(ShopInfoResultEntity entity) {

        if (entity == null) {
            mPresenter.getBindUserShopInfo();
        } else {
            mSubUnitName = entity.sub_unit_name;
            tvSelectStore.setText(mSubUnitName);
        }
    }

    @Override
    public void returnUserShopInfo(UserShopInfoEntity entity) {
        if (entity == null) {
            getLocationInfo();
        } else {
            mSubUnitNumId = entity.store_id;
            mSubUnitName = entity.store_name;
            tvSelectStore.setText(mSubUnitName);
        }
    }

    /**
     * Checks the system location service first, then the permission, and only starts locating when
     * both are available. Each missing piece leads to its own prompt.
     */
    public void getLocationInfo() {
        if (!LocationUtils.isLocServiceEnable(this)) {
            openGpsService();
        } else {
            if (!LocationUtils.checkPositionPermission(this)) {
                openLocationPermission();
            } else {
                initLocation();
            }
        }
    }

    /**
     * The gift purchase needs the same store and agreement checks but skips the earlier-return
     * check, creating the order straight away with the gift flag set.
     */
    private void goSendPay() {
        if (TextUtils.isEmpty(mSubUnitNumId)) {
            BLToast.showToast(JiujiuEquityCardActivity.this, "请选择开卡门店");
            return;
        }
        if (!cbProtocol.isChecked()) {
            BLToast.showToast(JiujiuEquityCardActivity.this, "请先阅读并勾选购卡协议");
            return;
        }


        TpPayModeHelper.queryAndShow(JiujiuEquityCardActivity.this, "99", new TpPayModeHelper.OnPayModeSelectedListener() {
            @Override
            public void onPayModeSelected(TpPayTypeBean info, String payType) {
                mPayType = payType;
                mPayTypeBean = info;
                mPresenter.createEquityCardOrder(mSubUnitNumId,true);
                // The spinner stays up until a failure callback or returnSubmitPrePayment hides
                // it.
                showLoading(true);
            }
        });

    }


    @Override
    public void returnStoreInfoList(ResponseData Data, boolean state) {
        if (Data == null || Data.getList() == null || Data.getList().size() == 0) {
            return;
        }
        StoreInfoEntity storeInfoEntity = Data.getList().get(0);
        if(TextUtils.isEmpty(storeInfoEntity.getDistance())){
            mSubUnitName = "星河优选网店";
            mSubUnitNumId = "200002";
            tvSelectStore.setText("星河优选网店");
            return;
        }
        int distance = Integer.parseInt(storeInfoEntity.getDistance());
        if(distance > 500){
            mSubUnitName = "星河优选网店";
            mSubUnitNumId = "200002";
            tvSelectStore.setText("星河优选网店");
            return;
        }
        mSubUnitName = storeInfoEntity.getSub_unit_name();
        mSubUnitNumId = storeInfoEntity.getSub_unit_num_id();
        tvSelectStore.setText(mSubUnitName);
    }


    private String mTmlNumId;
    private String mNeedPayAmount;
    /**
     * Passed to the order result screen; per the inline note, 1 means a card opened for oneself
     * and 2 a card sent to someone else.
     */
    int buyType = 1;//1 开卡 2 送给他人
    /**
     * Whether the renewal offer applies. It picks the renewal wording on the buy button and the
     * trace label in handlePaySuccess.
     */
    private boolean mShow = false;

    @Override
    public void returnEquityCardReturnOrder(EquityCardReturnOrderData data) {
        // A null result or one without sales_dtme means no earlier card return exists, so the
        // order is created. When sales_dtme is still later than the server time (or the device
        // time if server time is missing), purchase is blocked. When it has already passed, the
        // order is created too.
        if (data == null ) {

            mPresenter.createEquityCardOrder(mSubUnitNumId,false);

        }else {
            if(TextUtils.isEmpty(data.sales_dtme)){
                mPresenter.createEquityCardOrder(mSubUnitNumId,false);
            }else {
                // Both timestamps are read with DateUtil.DEFAULT_FORMAT. The server time is
                // preferred, so the comparison does not depend on the device clock when the server
                // supplies one.
                long cancelCardTime = DateUtil.stringToDate(data.sales_dtme, DateUtil.DEFAULT_FORMAT).getTime();
                long currentTime = TextUtils.isEmpty(data.system_time) ? DateUtil.getCurrentTimeInLong() : DateUtil.stringToDate(data.system_time, DateUtil.DEFAULT_FORMAT).getTime();
                if (cancelCardTime > currentTime) {
                    // Any spinner still showing is closed before the refusal message, and no order
                    // is created.
                    showLoading(false);
                    BLToast.showToast(JiujiuEquityCardActivity.this, "抱歉哦！您之前有过退卡记录，一年内不能再次开卡了哦(,,•́ . •̀,,)");
                    return;
                }
                mPresenter.createEquityCardOrder(mSubUnitNumId,false);
            }
        }
    }

    @Override
    public void returnEquityCardOrder(JsonObject data,boolean isSendCard) {
        if (data == null) {
            showLoading(false);
            BLToast.showToast(this, "操作失败");
            return;
        }

        if(data.get("data") != null){
            data = data.get("data").getAsJsonObject();
        }
        mTmlNumId = data.get("tml_num_id").getAsString();
        mNeedPayAmount = data.get("need_pay_amount").getAsString();
        if (!TextUtils.isEmpty(mTmlNumId) && !TextUtils.isEmpty(mNeedPayAmount)) {
            if(isSendCard){
                mPresenter.generateActivationCode(mTmlNumId,mNeedPayAmount,isSendCard);
            }else {
                mPresenter.submitPayment(mTmlNumId, mNeedPayAmount,isSendCard);
            }
        } else {
            showLoading(false);
            BLToast.showToast(this, "操作失败");
        }
    }

    @Override
    public void returnGenerateActivationCode(XEntity<String> data, boolean isSendCard){
        // Only code 0 with a non-empty code string goes on to payment; every other case closes the
        // spinner and reports failure.
        if (data == null || data.code != 0 || TextUtils.isEmpty(data.data)) {
            showLoading(false);
            BLToast.showToast(this, "操作失败");
            return;
        }
        mActivationCode = data.data;
        mPresenter.submitPayment(mTmlNumId,mNeedPayAmount,isSendCard);
    }

    @Override
    public void returnSubmitPayment(JsonObject data, String tml_num_id, String need_pay_amount,boolean isSendCard) {
        int code = -1;
        if (data != null) {
            code = data.get("code").getAsInt();
        }
        if (code == 0) {
            if (TextUtils.equals(TpConstant.TP_WX_TYPE, mPayType)) {
                payWx(tml_num_id, need_pay_amount,isSendCard);
            } else {
                mPresenter.submitPrePayment(tml_num_id, need_pay_amount,isSendCard, resolvePlatType());
            }
        } else {
            showLoading(false);
            BLToast.showToast(this, "支付失败");
        }
    }

    /**
     * 取所选支付方式的 pay_type，未选或为 0 时用 "30"
     */
    private String resolvePlatType() {
        if (mPayTypeBean != null && mPayTypeBean.pay_type != 0) {
            return String.valueOf(mPayTypeBean.pay_type);
        } else {
            return "30";
        }
    }

    @Override
    public void returnSubmitPrePayment(String data, boolean isSendCard) {
        showLoading(false);
        if (TextUtils.equals(TpConstant.TP_UNION_TYPE, mPayType)) {
            payUnionCard(data,isSendCard);
        } else {
            Gson gson = new Gson();
            TPayAliResult result = gson.fromJson(data, TPayAliResult.class);
            if (result.code == 0 && result.pay_response != null) {
                UnionPayInfo payResponse = result.pay_response;
                if (payResponse.code == 0 && payResponse.object != null) {
                    String payData = gson.toJson(payResponse.object);
                    payUnionAli(payData,isSendCard);
                }
            } else {
                BLToast.showToast(JiujiuEquityCardActivity.this, result.message);
            }
        }
    }

    /**
     * pre_pay_no holds a JSON string whose "tn" field is the transaction number for the UnionPay
     * app. Any parse exception is caught and leaves tn empty, which ends in the generic failure
     * toast. Payment also requires the UnionPay app to be installed.
     */
    private void payUnionCard(String data, boolean isSendCard) {
        String tn = "";
        try {
            Gson gson = new Gson();
            TPayAliResult result = gson.fromJson(data, TPayAliResult.class);
            if (result != null && result.code == 0) {
                if (!TextUtils.isEmpty(result.pre_pay_no)) {
                    JSONObject jsonObject = new JSONObject(result.pre_pay_no);
                    tn = jsonObject.optString("tn", "");
                }
            } else {
                BLToast.showToast(this, result != null ? result.message : "支付失败");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(tn)) {
            BLToast.showToast(this, "支付失败");
            return;
        }
        if (!UnionPayUtils.isAppInstalled(this, TpConstant.TP_UNION_APP_PACKAGE)) {
            BLToast.showToast(this, "未检测到云闪付APP，请安装云闪付后重试");
            return;
        }
        TpUnionPayBridgeActivity.startPay(this, tn, "00",
                new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
                    @Override
                    public void onPayResult(String result) {
                        // The bridge reports "success", "cancel" or another value. Cancelling only
                        // shows a toast; any other non-success value opens the failure screen.
                        if("success".equals(result)){
                            handlePaySuccess(isSendCard);
                        }else if("cancel".equals(result)){
                            BLToast.showToast(JiujiuEquityCardActivity.this,"已取消本次支付");
                        }else{
                            goPayFailureResultActivity();
                        }
                    }
                });
    }


    /**
     * Opens the order result screen with the order number, buyType and activation code. A purchase
     * for oneself then refreshes member info and switches straight to the opened-card layout; both
     * paths record an analytics click.
     */
    private void handlePaySuccess(boolean isSendCard) {
        showLoading(false);
        LwJumpUtil.startPayOrderResultActivity(this,mTmlNumId,buyType,mActivationCode);
        if(!isSendCard){
            buyType = 1;
            mPresenter.getMemberInfo();
            setLoginView("1");
            // The trace label tells a renewal apart from a first purchase for oneself.
            if(mShow){
                TraceUtil.wjhyFunctionClick("续卡");
            }else {
                TraceUtil.wjhyFunctionClick("自己");
            }
        }else {
            buyType = 2;
            TraceUtil.wjhyFunctionClick("送礼");
        }
    }

    /**
     * The listener must be set before sendPayRequest so the result is not missed. Only the exact
     * code compared below counts as success; any other code opens the failure screen.
     */
    private void payUnionAli(String payData, boolean isSendCard) {
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "04";
        payRequest.payData = payData;
        UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(this);
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String s, String s1) {
                showLoading(false);
                if (TextUtils.equals(s, "0000")) {
                    handlePaySuccess(isSendCard);
                } else {
                    goPayFailureResultActivity();
                }
            }
        });
        unifyPayPlugin.sendPayRequest(payRequest);
    }

    /**
     * Stores a pending-payment flag in shared preferences before leaving the app, then opens a
     * mini-program page whose query carries the order number and amount.
     */
    private void payWx(String tml_num_id, String need_pay_amount, boolean isSendCard) {
        SharedPreferenceUtil.setStringDataIntoSP(this,"wx_callback","is_pay","1");

        Uri uri = Uri.parse("pagesOther/payStatus/index")
                .buildUpon()
                .appendQueryParameter("out_trade_no", tml_num_id)
                .appendQueryParameter("total_fee", need_pay_amount)
                .build();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_USER_NAME";
        req.path = uri.toString();
        req.miniprogramType = NetworkConfig.getMiniProgramType();
        WxUnionPay.Config.checkSignature = true;
        WxUnionPay.init(JiujiuEquityCardActivity.this, "YOUR_WX_APP_ID",
                WxUnionPay.Config.checkSignature);
        WxUnionPay unionPay = WxUnionPay.getInstance(JiujiuEquityCardActivity.this);
        unionPay.setPayListener(new WxUnionPay.PayListener() {

            @Override
            public void onPaySuccess(BaseResp resp) {
                showLoading(false);
                WXLaunchMiniProgram.Resp rp = (WXLaunchMiniProgram.Resp) resp;
                // Any extMsg containing the character '1' is treated as paid; anything else,
                // including an empty message, opens the failure screen.
                if (rp.extMsg.contains("1")) {
                    handlePaySuccess(isSendCard);
                } else {
                    goPayFailureResultActivity();
                }
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                goPayFailureResultActivity();
            }
        });
        unionPay.pay(req);
    }

    /**
     * Checks permission and service again, because this runs after asynchronous prompts. Locating
     * is one-shot with the cache disabled, so a fresh fix is used. The first successful fix
     * triggers the nearest-store query; failures are only logged, so the store stays unset.
     */
    private void initLocation() {
        if (LocationUtils.checkPositionPermission(this) && LocationUtils.isLocServiceEnable(this)) {
            try {
                //初始化定位
                mLocationClient = new AMapLocationClient(getApplicationContext());
                //设置定位回调监听
                mLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        if (amapLocation.getErrorCode() == 0) {
                            //得到经纬度
                            latitude = String.valueOf(amapLocation.getLatitude());
                            longitude = String.valueOf(amapLocation.getLongitude());
                            mPresenter.getStoreInfoByPosition(latitude, longitude, true);
                            //停止定位 防止重复调用
                            mLocationClient.stopLocation();
                        } else {
                            Log.e("TAG --定位失败", amapLocation.getErrorInfo());
                        }
                    }
                };
                mLocationClient.setLocationListener(mLocationListener);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();

                //设置只定位一次
                mLocationOption.setOnceLocation(true);

                //关闭缓存
                mLocationOption.setLocationCacheEnable(false);

                //给定位客户端对象设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Shows the explanation card while the system permission dialog is open;
     * onRequestPermissionsResult hides it again.
     */
    private void openLocationPermission() {
        String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        card_permission.setVisibility(View.VISIBLE);
        PermissionUtils.requestPermissions(this, permission, 1001);
    }

    /**
     * Offers to open the system location settings; cancelling closes the dialog without any other
     * action.
     */
    public void openGpsService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("尚未开启位置定位服务");
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1002); // 设置完成后返回到原来的界面
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        card_permission.setVisibility(View.GONE);
        if (!LocationUtils.isLocServiceEnable(this)) {
            openGpsService();
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限申请成功，执行后续逻辑
            //获取定位
            initLocation();
        } else {
            // 权限申请失败
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0])) {
                LwAverageDialog averageDialog = new LwAverageDialog.Builder(this)
                        .setMessage("位置权限被禁用，请到设置中授于星河优选允许访问位置权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(localIntent, 2002);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                averageDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            //销毁定位客户端
            mLocationClient.onDestroy();
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void returnEquityListData(List<HmMemberEquityDto> data, int type) {
        if (type == 1) {
            mFaEquityList.clear();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).status == 1) {
                        mFaEquityList.add(data.get(i));
                    }
                }
            }
        } else {
            mWanEquityList.clear();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).status == 1) {
                        mWanEquityList.add(data.get(i));
                    }
                }
            }
        }
        mEquityList.clear();
        if(currentPosition == 0){
            mEquityList.addAll(mFaEquityList);
        }else {
            mEquityList.addAll(mWanEquityList);
        }
        if (mEquityAdapter != null) {
            mEquityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnWanCardData(List<HmMemberListDto> data) {

        mMemberList.clear();
        if (data != null) {
            if(family.equals("1")){
                mMemberList.addAll(data);
            }else {
                for (int i=0;i<data.size();i++){
                    if(data.get(i).member_type == 2){
                        mMemberList.add(data.get(i));
                    }
                }
            }

        }

        if (!mMemberList.isEmpty()) {
            int position = Math.max(0, Math.min(mInitialPosition, mMemberList.size() - 1));
            loadAllBg(mMemberList.get(position).member_background_image);
            currentPosition = position;
            mInitialPosition = 0;
            mPagerAdapter = new MemberPagerAdapter();
            mPagerAdapter.setData(mMemberList);
            if (mPoint > 0) {
                mPagerAdapter.updatePoint(mPoint);
            }
            // The adapter is set before the page is selected, so setCurrentItem has pages to move
            // to.
            vpMember.setAdapter(mPagerAdapter);
            vpMember.setCurrentItem(position);
        }

    }

    @Override
    public void returnRenewalData(boolean show) {//控制续费 文案
        // Stores the renewal flag and redraws the bottom buttons.
        mShow = show;
        setBottomView();


    }

    /**
     * Bottom buttons appear only on page 1. With renewal due, the buy group shows the renewal
     * price; otherwise only the single gift button is shown. Every other page hides both.
     */
    private void setBottomView(){
        if(currentPosition == 1){//玩卡
            if(mShow){//续费
                tvSingleSend.setVisibility(View.GONE);
                llActionGroup.setVisibility(View.VISIBLE);
                tvGroupBuy.setText(" 立即续费 ¥99/年");
                tvPrompt.setText(getResources().getString(R.string.text_prompt_no_card));
            }else {
                tvSingleSend.setVisibility(View.VISIBLE);
                llActionGroup.setVisibility(View.GONE);
                tvPrompt.setText(getResources().getString(R.string.text_prompt_no_card));
            }
        }else {//发卡
            tvSingleSend.setVisibility(View.GONE);
            llActionGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnCouponCount(int count) {

    }

    @Override
    public void returnPayCardMoney(StCardMoneyInfo info) {

    }

    /**
     * Shows or cancels the spinner only when its state actually changes, so repeated calls are
     * harmless.
     */
    private void showLoading(boolean flag) {
        if (mLoading == null) {
            return;
        }
        if (flag) {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }

    /**
     * 支付失败跳转
     */
    private void goPayFailureResultActivity() {
        BLToast.showToast(this, "支付失败");
        startActivity(new Intent(this, WXPayResultTActivity.class));
    }

    /**
     * Created during field initialisation on the main thread, so the countdown runs on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler();
    private int timer = 0;
    private int totalTimer = 0;
    private Runnable runnable;

    /**
     * Runs once a second. Each tick sets the progress to (total - remaining) / total and then
     * counts down. With a total of 10, the first run shows 0, the tenth shows 0.9, and the
     * eleventh, about ten seconds in, shows full progress and claims the reward for the global
     * task id. A total of 0 or less hides the banner instead.
     */
    private void setCountDownView() {

        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        if (timer > 0) {
            rl_count_down.setVisibility(View.VISIBLE);
            brose_timer.setText("浏览" + timer + "秒获得奖励");
            runnable = new Runnable() {
                public void run() {
                    if (timer > 0) {
                        magic_progress.setPercent((float) (totalTimer - timer) / (totalTimer));
                        timer--;
                        handler.postDelayed(this, 1000);
                    } else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1);
                        //领取奖励
                        LwJumpUtil.onCollarIntegral(JiujiuEquityCardActivity.this, BroseTaskIdData.task_id);
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        } else {
            rl_count_down.setVisibility(View.GONE);
        }

        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The banner closes the screen only once the countdown has finished.
                if (timer > 0) {
                    return;
                }
                finish();

            }
        });
    }
    /**
     * Keeps its own copy of the card list. It also remembers the last container passed to
     * instantiateItem, so updatePoint and updateExpire can reach pages that already exist.
     */
    class MemberPagerAdapter extends PagerAdapter {
        private final List<HmMemberListDto> mData = new ArrayList<>();
        private ViewGroup mContainer;
        /**
         * Copies of the balance and expiry text, used when pages are created later. They are
         * separate from the activity fields of the same name.
         */
        private double mPoint;
        private String mExpireText;

        public void setData(List<HmMemberListDto> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Saves the balance for pages built later, then updates every existing page's point text
         * and its logged-in or logged-out block.
         */
        public void updatePoint(double point) {
            mPoint = point;
            if (mContainer == null) {
                return;
            }
            boolean isLogin = MemberInfoUtil.isLogin();
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View item = mContainer.getChildAt(i);
                TextView tvPoint = item.findViewById(R.id.tv_point);
                if (tvPoint != null) {
                    tvPoint.setText(formatPoint(point));
                }
                View llUnLogin = item.findViewById(R.id.ll_point_un_login);
                View rlLogin = item.findViewById(R.id.rl_point_login);
                if (llUnLogin != null) {
                    llUnLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
                }
                if (rlLogin != null) {
                    rlLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
                }
            }
        }



        /**
         * Saves the text for later pages, then updates each existing page; empty text hides the
         * label.
         */
        public void updateExpire(String expireText) {
            mExpireText = expireText;
            if (mContainer == null) {
                return;
            }
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View item = mContainer.getChildAt(i);
                TextView tvExpire = item.findViewById(R.id.card_exp);
                if (tvExpire != null) {
                    tvExpire.setText(expireText);
                    tvExpire.setVisibility(TextUtils.isEmpty(expireText) ? View.GONE : View.VISIBLE);
                }
            }
        }

        /**
         * Drops a zero fraction: 120.0 becomes "120", while 120.5 stays "120.5".
         */
        private String formatPoint(double point) {
            long whole = (long) point;
            if (point == whole) {
                return String.valueOf(whole);
            }
            return String.valueOf(point);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            mContainer = container;
            View view = LayoutInflater.from(JiujiuEquityCardActivity.this)
                    .inflate(R.layout.st_member_pager_item, container, false);
            HmMemberListDto model = mData.get(position);
            TextView tvExp = view.findViewById(R.id.card_exp);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvPoint = view.findViewById(R.id.tv_point);
            LwImageView ivPic = view.findViewById(R.id.pic);
            LwImageView ivBg = view.findViewById(R.id.iv_bg);
            ImageView ivTitle = view.findViewById(R.id.iv_title);
            LinearLayout llPointUnLogin = view.findViewById(R.id.ll_point_un_login);

            RelativeLayout rlPointLogin = view.findViewById(R.id.rl_point_login);

            RoundTextView tvLogin = view.findViewById(R.id.tv_login);
            RoundTextView tvCurPoint = view.findViewById(R.id.tv_cur_point);


            Glide.with(JiujiuEquityCardActivity.this)
                    .load(ImUrlUtil.onChangeUrl(model.member_card_background,ivBg))
                    .error(R.color.c_F7F7F7)
                    .into(ivBg);

            Glide.with(JiujiuEquityCardActivity.this)
                    .load(ImUrlUtil.onChangeUrl(model.member_icon,ivPic))
                    .error(R.color.hm_333333)
                    .into(ivPic);

            if (model.member_type == 1) {
                ivTitle.setImageDrawable(ContextCompat.getDrawable(JiujiuEquityCardActivity.this, R.mipmap.hm_member_fa));
                tvLogin.getDelegate().setBackgroundColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.hm_8b8685));
                tvPoint.setTextColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.hm_5b3a1d));
                tvCurPoint.getDelegate().setBackgroundColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.hm_cur_point_fa_bg));
                tvTitle.setTextColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.hm_333333));
                 tvExp.setVisibility(View.GONE);
            } else {
                ivTitle.setImageDrawable(ContextCompat.getDrawable(JiujiuEquityCardActivity.this, R.mipmap.hm_member_wan));
                tvLogin.getDelegate().setBackgroundColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.hm_deb969));
                tvPoint.setTextColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.white_color));
                tvCurPoint.getDelegate().setBackgroundColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.hm_cur_point_wan_bg));
                tvTitle.setTextColor(ContextCompat.getColor(JiujiuEquityCardActivity.this, R.color.white_color));

                String expireTime = MemberInfoUtil.getMemberInfoByTag("expire_time");
                tvExp.setVisibility(View.VISIBLE);
                tvExp.setText(DateUtil.changeDateTimeFormat(expireTime, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_FOUR) + "积分到期");
            }

            // Logged-in users see their balance and can tap through to the points mall; other
            // users get a block that opens login.
            if (MemberInfoUtil.isLogin()) {
                llPointUnLogin.setVisibility(View.GONE);
                rlPointLogin.setVisibility(View.VISIBLE);
                tvPoint.setText(formatPoint(mPoint));
            } else {
                llPointUnLogin.setVisibility(View.VISIBLE);
                rlPointLogin.setVisibility(View.GONE);
            }

            //设置到期文案
            if (!TextUtils.isEmpty(mExpireText)){
                tvExp.setText(mExpireText);
                tvExp.setVisibility(View.VISIBLE);
            } else {
                tvExp.setVisibility(View.GONE);
            }

            rlPointLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LwJumpUtil.openIntegralMallHome(JiujiuEquityCardActivity.this);
                }
            });

            llPointUnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a successful login the balance is requested again, and returnPointData
                    // refreshes the pages.
                    CC.obtainBuilder("loginComponent")
                            .setContext(JiujiuEquityCardActivity.this)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        mPresenter.getPointLoad();
                                    }
                                }
                            });
                }
            });

            // The page must be added to the container here; isViewFromObject then matches it by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Squeezes pages vertically by distance from the centre: position 0 keeps full height, 0.5
     * gives 1 - 0.5 * 0.07 = 0.965, and anything at or beyond one page away is clamped to 0.93.
     */
    private static class MemberPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE_Y = 0.93f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            float absPos = Math.min(Math.abs(position), 1f);
            float scale = 1f - absPos * (1f - MIN_SCALE_Y);
            page.setScaleY(scale);
        }
    }
}
