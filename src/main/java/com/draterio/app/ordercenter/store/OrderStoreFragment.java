/*
 * Shows a paged list of store orders in a pull-to-refresh RecyclerView. The first page arrives
 * through PreLoader and later pages come through OrderStorePresenter. onCreateView takes a preload
 * key and builds the presenter with it, and it inflates the root view once and reuses it when the
 * view is recreated. A single GroupedDataListener registered under that key sets the offline,
 * empty or content state and the page counters. Load-more asks the presenter for the next page,
 * which reports back through onSuccess or onFailed, while pull-to-refresh and the error view's
 * retry both re-run the preload.
 */
package com.draterio.app.ordercenter.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.store.OrderStoreResult;
import com.draterio.app.ordercenter.store.presenter.OrderStoreLoadMore;
import com.draterio.app.ordercenter.store.presenter.OrderStorePresenter;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderStoreFragment extends Fragment implements IUI,OrderStoreLoadMore {

    private String mParam;
    private int mKey;
    private OrderStorePresenter mPresenter;
    private GroupedDataListener<OrderStoreResult> mDataListener;
    private RecyclerView.Adapter mAdapter;

    private View rootView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshView;
    private ImageView mIvLoading;
    private NeterrorLayout mNetError;
    /**
     * Current page and total page count, parsed from the server's page and total_page strings.
     * onLoadMore compares them to decide whether another page exists, and mPages stays 0 until a
     * result with orders arrives.
     */
    private int mPageNum = 1;
    private int mPages;

    public OrderStoreFragment() {}

    public static OrderStoreFragment newInstance(String position) {
        OrderStoreFragment fragment = new OrderStoreFragment();
        Bundle args = new Bundle();
        args.putString("param", position);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload key is taken once, together with mPresenter, and kept across view
        // recreation; onDetach destroys it.
        if (mPresenter == null) {
            mKey = OrderStorePresenter.preLoad();
        }
        initPresenter();

        // A View can have only one parent, so a reused root is first removed from its old
        // container. Without that, the framework's later addView of the returned view would throw
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_store_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // initView must come first because initListener immediately sets a listener on mNetError,
        // which initView looks up.
        initView();
        initListener();
        return rootView;
    }

    private void initView() {
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mNetError = rootView.findViewById(R.id.vi_error);
        mIvLoading = rootView.findViewById(R.id.iv_loading);

        initRefreshView();
        // The adapter comes from the presenter, which owns the list data. setHasFixedSize tells
        // the RecyclerView that adapter changes do not alter its own size.
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        //通知Presenter界面已就绪
        mPresenter.onUIReady(this);
        // A rebuilt view keeps the loading state the single data listener left on it.
        if (mDataListener == null) {
            startLoading();
        }
    }

    private void initListener(){
        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry reloads through the same preload key, so its result arrives in
                // mDataListener like the first load.
                PreLoader.refresh(mKey);
            }
        });

        //收取预加载的数据; the listener set on the first view reads the fields, so a rebuilt view keeps it.
        if (mDataListener != null) {
            return;
        }
        mDataListener = new GroupedDataListener<OrderStoreResult>() {
            @Override
            public void onDataArrived(OrderStoreResult data) {
                //接收到数据时
                clearLoading();
                // Connectivity is checked first, so while offline the timeout state and empty view
                // show even when data was delivered.
                if (!NetUtil.checkNet(getActivity())) {
                    mNetError.onTimeoutError();
                    setEmptyView(true);
                } else if (data == null || data.orders == null || data.orders.size() == 0) {
                    setEmptyView(true);
                    mNetError.onNullWhiteError("空空如也~快去逛逛吧~", R.drawable.lw_icon_empty_two);
                    mRefreshView.setEnableLoadMore(false);
                } else {
                    setEmptyView(false);
                    mNetError.onConnected();
                    mRefreshView.setEnableLoadMore(true);
                }
                // Counters update only when orders is present. Integer.parseInt throws
                // NumberFormatException if page or total_page is not a decimal integer string.
                if(data != null && data.orders != null){
                    mPageNum = Integer.parseInt(data.page);
                    mPages = Integer.parseInt(data.total_page);
                }
                // Example: total_page "1" makes mPages 1 and the footer shows no more data. Any
                // other value, including 0 when nothing was parsed yet, resets that state so
                // load-more can run.
                if(mPages == 1){
                    mRefreshView.finishLoadMoreWithNoMoreData();
                }else{
                    mRefreshView.resetNoMoreData();
                }
            }

            @Override
            public String keyInGroup() {
                //注意，key组名称必须与预加载设置的相同
                return "OrderStoreDataLoader";
            }
        };
        // PreLoader hands the result loaded for mKey to this listener, matched by its group key.
        PreLoader.listenData(mKey, mDataListener);
    }

    private void initPresenter() {
        if (mPresenter == null) {
            // The presenter receives the preload key and this fragment as its OrderStoreLoadMore
            // callback. bindActivity runs on every view creation, so it always gets the current
            // activity.
            mPresenter = new OrderStorePresenter(mKey, this);
        }
        mPresenter.bindActivity(getActivity());
    }

    /**
     * 开启加载动画
     */
    public void startLoading(){
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.lw_rotate);
        //添加匀速转动动画
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        mIvLoading.startAnimation(rotate);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭加载动画
     */
    public void clearLoading(){
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initRefreshView() {
        LwRefreshHeader pxRefreshHeader = new LwRefreshHeader(getContext());
        mRefreshView.setRefreshHeader(pxRefreshHeader);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Guards against requesting past the last page; when it is skipped, the load-more
                // indicator is finished here.
                if (mPageNum < mPages) {
                    // Example: with page 2 of 3, page 3 is requested. With page 3 of 3, only the
                    // indicator is finished.
                    mPageNum = mPageNum + 1;
                    mPresenter.onLoadOrderStoreInfo(mPageNum);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新的时候发起请求
                PreLoader.refresh(mKey);

                // The indicator is finished right away rather than when data returns, and the new
                // first page comes back through mDataListener.
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    public void runOnUiThread(Runnable r) {
        //不做处理
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    public void onSuccess(OrderStoreResult result) {
        // Example: page "3" with total_page "3" finishes loading and marks no more data, while
        // page "2" of "3" only finishes loading so the next swipe asks for page 3. A null result
        // stops the indicator and leaves the counters unchanged.
        if(result != null){
            mPageNum = Integer.parseInt(result.page);
            mPages = Integer.parseInt(result.total_page);
            if(mPageNum >= mPages){
                mRefreshView.finishLoadMore(100);
                mRefreshView.finishLoadMoreWithNoMoreData();
            }else{
                mRefreshView.finishLoadMore();
            }
        }else {
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String message) {
        // Only the indicator stops here; mPageNum keeps the value onLoadMore already advanced it
        // to.
        mRefreshView.finishLoadMore();
    }

    private void setEmptyView(boolean isEmpty) {
        // Hides the whole refresh layout while empty, so pull-to-refresh is not available in that
        // state.
        mRefreshView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PreLoader.destroy(mKey);
    }
}
