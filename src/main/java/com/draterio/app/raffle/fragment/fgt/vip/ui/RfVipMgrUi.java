/*
 * Builds and runs the VIP raffle header screen. The constructor looks up the views, sets the fixed
 * icons, starts the gear animations and the loading dialog, adds the barrage view and wires the
 * click handlers. bindView reads an optional JSON parameter and registers three PreLoader
 * listeners under one key: prize data, lottery chances and barrage records. Those listeners fill
 * the prize wheel, the chance counter and the barrage. Horn state is kept in the MediaHelper
 * singleton and broadcast as RfMusicEvent over EventBus, while the entry icons post RfSelTabEvent
 * or open other screens.
 */
package com.draterio.app.raffle.fragment.fgt.vip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfBarrageData;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.entity.RfVipParam;
import com.draterio.app.raffle.fragment.apt.RfBarrageApt;
import com.draterio.app.raffle.fragment.barrage.AdapterListener;
import com.draterio.app.raffle.fragment.barrage.BarrageView;
import com.draterio.app.raffle.fragment.barrage.BaseRfBarrageApt;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.fragment.fgt.vip.apt.RfVipGoodsApt;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.raffle.view.RfCircleMenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * vip顶部类
 */
public class RfVipMgrUi {
    /**
     * 屏幕控件
     */
    private View mRootView;
    private FragmentActivity mFgtAvy;
    private ImageView mImVipClose;
    private FrameLayout mFrBarrage;
    private TextView mTvLotteryNum;
    private TextView mTvRule;
    private RfCircleMenu mCrMenu;
    private NeterrorLayout mViError;
    private FrameLayout mViLuckLyt;
    /**
     * PreLoader group key given to bindView; the lottery-count and barrage listeners are
     * registered under it.
     */
    private int mKey;


    /**
     * 关闭清空控件
     */
    public void onDestroy() {
        if (mBarrage != null) {
            mFrBarrage.removeView(mBarrage);
        }
        showLoading(false);
        mRootView = null;
    }

    /**
     * vip标题图标
     */
    private ImageView mImHorn;
    private ImageView mImBarrage;
    private ImageView mImNotes;
    private ImageView mImOne;
    private ImageView mImTwo;
    private ImageView mImThree;
    private ImageView mImGearLeft;
    private ImageView mImGearRight;
    private LottieAnimationView mRdvChick;

    /**
     * Created in initView before any showLoading call; showLoading returns early while it is null.
     */
    private LoadingProgressDialog mLoading;


    /**
     * 弹幕控件
     */
    private BarrageView mBarrage;
    private RfBarrageApt mBarrageAdapter;
    /**
     * Tracks whether the barrage container is shown; the barrage button flips it. It starts true
     * to match the open-barrage icon set in initView.
     */
    private boolean mShowBarrage = true;


    /*抽奖菜单*/
    private RfVipGoodsApt mMenuAdapter;
    /**
     * Prizes currently on the circle menu, indexed by the menu position passed to the item click.
     * It stays null until the first non-empty prize result arrives.
     */
    private List<RfPrizeData> mMPrizeData;

    private RfVipParam mVipParam;
    /**
     * Latest prize result from the loader, even a null or empty one. The rule dialog is shown with
     * whatever is stored here when the rule text is tapped.
     */
    private RfPrizeResult mPrizeResult;


    public RfVipMgrUi(View view, FragmentActivity activity) {
        mRootView = view;
        mFgtAvy = activity;
        // The order matters: initView must find the views first, because initBarrageView adds to
        // mFrBarrage, showMusicPic sets mImHorn and initListener attaches handlers to all of them.
        initView();
        initBarrageView();
        showMusicPic();
        initListener();
    }

