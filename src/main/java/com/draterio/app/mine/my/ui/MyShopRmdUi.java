/*
 * Wires two top-menu tabs inside a root view. The shop tab shows the my-view content and hides the
 * pager and app bar, while the community tab does the reverse. bindView must be called before
 * setDefaultView or any click, because it looks up every view field that those use. Each click
 * records tracking events before switching, and every visibility change is also reported to
 * VdsAgent.
 */
package com.draterio.app.mine.my.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.util.track.TraceUtil;

public class MyShopRmdUi {

    private View mRootView;
    private LinearLayout mLlShop;
    private LinearLayout mCommunity;
    private NestedScrollView mScrollView;
    private LinearLayout mFrMyView;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPage;

    public MyShopRmdUi(View rootView) {
        mRootView = rootView;
    }

    /**
     * Order matters: initView assigns the views that initListener attaches handlers to.
     */
    public void bindView() {
        initView();
        initListener();
    }

    /**
     * setDefaultView is called only after all fields are assigned, because it touches mFrMyView,
     * mViewPage and mAppBarLayout.
     */
    private void initView() {
        mLlShop = getView(R.id.ll_shop);
        mCommunity = getView(R.id.ll_my_community);
        mScrollView = getView(R.id.ns_my_view);
        mFrMyView = getView(R.id.ll_my_view);
        mAppBarLayout = getView(R.id.appbar);
        mViewPage = getView(R.id.viewpage);
        setDefaultView();
    }

    private void initListener() {
        mLlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TraceUtil.myClick("顶部菜单", "", "商城");
                LwUMPushUtil.onUmengEvent(mRootView.getContext(),"profile_shoppingmall",null);
                // Returning to the shop tab also scrolls the nested scroll view back to its top.
                setDefaultView();
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });

        mCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TraceUtil.myClick("顶部菜单", "", "社区");
                LwUMPushUtil.onUmengEvent(mRootView.getContext(),"profile_community",null);
                // The community tab hides the scroll content and shows the pager together with its
                // app bar; each setVisibility is paired with a VdsAgent notice.
                mFrMyView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mFrMyView, View.GONE);
                mViewPage.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mViewPage, View.VISIBLE);
                mAppBarLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mAppBarLayout, View.VISIBLE);
            }
        });
    }

    /**
     * The shop tab is the default state, and it is also applied on every shop click.
     */
    public void setDefaultView() {
        mFrMyView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mFrMyView, View.VISIBLE);
        mViewPage.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mViewPage, View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mAppBarLayout, View.GONE);
    }

    /**
     * The generic return lets callers assign without a cast; the inferred type must match the real
     * view class, or a ClassCastException is thrown at the assignment.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Only the root reference is dropped; the view fields and listeners set up earlier are left as
     * they are.
     */
    public void onDestroy() {
        mRootView = null;
    }
}
