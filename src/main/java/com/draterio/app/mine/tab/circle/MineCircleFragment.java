/*
 * Shows a paged list of circle items for the parameter it is created with, loading data through
 * PreLoader and a MineCirclePresenter that supplies the RecyclerView adapter. onCreateView starts
 * the preload and builds the presenter once. initView then listens for the first page, which sets
 * the page counters and whether load-more is enabled. Loading more asks the presenter for the next
 * page, and onSuccess or onFailed correct the counters. A MineRefresh event resets to page 1 and
 * re-runs the preload, and every resume after the first re-runs it too. onDetach destroys the
 * preload and unregisters from EventBus.
 */
package com.draterio.app.mine.tab.circle;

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
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.event.MineRefresh;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.circle.MineCircleResult;
import com.draterio.app.mine.tab.circle.pst.MineCircleLoadMore;
import com.draterio.app.mine.tab.circle.pst.MineCirclePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区 fragment
 */
public class MineCircleFragment extends Fragment implements IUI, MineCircleLoadMore {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView.Adapter mAdapter;
    private ImageView mIvLoading;
    /**
     * Total page count from the last response, while mCurrentPage holds the page last requested or
     * received.
     */
    private int mBigPage = 1;
    private int mCurrentPage = 1;
    /**
     * Key returned by MineCirclePresenter.preLoad; every PreLoader call in this class addresses
     * the preload through it.
     */
    private int mKey;
    private String mParam;
    private MineCirclePresenter mPresenter;
    /**
     * Skips the refresh on the first onResume, since the preload started in onCreateView is
     * already fetching the data.
     */
    private boolean isFistIn = true;
    private View rootView;

    public MineCircleFragment() {
    }

    public static MineCircleFragment newInstance(String param) {
        MineCircleFragment fragment = new MineCircleFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (isFistIn){
            isFistIn = false;
            return;
        }
        PreLoader.refresh(mKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload starts once, together with the presenter that holds its key.
        if (mPresenter == null) {
            mKey = MineCirclePresenter.preLoad(mParam);
        }
        initPresenter();
        // The inflated view is kept across view recreation. When it is reused, it is first
        // detached from its old parent, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_topic_view, container, false);
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on each onCreateView, even with a reused root view, so the listeners and adapter
        // are set again each time.
        initView();
        return rootView;
    }

    private void initPresenter() {
        if (mPresenter == null){
            mPresenter = new MineCirclePresenter(mKey, mParam, this);
        }
        // Rebinds the presenter to the current activity each time the view is created.
        mPresenter.bindActivity(getActivity());
    }

    private void initView() {
        mIvLoading = rootView.findViewById(R.id.iv_loading);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        initListener();
        // Refresh is always off. Load-more stays off until the first page reports more than one
        // page.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setHasFixedSize(true);
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        startLoading();
    }
    public void startLoading() {
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lw_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIvLoading.startAnimation(operatingAnim);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 停止loading动画
     */
    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initListener() {
        PreLoader.listenData(mKey, new GroupedDataListener<MineCircleResult>() {
            @Override
            public void onDataArrived(final MineCircleResult data) {
                clearLoading();
                // Example: a result with page_num 1 and pages 3 enables load-more. A null result
                // turns it off, and so do pages of 0 or 1 in the check below.
                if (data != null && data.data != null) {
                    mCurrentPage = data.data.page_num;
                    mBigPage = data.data.pages;
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
                if (mBigPage == 0 || mBigPage == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public String keyInGroup() {
                // Names the task in the preload group whose result this listener receives.
                return "Mine_Circle_Data_Load";
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // At page 2 of 3 this requests page 3; at page 3 of 3 it only ends the load-more
                // animation.
                if (mCurrentPage < mBigPage) {
                    mCurrentPage = mCurrentPage + 1;
                    mPresenter.onLoadDataInfo(mCurrentPage);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
    }

    /**
     * 分页加载返回数据
     */
    @Override
    public void onSuccess(MineCircleResult cpsIndexResult) {
        if (cpsIndexResult.data != null) {
            mCurrentPage = cpsIndexResult.data.page_num;
            mBigPage = cpsIndexResult.data.pages;
        }
        // After the last page loads, the load-more animation ends with a 100ms delay and load-more
        // is turned off, so no further request is made.
        if (mCurrentPage == mBigPage) {
            mRefreshLayout.finishLoadMore(100);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String str) {
        BLToast.showToast(getActivity(), str);
        // Undoes the increment made in onLoadMore, so the next load-more asks for the same page
        // again; page 1 is never decremented.
        if (mCurrentPage > 1) {
            mCurrentPage = mCurrentPage - 1;
        }
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the preload started in onCreateView and the EventBus registration in
        // onCreate.
        PreLoader.destroy(mKey);
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCombineRequestInflateUI(final IFloorCombine combine) {
        // Hands the combined floor data to the presenter's notifyDataChanged.
        mPresenter.notifyDataChanged(combine);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MineRefresh mineRefresh){
        // Resets paging and re-enables load-more before re-running the preload; the data listener
        // then recomputes both from the new first page. The null check covers events that arrive
        // before the view exists.
        mCurrentPage = 1;
        if (mRefreshLayout != null){
            mRefreshLayout.setEnableLoadMore(true);
        }
        PreLoader.refresh(mKey);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
