/*
 * Wires the group order screen of the given activity. The constructor finds the title, back
 * button, indicator and pager, reads the tab titles from a string array and makes the back button
 * close the activity. bindView can run more than once. Each call parses an optional JSON
 * parameter, creates the page adapter, title adapter and navigator if they are missing, and
 * attaches them again. It binds the indicator to the pager only on the first call, then selects
 * the requested page. onDestroy drops the adapters and navigator, so a later bindView builds new
 * ones.
 */
package com.draterio.app.ordercenter.grouplist.mgr;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.adapter.KLFragmentTitleApt;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.grouplist.OrderGroupAvy;
import com.draterio.app.ordercenter.grouplist.apt.OrderGroupFgtApt;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupParam;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class OrderGroupMgrUi {

    private ViewPager mViewPager;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private MagicIndicator mIndicator;
    private KLFragmentTitleApt mTableAdapter;
    /**
     * Held weakly so this helper does not keep the activity alive. Every use dereferences it
     * again.
     */
    private WeakReference<OrderGroupAvy> mContext;
    private OrderGroupFgtApt mPageAdapter;
    private CommonNavigator mCommonNavigator;
    private OrderGroupParam mCenterParam;

    private List<String> mTitleData;

    /**
     * Set after the first ViewPagerHelper.bind, so repeated bindView calls do not bind the pager
     * again.
     */
    private boolean mIndicatorBound;

    public OrderGroupMgrUi(OrderGroupAvy avy){
        mContext = new WeakReference<>(avy);
        initView(avy);
        initListener();
    }

    private void initView(OrderGroupAvy avy){

        mTvTitle = (TextView) avy.findViewById(R.id.tv_title);
        mLlBack = (LinearLayout) avy.findViewById(R.id.ll_back);
        mIndicator = (MagicIndicator) avy.findViewById(R.id.indicator);
        mViewPager = (ViewPager) avy.findViewById(R.id.viewpager);

        String[] strings = mContext.get().getResources().getStringArray(R.array.order_group_title);
        // The same title list feeds both the page adapter and the title adapter, so tab index i
        // and page index i match.
        mTitleData = Arrays.asList(strings);

        mTvTitle.setText("拼团订单");
    }

    private void initListener(){

        //关闭当前页面
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mContext.get().finish();
            }
        });
    }

    public void bindView(String param){

        // An empty or null param leaves mCenterParam as it was, so the page chosen by an earlier
        // call is selected again.
        if (!TextUtils.isEmpty(param)){
            mCenterParam = new Gson().fromJson(param, OrderGroupParam.class);
        }

        if (mPageAdapter == null){
            mPageAdapter = new OrderGroupFgtApt(mContext.get().getSupportFragmentManager());
            mPageAdapter.setTableInfo(mTitleData);
        }

        if (mTableAdapter == null){
            mTableAdapter = new KLFragmentTitleApt(mContext.get());
            mTableAdapter.setTableInfo(mTitleData);
            mTableAdapter.setOnTitleClick(new KLFragmentTitleApt.OnTitleClickListener() {
                @Override
                public void onClick(int index) {
                    if (mViewPager != null){
                        // A tap on tab index 2 moves the pager to page 2. The pager then moves the
                        // indicator through the binding below.
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
        }

        if (mCommonNavigator == null){
            mCommonNavigator = new CommonNavigator(mContext.get());
        }

        mViewPager.setAdapter(mPageAdapter);

        // In adjust mode the tabs share the indicator width evenly instead of scrolling.
        mCommonNavigator.setAdjustMode(true);

        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);

        if (!mIndicatorBound){
            ViewPagerHelper.bind(mIndicator, mViewPager);
            mIndicatorBound = true;
        }

        if (mCenterParam != null){
            // mPos is a string. A value of "1" selects the second tab, and a value that is not
            // numeric throws NumberFormatException.
            mViewPager.setCurrentItem(Integer.parseInt(mCenterParam.mPos));
        }

    }

    /**
     * mIndicatorBound stays true here, so a bindView after this attaches new adapters but does not
     * bind the pager again.
     */
    public void onDestroy() {
        mPageAdapter = null;
        mTableAdapter = null;
        mCommonNavigator = null;
    }
}
