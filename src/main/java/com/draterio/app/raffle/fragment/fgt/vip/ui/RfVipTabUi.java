/*
 * Drives the row of VIP activity tabs and pushes the selected activity into the PreLoader group
 * shared by the key. bindView listens for the activity list and for the renewal-card flag. When
 * the list arrives, the start tab is chosen by RfViewUtil.getVipPlatePos and that activity's code
 * or result is set on the lottery-count, barrage and prize loaders, each of which is then
 * refreshed so its listeners get new data. Tab clicks repeat that path unless setTabCheck(false)
 * has blocked them.
 */
package com.draterio.app.raffle.fragment.fgt.vip.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.EfRenewalCard;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.entity.RfVipParam;
import com.draterio.app.raffle.fragment.fgt.vip.apt.RfVipTabApt;
import com.draterio.app.raffle.fragment.load.vip.RfVipBarrageLoad;
import com.draterio.app.raffle.fragment.load.vip.RfVipLttyNumLoad;
import com.draterio.app.raffle.fragment.load.vip.RfVipPrizesLoad;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * vip tab切换层
 */
public class RfVipTabUi {
    /**
     * 公用控件
     */
    private View mRootView;
    private FragmentActivity mFgtAvy;

    /**
     * tab标题控件
     */
    private RecyclerView mRvTabTitle;

    /**
     * tab标题
     */
    private RfVipTabApt mVipTabApt;

    /**
     * tab活动数据
     */
    private List<RfPrizeResult> mPrizeResults;

    /**
     * tab标题文字
     */
    private List<String> mTitleData;

    /**
     * 获取打开条件
     */
    private RfVipParam mVipParam;

    /**
     * Last flag from the renewal-card loader. It is false until that data arrives, so the renewal
     * dialog cannot show earlier.
     */
    private boolean mShowBotton;

    private int mKey;

    /**
     * 是否可点击tab
     */
    private boolean mIsCheckTab = true;


    public RfVipTabUi(View mRootView, FragmentActivity mFgtAvy) {
        this.mRootView = mRootView;
        this.mFgtAvy = mFgtAvy;
        initView();
    }

    private void initView() {
        mTitleData = new ArrayList<>();
        mRvTabTitle = (RecyclerView) mRootView.findViewById(R.id.rv_tab_title);
    }

    /**
     * 绑定tab标题
     *
     * @param param
     */
    public void bindView(String param, int key) {

        mKey = key;
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            mVipParam = gson.fromJson(param, RfVipParam.class);
        }

        PreLoader.listenData(mKey, new GroupedDataListener<List<RfPrizeResult>>() {
            @Override
            public void onDataArrived(List<RfPrizeResult> prizeResultList) {
                mTitleData.clear();
                if (prizeResultList == null || prizeResultList.size() == 0) {
                    return;
                }

                for (RfPrizeResult result : prizeResultList) {
                    mTitleData.add(result.activity_name);
                }

                mPrizeResults = prizeResultList;
                setTabIndicator();
            }

            @Override
            public String keyInGroup() {
                return "RfVipTabLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<EfRenewalCard>() {
            @Override
            public void onDataArrived(EfRenewalCard rfRenewalCard) {
                if (rfRenewalCard == null) {
                    return;
                }

                mShowBotton = rfRenewalCard.isShowBotton;
            }

            @Override
            public String keyInGroup() {
                return "RfRenewalCardLoad";
            }
        });
    }


    /**
     * Runs for the first tab and for each tab click: report the activity name via RfViewUtil, then
     * reload chances, barrage and prize data for this activity.
     */
    private void setTabData(RfPrizeResult prizeResult) {

        /*友盟统计*/
        RfViewUtil.onVipUmengEvent(mFgtAvy, prizeResult.activity_name);
        /*抽奖次数加载*/
        setVipLttyNum(prizeResult);

        /*渲染弹幕数据*/
        setBarrageInfo(prizeResult);

        /*渲染vip界面信息*/
        setTabVipInfo(prizeResult);

    }

    /**
     * 获取抽奖机会
     *
     * @param prizeResult
     */
    private void setVipLttyNum(RfPrizeResult prizeResult) {
        // The loader is looked up by its group name and cast; the activity code must be set before
        // the refresh so the reload fetches data for the new activity.
        RfVipLttyNumLoad rfVipLttyNumLoad = (RfVipLttyNumLoad)
                PreLoader.getDataLoaderByKeyInGroup(mKey, "RfVipLttyNumLoad");
        rfVipLttyNumLoad.setAvyCode(prizeResult.raffle_activity_code);

        PreLoader.refresh(mKey, "RfVipLttyNumLoad");
    }

    /**
     * 获取弹幕数据
     */
    private void setBarrageInfo(RfPrizeResult prizeResult) {
        RfVipBarrageLoad rfVipBarrageLoad = (RfVipBarrageLoad)
                PreLoader.getDataLoaderByKeyInGroup(mKey, "RfVipBarrageLoad");
        rfVipBarrageLoad.setAvyCode(prizeResult.raffle_activity_code);
        PreLoader.refresh(mKey, "RfVipBarrageLoad");
    }

    private void setTabVipInfo(RfPrizeResult prizeResult) {
        RfVipPrizesLoad rfVipPrizesLoad = (RfVipPrizesLoad)
                PreLoader.getDataLoaderByKeyInGroup(mKey, "RfVipPrizesLoad");
        rfVipPrizesLoad.setPrizeResult(prizeResult);


        PreLoader.refresh(mKey, "RfVipPrizesLoad");
    }

    /**
     * 设置tab标题数据
     */
    private void setTabIndicator() {

        int pos = RfViewUtil.getVipPlatePos(mPrizeResults, mVipParam);

        /*设置数据*/
        RfPrizeResult prizeResult = mPrizeResults.get(pos);
        setTabData(prizeResult);

        LinearLayoutManager manager = new LinearLayoutManager(mFgtAvy);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTabTitle.setLayoutManager(manager);
        mVipTabApt = new RfVipTabApt(pos, mPrizeResults);
        mRvTabTitle.setAdapter(mVipTabApt);
        mVipTabApt.setItemEvent(new RfVipTabApt.ITabItemEvent() {
            @Override
            public void onItemClick(RfPrizeResult prizeResult, int pos) {
                onCheckTab(pos);
            }
        });

    }

    private void onCheckTab(int pos) {
        // While tab checking is disabled, clicks are ignored and the current selection and data
        // stay as they were.
        if (!mIsCheckTab) {
            return;
        }

        RfPrizeResult prizeResult = mPrizeResults.get(pos);
        mVipTabApt.setCheckIndex(pos);
        setTabData(prizeResult);

        /*判断电子续费卡显示*/
        if (TextUtils.equals("3", prizeResult.activity_plate) && mShowBotton) {
            showRenewalCardDlg();
        }
    }

    public void setTabCheck(boolean isCheck) {
        mIsCheckTab = isCheck;
    }

    private void showRenewalCardDlg() {
        RfDlgUtil.showRenewalCardDlg(mFgtAvy, new RfDlgUtil.IRfDlgRst() {
            @Override
            public void onClickTag(Object o, String tag) {
                LwJumpUtil.openNineCardView(mFgtAvy);
            }
        });
    }

}
