/*
 * Drives the lucky-draw grid of the IP lottery page. bindView listens on a PreLoader group for
 * three results (prize list with activity info, remaining draw count, point balance) and caches
 * them in fields. Tapping start sends a logged-out user to login; otherwise it either requests a
 * draw through RfViewUtil, whose success spins the grid, or, with no draws left, offers exchanging
 * points for draws. The grid's start and stop callbacks use mPrizeData from the draw request for
 * the win dialog and the stop position, then reload count and points. preLoad must run first to
 * produce the key bindView needs.
 */
package com.draterio.app.raffle.fragment.fgt.ip;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfExchangeData;
import com.draterio.app.raffle.entity.RfIntegralResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.event.RfScrollEvent;
import com.draterio.app.raffle.fragment.load.ip.RfBarrageLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIntegralLoad;
import com.draterio.app.raffle.fragment.load.ip.RfIpPrizesLoad;
import com.draterio.app.raffle.fragment.load.ip.RfLotteryNumLoad;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.raffle.view.grid.LuckyDrawView;
import com.draterio.app.util.track.TraceUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * IP抽奖
 */
public class RfIpLtyUi {

    // 是否第一次刷新界面
    private boolean isFirstRefresh = true;

    private View mRootView;
    private FragmentActivity mFgtAvy;

    private LuckyDrawView luckDrawView;
    // 唯一的key
    private int mKey;
    // 拥有抽奖次数
    private int mLotteryNum;
    // 最大积分
    private double mMaxPoint;
    // 抽奖列表
    private List<RfPrizeData> mPrizeDatas;
    // 抽奖活动信息
    private RfPrizeResult mPrizeResult;
    /**
     * Prize returned by the latest draw request; null until the first successful draw, and while
     * null the start callback shows no dialog.
     */
    private RfPrizeData mPrizeData;
    // loading条
    private LoadingProgressDialog mLoading;


    /**
     * Views are looked up and listeners set immediately, so rootView must already contain
     * R.id.luck_draw; data only arrives later through bindView.
     */
    public RfIpLtyUi(View rootView, FragmentActivity fgtAvy) {
        mRootView = rootView;
        mFgtAvy = fgtAvy;
        initView();
        initListener();
    }

    private void initView() {
        luckDrawView = (LuckyDrawView) mRootView.findViewById(R.id.luck_draw);
        // loading条
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
    }

    private void initListener() {
        // Login is checked before the cached draw count; mLotteryNum stays 0 until a
        // RfLotteryNumLoad result arrives, so a tap before then opens the exchange dialog instead
        // of drawing.
        luckDrawView.setOnStartList(() -> {
            if (!MemberInfoUtil.isLogin()) {
                LwJumpUtil.startLogin(mFgtAvy);
                return;
            }
            if (mLotteryNum > 0) {
                setIPLottery();
            } else {
                showRedeemDlg();
            }
        });
        luckDrawView.setOnLuckyDrawListener(new LuckyDrawView.OnLuckyDrawListener() {
            @Override
            public void start() {
                // RfScrollEvent(false) is posted here and RfScrollEvent(true) in stop, so
                // subscribers see a false/true pair around each draw.
                EventBus.getDefault().post(new RfScrollEvent(false));
                if (mPrizeData == null) {
                    return;
                }
                RfDlgUtil.showVipIPWinningDlg(mFgtAvy, mPrizeData, new RfDlgUtil.IRfDlgRst() {
                    @Override
                    public void onClickTag(Object tag, String name) {
                        RfViewUtil.jumpPrizeInfo(mFgtAvy, (RfPrizeData) tag);
                    }
                });
            }

            @Override
            public void stop() {
                EventBus.getDefault().post(new RfScrollEvent(true));
                if (mPrizeDatas != null && mPrizeDatas.size() > 0) {
                    // The stop index is the position RfViewUtil.getPrizeIndex finds for mPrizeData
                    // in mPrizeDatas; skipped while no prize list has loaded.
                    luckDrawView.stop(RfViewUtil.getPrizeIndex(mPrizeDatas, mPrizeData));
                }
                // 刷新次数
                PreLoader.refresh(mKey, "RfLotteryNumLoad");
                // 刷新积分
                PreLoader.refresh(mKey, "RfMaxIntegralLoad");
            }
        });
    }

