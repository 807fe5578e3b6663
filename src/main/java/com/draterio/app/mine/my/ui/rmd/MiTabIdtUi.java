/*
 * Sets up the tabbed part of the mine page: a ViewPager of child fragments and a MagicIndicator
 * title bar, both driven by the tab_title string array. The constructor finds the two views and
 * reads the titles. bindView creates the fragment adapter, the title adapter and the navigator,
 * reusing them on later calls, and then links the indicator to the pager. The static preLoad
 * starts the page's data loaders and returns the key that the other widgets pass to listenData,
 * and refresh reloads the run with that key.
 */
package com.draterio.app.mine.my.ui.rmd;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.my.MineFragment;
import com.draterio.app.mine.my.load.MyAttentionLoad;
import com.draterio.app.mine.my.load.MyBalanceDataLoad;
import com.draterio.app.mine.my.load.MyFanLoad;
import com.draterio.app.mine.my.load.MyInformLoad;
import com.draterio.app.mine.my.load.MyOrderCountLoad;
import com.draterio.app.mine.my.load.MyPraisedLoad;
import com.draterio.app.mine.my.load.MyRenewalCardLoad;
import com.draterio.app.mine.my.load.MyRevisedCouponLoad;
import com.draterio.app.mine.my.load.MyRevisedIntegralLoad;
import com.draterio.app.mine.my.load.MyRevisedMemberLoad;
import com.draterio.app.mine.my.load.MyShopNumLoad;
import com.draterio.app.mine.my.load.MyTalentLoad;
import com.draterio.app.mine.my.load.StaffInfoLoad;
import com.draterio.app.mine.oneself.load.MiMasterTagLoad;
import com.draterio.app.mine.tab.MiFragmentAdapter;
import com.draterio.app.mine.tab.MineTableAdapter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的（tab标识）
 */
public class MiTabIdtUi {

    private       View       mRootView;
    private       MineFragment   mFragment;
    private WeakReference<Context> mContext;
    /**
     * Stays null if the context was already gone at construction, and in that case bindView does
     * nothing.
     */
    private       List<String>   mTitleData;

    private MiFragmentAdapter mFragmentAdapter;
    private MineTableAdapter  mTableAdapter;
    private CommonNavigator mCommonNavigator;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    public MiTabIdtUi(View view, MineFragment fragment) {
        mRootView = view;
        mFragment = fragment;
        mContext  = new WeakReference<>(view.getContext());
        initView();
    }

    private void initView() {
        mIndicator  = getView(R.id.indicator);
        mViewPager  = getView(R.id.viewpage);
        Context context = mContext.get();
        // Arrays.asList gives a fixed-size list backed by the resource array.
        if(context != null)
            mTitleData  = Arrays.asList(context.getResources().getStringArray(R.array.tab_title));
    }

    public void bindView(){
        // Bails out after onDestroy, when the context was released, or when the titles were never
        // read.
        if(mFragment == null || mContext == null ||
                mContext.get() == null || mTitleData == null)
            return;

        MineParamInfo mMineParamInfo = new MineParamInfo();
        // Both the login id and the other id are the signed-in member's id. The object is
        // serialized with Gson and handed to the fragment adapter as a string.
        mMineParamInfo.type            = "0";
        mMineParamInfo.usrLoginNumId = MemberInfoUtil.getMemberUsrNumId();
        mMineParamInfo.usrOtherNumId = MemberInfoUtil.getMemberUsrNumId();

        if(mFragmentAdapter == null){
            mFragmentAdapter = new MiFragmentAdapter(mFragment.getChildFragmentManager());
        }
        // Runs on every bindView, even when the adapter is reused, so the titles and parameters
        // are pushed again each time.
        mFragmentAdapter.setTableInfo(mTitleData,new Gson().toJson(mMineParamInfo));

        // The title adapter gets its titles and click listener only when it is first created, so
        // later bindView calls leave them unchanged.
        if(mTableAdapter == null){
            mTableAdapter = new MineTableAdapter(mContext.get());
            mTableAdapter.setTableInfo(mTitleData, true);
            mTableAdapter.setOnTitleClick(new MineTableAdapter.OnTitleClickListener() {
                @Override
                public void onClick(int index) {
                    // A title tap switches the pager page, and ViewPagerHelper then moves the
                    // indicator to match.
                    if(mViewPager != null)
                        mViewPager.setCurrentItem(index);
                }
            });
        }

        if(mCommonNavigator == null){
            mCommonNavigator = new CommonNavigator(mContext.get());
        }

        mViewPager.setAdapter(mFragmentAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setVisibility(View.VISIBLE);
        // Reports the visibility change to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(mViewPager, View.VISIBLE);

        // Adjust mode spreads the titles evenly across the indicator width.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        // Done last, after both adapters are attached, so the indicator follows the pager's page
        // and scroll changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }


    /**
     * 刷新预加载数据
     */
    public void refresh(int key){
        // The key must be the one returned by preLoad.
        PreLoader.refresh(key);
    }

    /**
     * 数据预加载
     */
    public static int preLoad(String usrId) {
        // Registers fourteen loaders in one group and returns the group's int id. Listeners pick
        // their member by keyInGroup.
        return PreLoader.preLoad(
                new MyBalanceDataLoad(),//我的余额
                new StaffInfoLoad(), //员工信息
                new MyRevisedCouponLoad(), //我的优惠券
                new MyRevisedIntegralLoad(), //我的积分
                new MyRevisedMemberLoad(), //我的会员信息
                new MyAttentionLoad(), //关注数量
                new MyFanLoad(), //粉丝数量
                new MyPraisedLoad(),//我的获赞
                new MyTalentLoad(),  //达人信息
                new MyRenewalCardLoad(), //续卡
                new MyInformLoad(), //通知
                new MiMasterTagLoad(), //获取达人标签
                new MyOrderCountLoad(), //订单数量
                new MyShopNumLoad()
        );
    }

    public <T extends View> T getView(int viewId) {
        return mRootView.findViewById(viewId);
    }

    /**
     * After this, bindView returns early because mFragment is null.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
        mFragment = null;
    }

}
