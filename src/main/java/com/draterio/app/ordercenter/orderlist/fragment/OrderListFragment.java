/*
 * Shows one paged order list whose status comes from the fragment arguments and whose first page
 * arrives through PreLoader. The sequence is: onCreate resolves mStatus, onCreateView starts a
 * preload keyed by mKey, and the presenter and one GroupedDataListener are built on top of that
 * key. Pull-to-refresh and the error view's retry both call PreLoader.refresh(mKey), which
 * delivers a new first page to the same listener. Load-more asks the presenter for later pages,
 * and results come back through onSuccess or onFailed. mPageNum and mPages are shared by the
 * first-page listener, the load-more handler and onSuccess.
 */
package com.draterio.app.ordercenter.orderlist.fragment;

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
import com.draterio.app.ordercenter.bean.orderlist.OrderListInfoBean;
import com.draterio.app.ordercenter.orderlist.presenter.OrderListLoadMoreInfo;
import com.draterio.app.ordercenter.orderlist.presenter.OrderListPresenter;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderListFragment extends Fragment implements IUI,OrderListLoadMoreInfo {

    private View rootView;

    private ImageView mIvLoading;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshView;
    private NeterrorLayout mNetError;
    private RecyclerView.Adapter mAdapter;
    /**
     * Starts at 1 and is then overwritten by page_num from each response; mPages stays 0 until
     * data arrives, so before that 1 < 0 blocks load-more.
     */
    private int mPageNum = 1;
    private int mPages;
    /**
     * Key returned by OrderListPresenter.preLoad; listenData, refresh and destroy all address the
     * preload task through it.
     */
    private int mKey;
    private boolean isZiti;
    private boolean isFistIn = true;
    private String mParam;
    private String mStatus;
    private OrderListPresenter mPresenter;
    private GroupedDataListener<OrderListInfoBean> mDataListener;

    /**
     * Stores both values in the arguments Bundle, which onCreate and onCreateView read back under
     * the same keys.
     */
    public static OrderListFragment newInstance(String param,boolean ziti) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putBoolean("ziti",ziti);
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderListFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            isZiti = getArguments().getBoolean("ziti");
            // The flag selects which OrderCenterUtils mapping turns mParam into mStatus.
            if(isZiti){
                mStatus = OrderCenterUtils.getZitiOrderStatus(getActivity(),mParam);
            }else{
                mStatus = OrderCenterUtils.getOrderStatus(getActivity(),mParam);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isZiti = getArguments().getBoolean("ziti");
        // The preload starts only before the presenter exists, so a re-created view keeps the same
        // key instead of starting a second task.
        if(mPresenter == null){
            mKey = OrderListPresenter.preLoad(mStatus,isZiti);
        }
        // Must run after preLoad, because the presenter constructor takes mKey.
        initPresenter();
        // Reuse the previously inflated view, detaching it from its old parent first
        if(rootView == null){
            rootView = inflater.inflate(R.layout.order_list_fragment, container, false);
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

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (isFistIn){
            isFistIn = false;
        }
    }

    private void initView(){
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mNetError = rootView.findViewById(R.id.vi_error);
        mIvLoading = rootView.findViewById(R.id.iv_loading);
        initRefreshView();
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // The presenter gets the UI callback only after its adapter is attached to the
        // RecyclerView.
        mPresenter.onUIReady(this);
        // A rebuilt view keeps the loading state the single data listener left on it.
        if(mDataListener == null){
            startLoading();
        }
    }

    private void initListener(){
        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry from the error layout re-runs the preload, and the result arrives through
                // mDataListener.
                PreLoader.refresh(mKey);
            }
        });
        // The listener set on the first view reads the fields, so a rebuilt view keeps it.
        if(mDataListener != null){
            return;
        }
        mDataListener = new GroupedDataListener<OrderListInfoBean>() {
            @Override
            public void onDataArrived(OrderListInfoBean data) {
                clearLoading();
                if (!NetUtil.checkNet(getActivity())) {
                    mNetError.onTimeoutError();
                    setEmptyView(true);
                }else {
                    if(data == null || data.data == null || data.data.list.size() == 0){
                        setEmptyView(true);
                        mNetError.onNullWhiteError("空空如也~快去逛逛吧~", R.drawable.lw_icon_empty_two);
                        mRefreshView.setEnableLoadMore(false);
                    }else{
                        setEmptyView(false);
                        mNetError.onConnected();
                        mRefreshView.setEnableLoadMore(true);
                    }
                }
                // Page values arrive as strings; a non-numeric value makes parseInt throw
                // NumberFormatException. Example: page_num "1" and pages "3" set mPages to 3, so
                // resetNoMoreData runs and load-more stays available.
                if(data != null && data.data != null){
                    mPageNum = Integer.parseInt(data.data.page_num);
                    mPages = Integer.parseInt(data.data.pages);
                }
                // Only a value of exactly 1 marks the end; any other value, including 0, takes the
                // reset branch.
                if(mPages == 1){
                    mRefreshView.finishLoadMoreWithNoMoreData();
                }else{
                    mRefreshView.resetNoMoreData();
                }
            }

            @Override
            public String keyInGroup() {
                // Identifies this listener within the preload group.
                return "OrderListDataLoader";
            }
        };
        PreLoader.listenData(mKey, mDataListener);
    }

    private void initPresenter(){
        if(mPresenter == null){
            // Created once with the key, status, flag and this fragment as the load-more callback;
            // it is re-bound to the current activity on each view creation.
            mPresenter = new OrderListPresenter(mKey,mStatus,isZiti,this);
        }
        mPresenter.bindActivity(getActivity());
    }

    public void startLoading() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.lw_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed.
        animation.setInterpolator(lin);
        mIvLoading.startAnimation(animation);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initRefreshView(){
        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more stays off until a first page with entries arrives.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: at page 1 of 3 this requests page 2; at page 3 of 3 no request is made.
                if(mPageNum < mPages){
                    mPageNum += 1;
                    mPresenter.onLoadOrderListInfo(mPageNum);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PreLoader.refresh(mKey);
                // The header closes at once instead of waiting for data, and the refreshed page
                // reaches mDataListener.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onSuccess(OrderListInfoBean data) {
        if(data != null && data.data != null){
            mPageNum = Integer.parseInt(data.data.page_num);
            mPages = Integer.parseInt(data.data.pages);
            // Example: page_num "3" and pages "3" end load-more after a 100 ms delay and mark that
            // no more data exists.
            if(mPageNum >= mPages){
                mRefreshView.finishLoadMore(100);
                mRefreshView.finishLoadMoreWithNoMoreData();
            }else{
                mRefreshView.finishLoadMore();
            }
        }else{
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String msg) {
        // mPageNum keeps the value already incremented in onLoadMore.
        mRefreshView.finishLoadMore();
    }

    @Override
    public void runOnUiThread(Runnable action) {

    }

    private void setEmptyView(boolean isEmpty) {
        // Hiding the refresh layout also hides the RecyclerView inside it, leaving the error
        // layout visible; VdsAgent is told about the new visibility.
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        mRefreshView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mRefreshView, visibility);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the preload task, so mKey no longer refers to live data afterwards.
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // These lifecycle overrides forward each event to VdsAgent after the framework call.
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