    /**
     * 绑定预加载数据
     */
    public void bindView(String parame, int key) {
        // All three listeners share the group key; keyInGroup picks which loader's result each
        // receives, and the same names are passed to PreLoader.refresh to reload one loader at a
        // time.
        mKey = key;
        // 抽奖
        PreLoader.listenData(key, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult result) {
                mPrizeResult = result;
                // Page-view tracking fires only for the first prize result; later refreshes, such
                // as after an exchange, skip it.
                if (isFirstRefresh) {
                    TraceUtil.lotteryPageView(mPrizeResult.activity_name);
                    isFirstRefresh = false;
                }
                setPrizeData(result);
            }

            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });
        // 抽奖次数
        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum data) {
                // Bought and free draws are summed; e.g. 2 bought plus 1 free gives 3, and the
                // start tap draws while this is above 0.
                mLotteryNum = data.buy_count + data.free_count;
            }

            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });
        // 积分
        PreLoader.listenData(mKey, new GroupedDataListener<RfIntegralResult>() {
            @Override
            public void onDataArrived(RfIntegralResult data) {
                // Cached only; getBuyLotteryNum compares it with the cost of an exchange before
                // calling the server.
                mMaxPoint = data.point;
            }

            @Override
            public String keyInGroup() {
                return "RfMaxIntegralLoad";
            }
        });
    }

    private void setPrizeData(RfPrizeResult result) {
        // A null prize list keeps the previous list on the grid, but the start button image is
        // updated either way.
        if (result.raffle_activity_prize_dtos != null) {
            mPrizeDatas = result.raffle_activity_prize_dtos;
            luckDrawView.setPrizeData(mPrizeDatas);
        }
        luckDrawView.setStartUrl(result.botton_url);
    }

    /**
     * 设置IP抽奖信息
     */
    private void setIPLottery() {
        // The grid spins only on success, after mPrizeData holds the won prize; on failure the
        // returned message is shown as a toast.
        RfViewUtil.onInstallRaffleData(mPrizeResult, new RfViewUtil.IRfOperateRst() {
            @Override
            public void onSuccess(Object data) {
                mPrizeData = (RfPrizeData) data;
                TraceUtil.lotteryFunctionClick("IP抽奖", mPrizeResult.activity_name);
                luckDrawView.start();
            }

            @Override
            public void onFailed(Object data) {
                BLToast.showToast(mFgtAvy, (String)data);
            }
        });
    }

    /**
     * 显示积分兑换抽奖次数弹框
     */
    private void showRedeemDlg() {
        // Missing exchange options show a toast, while an empty list returns with no dialog and no
        // message.
        if (mPrizeResult.raffle_exchange_dtos == null) {
            BLToast.showToast(mFgtAvy, "此抽奖未配置-积分购买选项");
            return;
        }
        List<RfExchangeData> duobaoList = mPrizeResult.raffle_exchange_dtos;
        if (duobaoList.size() != 0) {
            // The chosen exchange option comes back as the tag and is cast to RfExchangeData.
            RfDlgUtil.showTwoRedeemDlg(mFgtAvy, duobaoList, new RfDlgUtil.IRfDlgRst() {
                @Override
                public void onClickTag(Object tag, String name) {
                    RfExchangeData data = (RfExchangeData) tag;
                    getBuyLotteryNum(data);
                }
            });
        }
    }

    /**
     * 根据积分兑换抽奖次数
     */
    private void getBuyLotteryNum(RfExchangeData data) {
        // Points needed are count times points each; e.g. 3 draws at 50 points need 150, and
        // holding exactly 150 points is enough.
        int needPoint = data.exchange_count * data.exchange_point;
        // needPoint is an int and mMaxPoint a double, so the int is widened for the comparison.
        if (mMaxPoint >= needPoint) {
            RfViewUtil.onBuyLotteryNum(data, new RfViewUtil.IRfOperateRst() {
                @Override
                public void onSuccess(Object data) {
                    BLToast.showToast(mFgtAvy, "兑换抽奖次数成功，快去抽奖吧");
                    // 刷新次数
                    PreLoader.refresh(mKey, "RfLotteryNumLoad");
                    // After a successful exchange, draw count, prize and activity info, and points
                    // are all reloaded so the grid and balance match the server.
                    PreLoader.refresh(mKey, "RfIpPrizesLoad");
                    PreLoader.refresh(mKey, "RfMaxIntegralLoad");
                }

                @Override
                public void onFailed(Object data) {
                    BLToast.showToast(mFgtAvy, (String)data);
                }
            });
        } else {
            // With too few points, a dialog is shown whose button calls RfViewUtil.startIntegral.
            RfDlgUtil.showIPIntegralLackingDlg(mFgtAvy, new RfDlgUtil.IRfDlgRst() {
                @Override
                public void onClickTag(Object tag, String name) {
                    RfViewUtil.startIntegral(mFgtAvy);
                }
            });
        }
    }

    /**
     * 处理界面加载
     */
    public static int preLoad(String param) {
        // Starts four loaders under one group and returns its int key; RfIntegralLoad takes no
        // param. Results reach the listeners bindView registers under that key.
        return PreLoader.preLoad(new RfIpPrizesLoad(param) ,new RfLotteryNumLoad(param),
                new RfBarrageLoad(param), new RfIntegralLoad());
    }

    /**
     * 显示LoadingProgressDialog
     *
     * @param isShowing 是否显示
     */
    private void showLoading(boolean isShowing) {
        // Does nothing without a dialog; show and cancel run only when the state would change, so
        // repeated calls with the same flag have no effect.
        if (mLoading == null) {
            return;
        }
        if (isShowing) {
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
     * Only drops the root view reference; the PreLoader group is destroyed by the fragment, not
     * here.
     */
    public void onDestroy() {
        mRootView = null;
    }

    /**
     * The return type is inferred from the assignment target, so a mismatched type fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
