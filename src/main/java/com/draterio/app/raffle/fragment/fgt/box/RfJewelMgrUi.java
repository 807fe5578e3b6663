/*
 * Runs a jewel-box raffle screen: it binds views from a root layout, wires their clicks, and fills
 * the prize list, chance count and barrage from PreLoader results. The constructor finds views,
 * builds the barrage, attaches listeners and sets the horn icon, in that order, and shows a
 * loading dialog until prize data arrives. Callers start the loaders with preLoad and pass the
 * returned group id to bindView, which registers one listener per keyed result. Music toggles and
 * two of the tab buttons go out as EventBus events. onDestroy closes the dialog, detaches the
 * barrage and drops the root view, so getView cannot be used after it.
 */
package com.draterio.app.raffle.fragment.fgt.box;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfBarrageData;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.apt.RfBarrageApt;
import com.draterio.app.raffle.fragment.apt.RfPrizesItem;
import com.draterio.app.raffle.fragment.barrage.BarrageView;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.fragment.load.ip.RfBarrageLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIntegralLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIpPrizesLoad;
import com.draterio.app.raffle.fragment.load.ip.RfLotteryNumLoad;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首饰盒界面
 */
public class RfJewelMgrUi {

    /**
     * Created with an empty message in initView; shown at construction, and hidden when prize data
     * arrives or in onDestroy.
     */
    private LoadingProgressDialog mLoading;
    /**
     * Stays null until initView runs, and that null check means the layout manager and item
     * decoration are attached only once.
     */
    private LinearLayoutManager mLayoutManager;
    private View mRootView;
    private FragmentActivity mFgtAvy;
    private ImageView mImIpClose, mLtyTitle;//返回按钮
    private TextView mTvChance;//机会
    private TextView mChanceDetail;//次
    private ImageView mImLotteryBg;//背景
    private ImageView mImBarrage;
    private ImageView mImHorn;
    private ImageView mImNotes;
    private TextView mTvRule;
    private ImageView mImOne;
    private ImageView mImTwo;
    private ImageView mImThree;
    private LinearLayout mLlRight;
    private RecyclerView mRvPrizeView;
    private FrameLayout mFrBarrage;
    /**
     * Starts true and flips on each barrage button click; it drives both the button icon and the
     * barrage frame's visibility.
     */
    private boolean mShowBarrage = true;
    private BarrageView mBarrage;
    private RfBarrageApt mBarrageAdapter;
    private LwBaseItemAdapter mPrizeApt;
    /**
     * Backing list shared with mPrizeApt: setPrizeData changes it in place and notifies the
     * adapter, and the item decoration reads its size to find the last position.
     */
    private List<LwCommonItem> mPrizeItems;
    private LottieAnimationView mRdvChick;
    /**
     * Latest prize result from the loader; it is null until that data arrives, and it is passed
     * as-is to the rule dialog.
     */
    private RfPrizeResult mPrizeResult;
    /**
     * Parsed from JSON in bindView; stays null when no ipInfo string is given.
     */
    private RaffleIpInfo mIpInfo;

    /**
     * initView must run first, because the following steps use the views it looks up.
     */
    public RfJewelMgrUi(View rootView, FragmentActivity fragmentActivity) {
        mRootView = rootView;
        mFgtAvy = fragmentActivity;

        initView();
        initBarrageView();
        initListener();
        showMusicPic();
    }

