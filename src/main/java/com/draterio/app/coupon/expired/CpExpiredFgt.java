/*
 * Fragment showing a pull-to-refresh coupon list whose data comes through PreLoader. On first view
 * creation it starts a preload with CpExpiredPst.preLoad(), keeps the returned key and builds a
 * CpExpiredPst presenter that supplies the RecyclerView adapter. Arriving data switches between
 * the error or empty view and the list, and enables load-more when non-empty. Load-more passes a
 * page number to the presenter, and the CpExpiredLoadMore callbacks onSuccess and onFailed end
 * that load. Pull-to-refresh, the error view's retry and every resume after the first all call
 * PreLoader.refresh with the same key, and onDetach destroys it.
 */
package com.draterio.app.coupon.expired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.bean.CouponListResult;
import com.draterio.app.coupon.constant.CpConstant;
import com.draterio.app.coupon.expired.load.CpExpiredLoadMore;
import com.draterio.app.coupon.expired.pst.CpExpiredPst;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**	优惠券 -已使用/已过期
 */

public class CpExpiredFgt extends Fragment implements IUI, CpExpiredLoadMore {

    private NeterrorLayout mNetError;
    private ImageView mIvLoading;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private SmartRefreshLayout mRefreshView;
    private CpExpiredPst mPresenter;
    private View rootView;
    /**
     * Key from CpExpiredPst.preLoad(); the presenter and every PreLoader call here use it.
     */
    private int mKey;
    private String mParam;
    /**
     * Reset to 1 by refresh and retry, raised by onLoadMore, lowered by onFailed when above 1.
     */
    private int mPageNum = 1;
    /**
     * Lets onResume skip refreshing on the first resume, right after onCreateView has started the
     * preload.
     */
    private boolean isFistIn = true;

    /**
     * Arguments go in a Bundle so they survive when the system re-creates the fragment.
     */
    public static CpExpiredFgt newInstance(String type, String param) {
        CpExpiredFgt fragment = new CpExpiredFgt();
        Bundle args = new Bundle();
        args.putString(CpConstant.KRY_PARAM, param);
        args.putString(CpConstant.KRY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(CpConstant.KRY_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload and key are made only once, on the first view creation, together with the
        // presenter that holds the key.
        if (mPresenter == null) {
            mKey = CpExpiredPst.preLoad();
        }
        initPresenter();
        // rootView is reused across view re-creation; a reused one is detached from its old parent
        // first, since adding a View that still has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cp_expired_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // These run on every onCreateView, even with a reused rootView, re-finding views and
        // re-registering listeners.
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (isFistIn) {
            isFistIn = false;
        } else {
            // Later resumes re-run the preload, e.g. when the user returns to this fragment.
            PreLoader.refresh(mKey);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mNetError = (NeterrorLayout) rootView.findViewById(R.id.vi_error);
        mIvLoading = (ImageView) rootView.findViewById(R.id.iv_loading);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mRefreshView = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_view);
        initRefreshView();
        // The presenter owns the adapter; onUIReady follows attaching it, and the spinner runs
        // until onDataArrived calls clearLoading.
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        startLoading();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshView() {
        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        //是否启用上拉加载功能
        mRefreshView.setEnableLoadMore(false);
        //是否启用下拉刷新功能
        mRefreshView.setEnableRefresh(true);

        // Load-more starts disabled here and is switched on only by onDataArrived after a
        // non-empty result.
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request; onFailed lowers it again if that page fails.
                mPageNum++;
                mPresenter.onLoadMore(mPageNum);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-runs the preload; the header closes after a
                // fixed 1000 ms, not when data arrives.
                mPageNum = 1;
                PreLoader.refresh(mKey);
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    /**
     * 菊花开始转动
     */
    public void startLoading() {
        // lw_rotate with a LinearInterpolator gives a constant-speed spin instead of easing in and
        // out.
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.lw_rotate);
        rotate.setInterpolator(new LinearInterpolator());
        mIvLoading.startAnimation(rotate);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 菊花结束转动
     */
    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initListener() {
        mNetError.setOnNetRefresh(new OnNetRefresh() {

            @Override
            public void onNetRefresh() {
                // Retry from the error view restarts at page 1, like pull-to-refresh.
                mPageNum = 1;
                PreLoader.refresh(mKey);
            }
        });

        // Registered under the same key; data from the grouped loader whose keyInGroup matches the
        // string below is delivered to this listener.
        PreLoader.listenData(mKey, new GroupedDataListener<CouponListResult>() {

            @Override
            public String keyInGroup() {
                return "CpExpiredLoader";
            }

            @Override
            public void onDataArrived(CouponListResult result) {
                clearLoading();
                // Lost network wins over any result: the timeout error shows and the list hides
                // even if result holds items.
                if (!NetUtil.checkNet(getActivity())) {
                    mNetError.onTimeoutError();
                    setEmptyView(true);
                    return;
                }
                // A null result or nonzero code gets the same empty view as an empty item list.
                if (result == null || result.code != 0) {
                    setEmptyView(true);
                    mNetError.onNullColorError("空空如也~",
                            R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
                    // Marks the list as having no further pages, so load-more stops.
                    mRefreshView.finishLoadMoreWithNoMoreData();
                    return;
                }

                if (result.items == null || result.items.size() == 0) {
                    setEmptyView(true);
                    mNetError.onNullColorError("空空如也~",
                            R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
                    mRefreshView.finishLoadMoreWithNoMoreData();
                    return;
                }
                // This callback puts no items into the adapter; it only switches views and the
                // load-more state.
                setEmptyView(false);
                mNetError.onConnected();
                //重置上拉加载功能
                mRefreshView.setEnableLoadMore(true);
                // Clears a no-more-data flag left by an earlier empty result or last page.
                mRefreshView.resetNoMoreData();
            }

        });
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new CpExpiredPst(mKey, this);
        }
        // Runs on every view creation so the presenter holds the current activity.
        mPresenter.bindActivity(getActivity());
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine result) {
        // Combined floor results are passed to the presenter's notifyDataChanged.
        mPresenter.notifyDataChanged(result);
    }

    @Override
    public void onSuccess(CouponListResult couponListResult) {
        // A non-empty page just ends the load; a null or empty page ends it after 100 ms and marks
        // no more data.
        if (couponListResult != null && couponListResult.items != null &&
                couponListResult.items.size() > 0) {
            mRefreshView.finishLoadMore();
        } else {
            mRefreshView.finishLoadMore(100);
            mRefreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFailed(String msg) {
        // A failed page lowers mPageNum back, so the next load-more asks for the same page again.
        if (mPageNum > 1) {
            mPageNum--;
        }
        mRefreshView.finishLoadMore();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The preload under mKey ends when the fragment detaches.
        PreLoader.destroy(mKey);
    }

    private void setEmptyView(boolean isEmpty) {
        // true hides the refresh layout with GONE, false shows it; VdsAgent gets the same
        // visibility.
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        mRefreshView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mRefreshView, visibility);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override, onPause and setUserVisibleHint only add a VdsAgent notification after the
        // framework call.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