    private void initView() {
        mImVipClose = (ImageView) mRootView.findViewById(R.id.im_vip_close);
        mFrBarrage = (FrameLayout) mRootView.findViewById(R.id.fr_barrage);
        mTvLotteryNum = (TextView) mRootView.findViewById(R.id.tv_lottery_num);
        mTvRule = (TextView) mRootView.findViewById(R.id.tv_rule);
        mImHorn = mRootView.findViewById(R.id.im_horn);
        mImBarrage = mRootView.findViewById(R.id.im_barrage);
        mImNotes = mRootView.findViewById(R.id.im_notes);
        mImOne = mRootView.findViewById(R.id.im_one);
        mImTwo = mRootView.findViewById(R.id.im_two);
        mImThree = mRootView.findViewById(R.id.im_three);
        mCrMenu = mRootView.findViewById(R.id.cr_menu);
        mImGearLeft = mRootView.findViewById(R.id.im_gearLeft);
        mImGearRight = mRootView.findViewById(R.id.im_gear_right);
        mViLuckLyt = mRootView.findViewById(R.id.fl_luck_lyt);
        mViError = mRootView.findViewById(R.id.vi_error);
        mRdvChick = mRootView.findViewById(R.id.rdv_chick);

        mImOne.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_points_lottery));
        mImTwo.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_zero_dollar));
        mImThree.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_integral_rg));
        mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_barrage_open));
        mImNotes.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_note));

        RfViewUtil.setGearRotate(mImGearLeft, 6000L);
        RfViewUtil.setGearRotate(mImGearRight, 8000L);

        // The loading dialog is shown at once and stays up until the prize listener in bindView
        // receives data or onDestroy runs.
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
        showLoading(true);

    }

    /**
     * 显示喇叭图标
     */
    public void showMusicPic() {
        if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_open));
        }
    }

    /**
     * 显示喇叭图标
     */
    public void showMusicPic(boolean isOpen) {
        if (isOpen) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_open));
        }
    }

    /**
     * 添加弹幕
     */
    private void initBarrageView() {

        // Any exception while building the barrage is printed and swallowed, so the screen still
        // opens, possibly without a working barrage.
        try {
            mBarrage = new BarrageView(mFgtAvy);
            mFrBarrage.addView(mBarrage);

            BarrageView.Options options = new BarrageView.Options()
                    .setGravity(7)
                    .setInterval(200L).setSpeed(200, 100)
                    .setModel(1).setRepeat(-1).setClick(true);

            mBarrage.setOptions(options);

            // The adapter is created only once. Item clicks on barrage entries are accepted but do
            // nothing.
            if (mBarrageAdapter == null) {
                mBarrageAdapter = new RfBarrageApt(new AdapterListener() {
                    @Override
                    public void onItemClick(BaseRfBarrageApt.BarrageViewHolder holder, Object model) {

                    }
                }, mFgtAvy);

                mBarrage.setAdapter(mBarrageAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initListener() {

        /*关闭界面*/
        mImVipClose.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mFgtAvy.finish();
        });

        /*切换喇叭*/
        mImHorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flips the shared mute flag. Reopening restarts playback and posts
                // RfMusicEvent(false); closing pauses it and posts RfMusicEvent(true). The event's
                // value always equals the new closed state.
                if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
                    MediaHelper.getInstance(mFgtAvy)
                            .setMediaClose(false)
                            .start();
                    EventBus.getDefault().post(new RfMusicEvent(false));
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_open));
                } else {
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_horn_close));
                    MediaHelper.getInstance(mFgtAvy)
                            .setMediaClose(true)
                            .pause();
                    EventBus.getDefault().post(new RfMusicEvent(true));
                }
            }
        });

        /*开关弹幕*/
        mImBarrage.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mShowBarrage) {
                mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_barrage_close));
                mShowBarrage = false;
                // GONE rather than INVISIBLE, so the hidden barrage area takes no layout space.
                // Each visibility change is also reported to VdsAgent.
                mFrBarrage.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mFrBarrage, View.GONE);
            } else {
                mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_barrage_open));
                mShowBarrage = true;
                mFrBarrage.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) mFrBarrage, View.VISIBLE);
            }
        });

        /*中奖信息*/
        mImNotes.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startPrizeView(mFgtAvy);
        });

        /*规则显示*/
        mTvRule.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            RfDlgUtil.showVipRuleDlg(mFgtAvy, mPrizeResult);
        });

        /*跳转抽奖*/
        mImOne.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post(new RfSelTabEvent("IP"));
        });

        /*跳转免单*/
        mImTwo.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post(new RfSelTabEvent("Zero"));
        });

        /*跳转兑换*/
        mImThree.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startIntegral(mFgtAvy);
        });

        mCrMenu.setOnItemClickListener(new RfCircleMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Guards against clicks before any prize list has arrived. The position is used
                // directly as an index into the stored prize list.
                if (mMPrizeData != null && mMPrizeData.size() > 0) {
                    RfPrizeData prizeData =  mMPrizeData.get(pos);
                    String url = prizeData.prize_url;
                    RfDlgUtil.showPicPreviewDlg(mFgtAvy,url);
                }
            }

        });
    }

    /**
     * 数据绑定
     *
     * @param param
     */
    public void bindView(String param, int key) {
        mKey = key;
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            mVipParam = gson.fromJson(param, RfVipParam.class);
            if (TextUtils.equals(mVipParam.mType, "VIP")) {
                mImOne.setVisibility(View.GONE);
                mImTwo.setVisibility(View.GONE);
                mImThree.setVisibility(View.GONE);
                mImVipClose.setVisibility(View.VISIBLE);
                mRdvChick.setVisibility(View.GONE);
            }
        }


        PreLoader.listenData(key, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult prizeResult) {

                // Stored before the empty check, so the rule dialog always uses the latest result.
                mPrizeResult = prizeResult;

                showLoading(false);

                /*无活动时显示空页面*/
                if (prizeResult == null || TextUtils.isEmpty(prizeResult.raffle_activity_code)) {
                    mViLuckLyt.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) mViLuckLyt, View.GONE);
                    mTvLotteryNum.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) mTvLotteryNum, View.GONE);
                    mViError.onNullColorError("更多惊喜大奖活动即将开始", R.drawable.lw_icon_empty_two, R.color.transparent);
                } else {
                    mViLuckLyt.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) mViLuckLyt, View.VISIBLE);
                    mTvLotteryNum.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) mTvLotteryNum, View.VISIBLE);
                    mViError.onConnected();

                    setVipPrizesData(prizeResult);
                }
            }

            @Override
            public String keyInGroup() {
                return "RfVipPrizesLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum lotteryNum) {
                // Null until an activity is chosen (the loader has no activity code before that).
                if (lotteryNum == null) return;
                // Chances are bought plus free, for example 2 bought and 3 free shows 5.
                int curNum = lotteryNum.buy_count + lotteryNum.free_count;
                mTvLotteryNum.setText("您还有" + curNum + "次抽奖机会");
            }

            @Override
            public String keyInGroup() {
                return "RfVipLttyNumLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<RfBarrageResult>() {
            @Override
            public void onDataArrived(RfBarrageResult result) {
                try {
                    // A null result throws here and is caught below, leaving the current barrage
                    // as it was. Empty record lists are ignored.
                    List<RfBarrageData> barrageData = result.records;
                    if (barrageData != null && barrageData.size() > 0) {
                        if (mBarrage != null) {
                            // The barrage view is detached before the new records are handed to
                            // the adapter and attached again afterwards.
                            mFrBarrage.removeView(mBarrage);
                        }

                        mBarrageAdapter.addList(barrageData);
                        mFrBarrage.addView(mBarrage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String keyInGroup() {
                return "RfVipBarrageLoad";
            }
        });
    }

    private void setVipPrizesData(RfPrizeResult prizeResult) {
        // A null prize list leaves the previous wheel and mMPrizeData in place. The adapter is
        // created once and then refilled, and it is set on the menu again each time so the new
        // items are shown.
        if (prizeResult.raffle_activity_prize_dtos != null) {
            mMPrizeData = prizeResult.raffle_activity_prize_dtos;
            if (mMenuAdapter == null) {
                mMenuAdapter = new RfVipGoodsApt(mMPrizeData);
            } else {
                mMenuAdapter.setMenuItems(mMPrizeData);
            }

            mCrMenu.setAdapter(mMenuAdapter);

        }

    }

    /**
     * 显示或隐藏加载框
     */
    private void showLoading(boolean showLoad) {
        if (mLoading == null) {
            return;
        }

        if (showLoad) {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }

}
