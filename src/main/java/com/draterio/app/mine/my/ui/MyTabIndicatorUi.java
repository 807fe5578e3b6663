/*
 * Sets up the profile tab strip and its fragment pager, and starts the preload that the other
 * profile helpers listen to. The constructor finds the indicator and the pager and reads the tab
 * titles from the tab_title string array. bindView() builds the fragment adapter, the title
 * adapter and the navigator, then attaches them to the pager and the indicator. The static preLoad
 * starts one PreLoader group over nine loaders and returns its id, which is the kind of key the
 * bindView(int) methods of the sibling helpers subscribe with.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.my.MineFragment;
import com.draterio.app.mine.my.load.MyAttentionLoad;
import com.draterio.app.mine.my.load.MyBalanceDataLoad;
import com.draterio.app.mine.my.load.MyFanLoad;
import com.draterio.app.mine.my.load.MyPraisedLoad;
import com.draterio.app.mine.my.load.MyRevisedCouponLoad;
import com.draterio.app.mine.my.load.MyRevisedIntegralLoad;
import com.draterio.app.mine.my.load.MyRevisedMemberLoad;
import com.draterio.app.mine.my.load.MyShopNumLoad;
import com.draterio.app.mine.my.load.MyTalentLoad;
import com.draterio.app.mine.tab.MiFragmentAdapter;
import com.draterio.app.mine.tab.MineTableAdapter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的tab指示器布局样式
 */
public class MyTabIndicatorUi {
    private View mRootView;

    private WeakReference<Context> mContext;
    private MineFragment mFragment;

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private MiFragmentAdapter mFragmentAdapter;
    private CommonNavigator mCommonNavigator;
    private MineTableAdapter mTableAdapter;
    /**
     * Fixed-size list backed by the resource array. Both adapters share it, so tab titles and
     * pages line up by index.
     */
    private List<String> mTitleData;

    public MyTabIndicatorUi(View rootView, MineFragment fragment) {
        this.mRootView = rootView;
        this.mFragment = fragment;
        this.mContext = new WeakReference<>(rootView.getContext());
        initView();
    }

    private void initView() {
        mIndicator = getView(R.id.indicator);
        mViewPager = getView(R.id.viewpage);

        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.tab_title));
    }

    /**
     * Can be called more than once. The adapters and navigator are created only on the first call
     * and reused after that, while the pager and indicator adapters are set again on each call.
     */
    public void bindView() {

        // Describes the member's own profile: type "0", with both the login id and the other user
        // id set to the current member. Gson serializes it, and the fragment adapter receives it
        // as a string.
        MineParamInfo mineParamInfo = new MineParamInfo();
        mineParamInfo.type = "0";
        mineParamInfo.usrLoginNumId = MemberInfoUtil.getMemberUsrNumId();
        mineParamInfo.usrOtherNumId = MemberInfoUtil.getMemberUsrNumId();

        if (mFragmentAdapter == null) {
            mFragmentAdapter = new MiFragmentAdapter(mFragment.getChildFragmentManager());
            String mineTagStr = new Gson().toJson(mineParamInfo);
            mFragmentAdapter.setTableInfo(mTitleData, mineTagStr);
        }

        if (mTableAdapter == null) {
            mTableAdapter = new MineTableAdapter(mContext.get());
            mTableAdapter.setTableInfo(mTitleData);
            mTableAdapter.setOnTitleClick(new MineTableAdapter.OnTitleClickListener() {
                @Override
                public void onClick(int postion) {
                    // Tapping a title moves the pager to that index, and the indicator follows
                    // through the binding below.
                    if(mViewPager != null){
                        mViewPager.setCurrentItem(postion);
                    }
                }
            });
        }

        // Taken before the navigator is created, so it is true only on the first call.
        boolean firstBind = mCommonNavigator == null;
        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }

        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setOffscreenPageLimit(1);

        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        // ViewPagerHelper.bind adds a page change listener to the pager. Binding only once keeps
        // repeat calls from stacking listeners that would each drive the indicator.
        if (firstBind) {
            ViewPagerHelper.bind(mIndicator, mViewPager);
        }
    }


    /**
     * Starts all nine loaders as one group. Each grouped listener then picks its own loader's
     * result by its keyInGroup string.
     */
    public static int preLoad(String otherInfoUsrNumId) {
        return PreLoader.preLoad(new MyBalanceDataLoad(), new MyRevisedCouponLoad(),
                new MyRevisedIntegralLoad(), new MyRevisedMemberLoad(), new MyAttentionLoad(),
                new MyFanLoad(), new MyPraisedLoad(), new MyTalentLoad(), new MyShopNumLoad());
    }


    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    public void onDestroy(){
        mRootView = null;
        mContext = null;
    }


}
