/*
 * Shows one order-status tab as a pull-to-refresh list. onCreate turns the argument into a status
 * code and starts a PreLoader task. That task's key, mKey, links the first-page listener, pull
 * refresh, error retry and the onDetach cleanup. The first page arrives in onDataArrived, which
 * chooses between the no-network, empty and list states. Later pages are requested through the
 * presenter by page number and come back through onSuccess or onFailed. The presenter owns the
 * adapter and receives floor data through onCombineRequestInflateUI.
 */
package com.draterio.app.ordercenter.grouplist.fgt;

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
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupResult;
import com.draterio.app.ordercenter.grouplist.pst.OrderGroupLoadMore;
import com.draterio.app.ordercenter.grouplist.pst.OrderGroupPst;
import com.draterio.app.ordercenter.utils.OrderGroupUtil;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderGroupFgt extends Fragment implements IUI, OrderGroupLoadMore {

    private View rootView;
    private SmartRefreshLayout mRefreshView;
    private RecyclerView mRecyclerView;
    private NeterrorLayout mNetError;
    private ImageView mIvLoading;
    private RecyclerView.Adapter mAdapter;

    /**
     * Holds the last page requested. It is raised before a load-more request and lowered again if
     * that request fails, so a failed page 3 leaves it at 2 and the next pull asks for page 3
     * again.
     */
    private int mPageNum = 1;// 初始化的分页的下标
    /**
     * Key returned by PreLoader.preLoad, used to listen to, refresh and destroy the same preload
     * task.
     */
    private int mKey;
    private String mStatus;

    private OrderGroupPst mPresenter;

    /**
     * Stores the raw tab argument under "param"; onCreate converts it to a status code.
     */
    public static OrderGroupFgt newInstance(String param) {
        OrderGroupFgt fgt = new OrderGroupFgt();
        Bundle args = new Bundle();
        args.putString("param", param);
        fgt.setArguments(args);
        return fgt;
    }

    public OrderGroupFgt() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String status = getArguments().getString("param");
            mStatus = OrderGroupUtil.getOrderGroupStatus(getActivity(), status);// 将参数转成状态码
        }
        mKey = OrderGroupPst.preLoad(mStatus);// 首次进入加载当前页数据
        // Cleared here so the next onCreateView builds a presenter bound to the key just created.
        mPresenter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload key comes from onCreate, so a recreated view reuses it with the presenter.
        initPresenter();

        // The inflated view is kept across view recreations. A View can have only one parent, so
        // it is detached from its old container before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_group_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        initView();
        initListener();

        return rootView;
    }

    private void initPresenter() {
        // One presenter serves the fragment instance, but it is rebound to the current activity
        // each time the view is created.
        if (mPresenter == null) {
            mPresenter = new OrderGroupPst(mKey, mStatus, this);
        }
        mPresenter.bindActivity(getActivity());
    }

    private void initView() {
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mNetError = rootView.findViewById(R.id.vi_error);
        mIvLoading = rootView.findViewById(R.id.iv_loading);

        initRefreshView();
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Tells the presenter the UI can take data, then shows the spinner until onDataArrived
        // clears it.
        mPresenter.onUIReady(this);
        
        startLoading();
    }

    /**
     * 初始化下拉刷新和加载
     */
    private void initRefreshView() {
        // 初始化下拉刷新的样式
        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more stays off until the first page has data, so an empty list cannot be paged.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);

        // 加载更多和刷新
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPageNum++;
                mPresenter.onLoadOrderListInfo(mPageNum);// 底部加载
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                PreLoader.refresh(mKey);// 刷新一下初次进入的数据
                // Closes the header at once; the new first page arrives later through the
                // onDataArrived listener.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initListener(){
        // Retrying from the error layout re-runs the preload from page 1, the same way pull
        // refresh does.
        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                mPageNum = 1;
                PreLoader.refresh(mKey);// 重新调用此接口
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<OrderGroupResult>() {
            @Override
            public void onDataArrived(OrderGroupResult orderGroupResult) {
                clearLoading();
                // The network check comes first. With no connection, the timeout error is shown
                // and the list is hidden, whatever the result holds.
                if (!NetUtil.checkNet(getActivity())) {
                    mNetError.onTimeoutError();
                    setEmptyView(true);// 无网络时无需做判断
                } else if (orderGroupResult == null || orderGroupResult.code != 0 || orderGroupResult.orders == null
                        || orderGroupResult.orders.size() == 0) {
                    setEmptyView(true);
                    mNetError.onNullWhiteError("空空如也~快去逛逛吧~", R.drawable.lw_icon_empty_two);
                    mRefreshView.setEnableLoadMore(false);
                } else {
                    setEmptyView(false);
                    mNetError.onConnected();
                    mRefreshView.setEnableLoadMore(true);// 有数据才有上下啦
                }

                int preLoadSize = Integer.parseInt("10");// 默认分页数据条目
                // Checks the number of orders returned: a full page keeps load-more open and a
                // shorter page shows no more data.
                if (orderGroupResult != null && orderGroupResult.orders != null && orderGroupResult.orders.size() >= preLoadSize) {
                    // For example, 7 orders shows "no more data" right away, while 10 or more
                    // clears an earlier no-more-data state so pulling works again after a refresh.
                    mRefreshView.resetNoMoreData();// 恢复上拉
                } else {
                    mRefreshView.finishLoadMoreWithNoMoreData();// 内容不满一页时直接显示没有更多数据啦~
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderGroupLoader"; // 多个预加载共用一个监听。
            }
        });
    }

    /**
     * Load-more callback. 10 or more orders on a page keeps loading open; fewer than 10, or a null
     * list, ends paging.
     */
    @Override
    public void onSuccess(OrderGroupResult result) {
        if (result != null && result.code == 0) {
            int preLoadSize = Integer.parseInt("10");// 默认分页数据条目
            if (result.orders != null && result.orders.size() >= preLoadSize) {
                mRefreshView.finishLoadMore();
            } else {
                // Ends the loading footer after 100 ms, then marks that no more data exists.
                mRefreshView.finishLoadMore(100);
                mRefreshView.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A null result or non-zero code is handled like a failure: the page number steps
            // back, so the same page is asked for next time.
            mPageNum--;
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String errMsg) {
        mPageNum--;
        mRefreshView.finishLoadMore();
    }

    /**
     * 展示加载动画
     */
    public void startLoading() {
        // Linear interpolation keeps the rotation at an even speed. The spinner stays visible
        // until clearLoading runs on the first data arrival.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.lw_rotate);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        mIvLoading.startAnimation(hyperspaceJumpAnimation);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    /**
     * true hides the whole refresh layout, list included, and false shows it. Either way, the
     * change is reported to the analytics agent.
     */
    private void setEmptyView(boolean isEmpty) {
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        mRefreshView.setVisibility(visibility);// 有数据才有上下啦
        VdsAgent.onSetViewVisibility(mRefreshView, visibility);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Frees the preload task for this key; a later onCreate starts a new one.
        PreLoader.destroy(mKey);
    }

    /**
     * Presenter callback with combined floor data; the presenter updates the adapter set in
     * initView.
     */
    @Override
    public void onCombineRequestInflateUI(IFloorCombine iFloorCombine) {
        mPresenter.notifyDataChanged(iFloorCombine);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the lifecycle and visibility hooks below only forward state to the analytics
        // agent after the normal fragment handling.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
