/*
 * Builds the order-tab pager for OrderOnlineFragment, with a MagicIndicator title bar driven by a
 * CommonNavigator. The constructor finds the views and takes the titles from the fragment.
 * bindView may run repeatedly: it builds the adapters and navigator only once, re-attaches them
 * each time, and can jump to a start tab parsed from a JSON param. onDestroy drops the adapters so
 * a later bindView rebuilds them.
 */
package com.draterio.app.ordercenter.orderlist.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.orderlist.OrderCenterParam;
import com.draterio.app.ordercenter.orderlist.adapter.OrderFragmentAdapter;
import com.draterio.app.ordercenter.orderlist.adapter.OrderTableAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class OrderOnlineManagerUi {

    private View mRootView;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private OrderOnlineFragment mCenterFragment;
    private OrderTableAdapter mTableAdapter;
    private OrderFragmentAdapter mPageAdapter;
    private CommonNavigator mCommonNavigator;
    private OrderCenterParam mCenterParam;
    private List<String> mTitleData;
    /**
     * A weak reference does not keep the context alive, so get() can return null once the context
     * is gone.
     */
    private WeakReference<Context> mContext;
    private boolean isZiti;
    /**
     * ViewPagerHelper.bind adds pager listeners, and this flag keeps repeated bindView calls from
     * adding them again.
     */
    private boolean mIndicatorBound;

    public OrderOnlineManagerUi(View rootView, OrderOnlineFragment centerFragment, boolean ziti) {
        this.mRootView = rootView;
        this.isZiti = ziti;
        this.mCenterFragment = centerFragment;
        mContext = new WeakReference<>(rootView.getContext());
        mTitleData = mCenterFragment.getTitleData();
        initView();
    }

    private void initView() {
        mIndicator = (MagicIndicator) mRootView.findViewById(R.id.indicator);
        mViewPager = mRootView.findViewById(R.id.viewpager);
    }

    public void bindView(String param) {
        // An empty param leaves any earlier mCenterParam in place.
        if (!TextUtils.isEmpty(param)) {
            mCenterParam = new Gson().fromJson(param, OrderCenterParam.class);
        }
        if (null == mPageAdapter) {
            mPageAdapter = new OrderFragmentAdapter(mCenterFragment.getChildFragmentManager(),
                    isZiti);
            mPageAdapter.setTableInfo(mTitleData);
        }
        if (null == mTableAdapter) {
            mTableAdapter = new OrderTableAdapter(mContext.get());
            mTableAdapter.setTableInfo(mTitleData);
            // Tapping a title moves the pager to that index, and the bound indicator then follows
            // the pager.
            mTableAdapter.setOnTitleClick(new OrderTableAdapter.OnTitleClickListener() {
                @Override
                public void onClick(int index) {
                    if (null != mViewPager) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
        }
        if (null == mCommonNavigator) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }
        mViewPager.setAdapter(mPageAdapter);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        if (!mIndicatorBound) {
            ViewPagerHelper.bind(mIndicator, mViewPager);
            mIndicatorBound = true;
        }
        if(null != mCenterParam){
            // mPos is a string index; for example, "2" selects the third tab.
            mViewPager.setCurrentItem(Integer.parseInt(mCenterParam.mPos));
        }
    }

    public void onDestroy() {
        // mViewPager and mIndicator are kept, so bindView can still attach freshly built adapters
        // after this call.
        mRootView = null;
        mPageAdapter = null;
        mTableAdapter = null;
        mCommonNavigator = null;
    }
}
