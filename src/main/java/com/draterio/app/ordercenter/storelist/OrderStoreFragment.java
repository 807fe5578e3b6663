/*
 * Shows a user's store orders as a paged list with pull-to-refresh. onCreateView starts a preload
 * once, creates the presenter with the returned key and attaches its adapter. A grouped data
 * listener on the same key then uses the first page of results to drive the loading spinner, the
 * empty or network error view, and the paging counters mPageNum and mPages. Later pages are
 * requested through the presenter on load-more, and their outcome comes back through onSuccess and
 * onFailed, which update the counters and end the load-more footer. onDetach destroys the preload
 * group under mKey.
 */
package com.draterio.app.ordercenter.storelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.draterio.app.ordercenter.bean.store.OrderStoreResult;
import com.draterio.app.ordercenter.storelist.presenter.OrderStoreLoadMore;
import com.draterio.app.ordercenter.storelist.presenter.OrderStorePresenter;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderStoreFragment extends Fragment implements IUI, OrderStoreLoadMore {

    private String mParam;
    /**
     * Key returned by OrderStorePresenter.preLoad; the presenter, the data listener and every
     * refresh call share it.
     */
    private int mKey;
    private View rootView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshView;
    private NeterrorLayout mNetError;
    private ImageView mIvLoading;
    private RecyclerView.Adapter mAdapter;
    private OrderStorePresenter mPresenter;
    private GroupedDataListener<OrderStoreResult> mDataListener;
    /**
     * Last page loaded; it starts at 1 and is overwritten from the server's page field on each
     * result.
     */
    private int mPageNum = 1;
    /**
     * Total page count from the server. It is 0 until the first result, so onLoadMore requests
     * nothing before then, because 1 < 0 is false.
     */
    private int mPages;

    public OrderStoreFragment() {
        // Required empty public constructor
    }

    public static OrderStoreFragment newInstance(String param) {
        OrderStoreFragment fragment = new OrderStoreFragment();
        Bundle args = new Bundle();
        // Read back under the same "param" key in onCreate.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The preload is started once, with the presenter, so the presenter and the listeners
        // share the same key across view recreation.
        if (mPresenter == null) {
            mKey = OrderStorePresenter.preLoad();
        }
        // Must run before initView, which reads the presenter's adapter; on first creation the
        // presenter gets the key that preLoad just returned.
        initPresenter();
        // The root is inflated once and reused. On recreation it is first detached from its old
        // parent, because Android throws when a view that already has a parent is added to another
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_store_fragment, container, false);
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

    /**
     * Runs on every onCreateView: re-reads the view references from the reused root, reattaches
     * the presenter's adapter and tells the presenter the UI is ready.
     */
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
        mPresenter.onUIReady(this);
        // The spinner shows until the first data callback clears it; a rebuilt view keeps the
        // loading state the single data listener left on it.
        if (mDataListener == null) {
            startLoading();
        }
    }

    private void initListener(){
        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Reruns the preload under mKey; the new result comes back through mDataListener.
                PreLoader.refresh(mKey);
            }
        });
        // The key in the group must match the combine's listener, "OrderStoreDataLoader", so both
        // get the same result. The listener set on the first view reads the fields, so a rebuilt
        // view keeps it.
        if (mDataListener != null) {
            return;
        }
        mDataListener = new GroupedDataListener<OrderStoreResult>() {
            @Override
            public void onDataArrived(OrderStoreResult storeResult) {
                // The spinner is cleared first so it is hidden in every branch below.
                clearLoading();
                // The network check comes first: with no connection, the timeout error is shown
                // whatever storeResult holds.
                if(!NetUtil.checkNet(getActivity())){
                    mNetError.onTimeoutError();
                    setEmptyView(true);
                }else if(storeResult == null || storeResult.orders==null||storeResult.orders.size()==0
                ) {
                    setEmptyView(true);
                    mNetError.onNullWhiteError("空空如也~快去逛逛吧~", R.drawable.lw_icon_empty_two);
                    mRefreshView.setEnableLoadMore(false);
                }else{
                    setEmptyView(false);
                    mNetError.onConnected();
                    mRefreshView.setEnableLoadMore(true);
                }

                // The counters update whenever orders is non-null, even if empty. page and
                // total_page are strings, so a non-numeric value makes Integer.parseInt throw
                // here.
                if(storeResult!=null && storeResult.orders!=null){
                    mPageNum = Integer.parseInt(storeResult.page);
                    mPages = Integer.parseInt(storeResult.total_page);
                }

                // Example: total_page "1" sets mPages to 1 and marks no more data, while "3"
                // resets the flag so load-more can fetch page 2. If orders was null, mPages keeps
                // its old value.
                if ( mPages == 1 ) {
                    mRefreshView.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshView.resetNoMoreData();
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderStoreDataLoader";
            }
        };
        PreLoader.listenData(mKey, mDataListener);
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderStorePresenter(mKey,this);
        }
        mPresenter.bindActivity(getActivity());
    }

    /**
     * Spins mIvLoading at constant speed with the lw_rotate animation and a LinearInterpolator,
     * then makes it visible; clearLoading undoes both.
     */
    public void startLoading() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.lw_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mIvLoading.startAnimation(animation);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initRefreshView( ) {
        mRefreshView.setRefreshHeader( new LwRefreshHeader(getContext()));
        // Load-more stays off until the data listener finds orders.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 of 3, mPageNum becomes 2 before the request, and onFailed
                // undoes the increment if the request fails. When mPageNum already equals mPages,
                // nothing is requested and finishLoadMore is not called here.
                if(mPageNum < mPages) {
                    mPageNum = mPageNum+1;
                    mPresenter.onLoadOrderStoreInfo(mPageNum);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header animation ends right away, without waiting for data; the fresh result
                // arrives through mDataListener.
                PreLoader.refresh(mKey);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 加载更多成功之后执行
     */
    @Override
    public void onSuccess(OrderStoreResult storeResult) {
        // page and total_page are parsed as in the data listener. Reaching the last page, for
        // example page 3 of 3, ends the footer and switches to the no-more-data state.
        if(storeResult !=null) {
            mPageNum = Integer.parseInt(storeResult.page);
            mPages = Integer.parseInt(storeResult.total_page);
            if (mPageNum >= mPages) {
                mRefreshView.finishLoadMore(100);
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
            }
        }else{
            // A null result only ends the footer and leaves the counters unchanged.
            mRefreshView.finishLoadMore();
        }
    }

    /**
     * 访问网络失败调用
     */
    @Override
    public void onFailed(String errorMsg) {
        // Rolls back the increment made in onLoadMore, so the next load-more asks for the same
        // page again.
        mPageNum = mPageNum - 1;
        mRefreshView.finishLoadMore();
    }

    private void setEmptyView(boolean showEmptyView){
        // The flag is inverted: true hides the refresh layout, and the visibility change is also
        // reported to VdsAgent.
        int visibility = showEmptyView?View.GONE:View.VISIBLE;
        mRefreshView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) mRefreshView, visibility);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the preload group under mKey.
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // A combine asks for its floors to be shown, and the presenter updates the adapter for it.
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This and the other lifecycle overrides forward each event to VdsAgent after the
        // superclass call.
        super.onHiddenChanged(hidden);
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
    public void runOnUiThread(Runnable runnable) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
