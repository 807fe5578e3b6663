/*
 * Switches the profile area between the default content frame and the community pager. The
 * constructor only stores the root. bindView() must then be called once to look up the views, show
 * the default state and attach the two click handlers. After that, the handlers toggle visibility
 * between fr_my_view and the viewpage/appbar pair.
 */
package com.draterio.app.mine.my.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;

/**
 * 我的购物和我的社群界面
 */
public class MyShopCommunityUi {

    private View mRootView;

    private LinearLayout mLlShop;
    private LinearLayout mCommunity;
    private NestedScrollView mScrollView;
    private FrameLayout mFrMyView;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPage;


    public MyShopCommunityUi(View rootView) {
        this.mRootView = rootView;
    }

    /**
     * Must run before any other method, because setDefaultView and the click handlers use fields
     * that stay null until initView runs.
     */
    public void bindView() {
        initView();
        initListener();
    }

    private void initView() {
        mLlShop = getView(R.id.ll_shop);
        mCommunity = getView(R.id.ll_my_community);
        mScrollView = getView(R.id.ns_my_view);
        mFrMyView = getView(R.id.fr_my_view);
        mAppBarLayout = getView(R.id.appbar);
        mViewPage = getView(R.id.viewpage);
        setDefaultView();
    }

    private void initListener() {
        mLlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the shop view also scrolls the scroll view to its top.
                LwJumpUtil.onUmengEvent(mRootView.getContext(), "profile_shoppingmall", null);
                setDefaultView();
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });

        mCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the reverse of setDefaultView: hides the frame and shows the pager with its
                // app bar.
                LwJumpUtil.onUmengEvent(mRootView.getContext(), "profile_community", null);
                mFrMyView.setVisibility(View.GONE);
                mViewPage.setVisibility(View.VISIBLE);
                mAppBarLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Public so callers can reset to the frame view; bindView must have run first.
     */
    public void setDefaultView(){
        mFrMyView.setVisibility(View.VISIBLE);
        mViewPage.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
    }

    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    public void onDestroy() {
        mRootView = null;
    }
}