    private void initView() {
        mImIpClose = mRootView.findViewById(R.id.im_ip_close);
        mLtyTitle = mRootView.findViewById(R.id.im_lty_title);
        mTvChance = mRootView.findViewById(R.id.tv_chance);
        mChanceDetail = mRootView.findViewById(R.id.tv_chance_detail);
        mChanceDetail.setText("次开箱机会");
        mImLotteryBg = mRootView.findViewById(R.id.im_lottery_bg);
        mFrBarrage = mRootView.findViewById(R.id.fr_barrage);
        mTvRule = mRootView.findViewById(R.id.tv_rule);
        mImHorn = mRootView.findViewById(R.id.im_horn);
        mImBarrage = mRootView.findViewById(R.id.im_barrage);
        mImNotes = mRootView.findViewById(R.id.im_notes);
        mRdvChick = mRootView.findViewById(R.id.rdv_chick);
        mImOne = mRootView.findViewById(R.id.im_one);
        mImTwo = mRootView.findViewById(R.id.im_two);
        mImThree = mRootView.findViewById(R.id.im_three);
        mLlRight = mRootView.findViewById(R.id.ll_right);
        mRvPrizeView = mRootView.findViewById(R.id.rv_goods_view);

        mLtyTitle.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_jwl_box_title));
        mImOne.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_lottery));
        mImTwo.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_zero_dollar));
        mImThree.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_integral_rg));

        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
        showLoading(true);

        mPrizeItems = new ArrayList<>();
        mPrizeApt = new LwBaseItemAdapter();
        mPrizeApt.setItems(mPrizeItems);
        mRvPrizeView.setAdapter(mPrizeApt);
        if (null == mLayoutManager) {
            mLayoutManager = new LinearLayoutManager(mFgtAvy);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvPrizeView.setLayoutManager(mLayoutManager);
            mRvPrizeView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Holds the adapter position. With 4 items, position 0 gets 15dp left and 5dp
                    // right, position 3 gets 5dp left and 15dp right, and positions 1–2 get 5dp on
                    // both sides. That gives 10dp gaps between items and 15dp at both ends. With a
                    // single item, position 0 takes the first branch, so its right side gets only
                    // 5dp.
                    int margins = parent.getChildAdapterPosition(view);
                    int marginsLeft = UnitUtil.dip2px(5f);
                    int parentWidth = UnitUtil.dip2px(15f);
                    if (margins == 0) {
                        outRect.set(parentWidth, 0, marginsLeft, 0);
                    } else if (mPrizeItems.size()-1 == margins) {
                        outRect.set(marginsLeft, 0, parentWidth, 0);
                    } else {
                        outRect.set(marginsLeft, 0, marginsLeft, 0);
                    }
                }
            });
        }
    }

    private void initBarrageView() {
        try {
            // Any exception here is printed and swallowed, and construction continues, which can
            // leave mBarrage or mBarrageAdapter unset.
            mBarrage = new BarrageView(mFgtAvy);
            mFrBarrage.addView(mBarrage);

            BarrageView.Options options = new BarrageView.Options()
                    .setGravity(7)
                    .setInterval(200L).setSpeed(200, 100).setModel(1)
                    .setRepeat(-1).setClick(false);
            mBarrage.setOptions(options);
            // The adapter starts with no list; barrage records are added later when the barrage
            // result arrives in bindView.
            if (null == mBarrageAdapter) {
                mBarrageAdapter = new RfBarrageApt(null, mFgtAvy);
                mBarrage.setAdapter(mBarrageAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the mute state from the MediaHelper singleton so that the horn icon matches the actual
     * playback state.
     */
    public void showMusicPic() {
        if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
        }
    }

    /**
     * Sets the icon from the caller's flag without asking MediaHelper; true shows the closed horn.
     */
    public void showMusicPic(boolean close) {
        if (close) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
        }
    }

    private void initListener() {
        mImIpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFgtAvy.finish();
            }
        });
        mImNotes.setOnClickListener(v-> {
            RfViewUtil.startPrizeView(mFgtAvy);
        });
        mImHorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When media is closed, it unmutes, starts playback and posts RfMusicEvent(false);
                // otherwise it pauses and posts RfMusicEvent(true). The event flag matches the
                // showMusicPic(boolean) meaning of "closed".
                if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
                    MediaHelper.getInstance(mFgtAvy).setMediaClose(false).start();
                    EventBus.getDefault().post(new RfMusicEvent(false));
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
                } else {
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
                    MediaHelper.getInstance(mFgtAvy).setMediaClose(true).pause();
                    EventBus.getDefault().post(new RfMusicEvent(true));
                }
            }
        });
        mImBarrage.setOnClickListener(v-> {
            onClickBarrage();
        });
        mTvRule.setOnClickListener(v-> {
            // mPrizeResult is still null if the rule text is tapped before prize data arrives.
            RfDlgUtil.showAtyRuleDlg(mFgtAvy,mPrizeResult);
        });
        // The first two buttons only post tab-selection events for a subscriber to handle, while
        // the third opens the integral screen directly.
        mImOne.setOnClickListener(v-> {
            EventBus.getDefault().post(new RfSelTabEvent("VIP"));
        });
        mImTwo.setOnClickListener(v-> {
            EventBus.getDefault().post(new RfSelTabEvent("Zero"));
        });
        mImThree.setOnClickListener(v-> {
            RfViewUtil.startIntegral(mFgtAvy);
        });
    }

    /**
     * Starting from true, the first click shows the closed icon and sets the frame to GONE, so it
     * takes no layout space. A second click restores the open icon and makes the frame visible
     * again.
     */
    private void onClickBarrage() {
        if (mShowBarrage) {
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_barrage_close));
            mShowBarrage = false;
            mFrBarrage.setVisibility(View.GONE);
        } else {
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_barrage_open));
            mShowBarrage = true;
            mFrBarrage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ipInfo is optional JSON; when it is empty, the three views keep their layout visibility.
     * groupId should be the value returned by preLoad, or no listener here receives data.
     */
    public void bindView(String ipInfo, int groupId) {
        if (!TextUtils.isEmpty(ipInfo)) {
            Gson gson = new Gson();
            mIpInfo= gson.fromJson(ipInfo, RaffleIpInfo.class);
            // In single-IP mode the close button shows and the right column and animation hide;
            // otherwise the reverse holds.
            mImIpClose.setVisibility(mIpInfo.mSingleIp ? View.VISIBLE : View.GONE);
            mLlRight.setVisibility(mIpInfo.mSingleIp ? View.GONE : View.VISIBLE);
            mRdvChick.setVisibility(mIpInfo.mSingleIp ? View.GONE : View.VISIBLE);
        }

        // Each listener picks its own result out of the group by the string returned from
        // keyInGroup.
        PreLoader.listenData(groupId, new GroupedDataListener<RfPrizeResult>(){
            @Override
            public void onDataArrived(RfPrizeResult prizeResult) {
                mPrizeResult = prizeResult;
                // This is the only data arrival that hides the loading dialog, so the chance count
                // or barrage arriving first leaves it showing.
                showLoading(false);
                setPrizeData(prizeResult);
            }

            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });

        PreLoader.listenData(groupId, new GroupedDataListener<RfLotteryNum>(){
            @Override
            public void onDataArrived(RfLotteryNum numBean) {
                // The displayed total is bought plus free chances; for example, buy_count 2 and
                // free_count 3 shows "5".
                int chanceTotal = numBean.buy_count + numBean.free_count;
                mTvChance.setText(String.valueOf(chanceTotal));
            }

            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });

        PreLoader.listenData(groupId, new GroupedDataListener<RfBarrageResult>(){
            @Override
            public void onDataArrived(RfBarrageResult barrageResult) {
                try {
                    List<RfBarrageData> barrageData = barrageResult.records;
                    // Only a non-empty record list changes the barrage. The view is detached from
                    // the frame while records go into the adapter, then attached again.
                    if (null != barrageData && barrageData.size() > 0) {
                        if (null != mBarrage) {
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
                return "RfBarrageInfoLoad";
            }
        });
    }

    /**
     * The activity name goes to RfViewUtil whenever a result exists, even without prizes. The
     * prize list is replaced only when the new list is non-empty, so an empty list keeps the
     * earlier items. The background image is set whenever the prize list field is not null.
     */
    private void setPrizeData(RfPrizeResult prizeResult) {
        if (null != prizeResult) {
            RfViewUtil.onIpUmengEvent(mFgtAvy, prizeResult.activity_name);
        }
        if (null != prizeResult && null != prizeResult.raffle_activity_prize_dtos) {
            List<RfPrizeData> prizeList = prizeResult.raffle_activity_prize_dtos;
            if (0 != prizeList.size()) {
                mPrizeItems.clear();
                for (RfPrizeData prize: prizeList) {
                    mPrizeItems.add(new RfPrizesItem(prize));
                }
                mPrizeApt.notifyDataSetChanged();
            }
            RfViewUtil.setImagePic(mImLotteryBg, prizeResult.back_url);
        }
    }

    /**
     * Starts four loaders for one activity in a single PreLoader group and returns that group's id
     * for bindView. bindView listens for three keyed results only.
     */
    public static int preLoad(String activity_no) {

        return PreLoader.preLoad(
                new RfIpPrizesLoad(activity_no),
                new RfLotteryNumLoad(activity_no),
                new RfBarrageLoad(activity_no),
                new RfIntegralLoad()
        );
    }

    /**
     * Calls show or cancel only when the dialog's current state differs, so repeated calls with
     * the same flag do nothing.
     */
    private void showLoading(boolean isSHow) {
        if (null == mLoading) {
            return;
        }
        if (isSHow) {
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
     * After this, mRootView is null, so getView would throw a NullPointerException.
     */
    public void onDestroy() {
        showLoading(false);
        if (null != mBarrage) {
            mFrBarrage.removeView(mBarrage);
        }
        mRootView = null;
    }

    /**
     * The return type is inferred from the assignment target, so a mismatched view type fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T getView(@IdRes int id) {
        return mRootView.findViewById(id);
    }

}
