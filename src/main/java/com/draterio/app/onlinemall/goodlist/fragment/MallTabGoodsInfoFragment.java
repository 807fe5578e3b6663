/*
 * Shows a two-column staggered grid of mall goods for one parameter string. The data comes from a
 * preloader group whose int key is returned by MallGoodsListPresenter.preLoad. The first page
 * arrives through a grouped listener, which switches between the error or empty view and the
 * refreshable list. Later pages are requested through the presenter and reported back through
 * onSuccess and onFailed, and pageNum is the state these share. The inflated root view, presenter
 * and filter UI outlive view rebuilds. EventBus registration is paired between onCreateView and
 * onDestroyView, and the preloader group is destroyed on detach.
 */
package com.draterio.app.onlinemall.goodlist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.event.OmFreshCountEvent;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.goodlist.presenter.MallGoodsListPresenter;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallTabGoodsInfoFragment extends Fragment implements IUI, IMallGoodsLoadMoreInfo {

    private RecyclerView mRecyclerView;
    private View rootView;
    private SmartRefreshLayout mRefreshView;
    /**
     * Page last requested. It is reset to 1 when the first page arrives or on pull refresh, goes
     * up once per load-more and comes back down on failure.
     */
    private int pageNum = 1;
    private RecyclerView.Adapter mAdapter;
    private NeterrorLayout mNetError;
    /**
     * Holds only the latest batch, not the whole list: onSuccess replaces it with each new page,
     * so the emptiness checks below look at the last page received.
     */
    private List<MallGoodsInfoBean> goodsInfoBeans;
    private static final String ARG_PARAM = "param";
    private String mParam;
    private MallFilterManagerUi mFilterMannerUI;
    private MallGoodsListPresenter mPresenter;
    /**
     * The first resume is skipped for the cart refresh because preLoad has just started the cart
     * loader along with the others.
     */
    private boolean isFistIn = true;//是否第一次进入
    /**
     * Key of this fragment's preloader group, used for every PreLoader call here and passed to the
     * presenter and filter UI.
     */
    private int mKey;
    private ImageView mIvLoading;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardChangeEvent(OmFreshCountEvent event) {
        PreLoader.refresh(mKey, "MallShopCarDataLoader");
    }

    /**
     * The param goes into the arguments Bundle, which Android restores when it recreates the
     * fragment, and onCreate reads it back from there.
     */
    public static MallTabGoodsInfoFragment newInstance(String param) {
        MallTabGoodsInfoFragment fragment = new MallTabGoodsInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The preload key is taken once, on the first view creation, before initPresenter, because
        // the presenter and filter UI are built with mKey; all three are kept on a view rebuild.
        if (mPresenter == null) {
            mKey = MallGoodsListPresenter.preLoad(mParam);
        }
        initPresenter();
        // The root view is inflated once and reused, so the scroll position and child views
        // survive a view rebuild.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mall_goods_info, container, false);
        } else {
            // A reused view may still be attached to its old container, and adding a view that has
            // a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        initListener();
        EventBus.getDefault().register(this);//注册
        return rootView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (mFilterMannerUI != null) {
            mFilterMannerUI.setShopInfo();
        }
        if (isFistIn) {
            isFistIn = false;
        } else {
            //刷新购物车数据
            PreLoader.refresh(mKey, "MallShopCarDataLoader");
        }
    }

    private void initView() {
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mNetError = rootView.findViewById(R.id.vi_error);
        mIvLoading = rootView.findViewById(R.id.iv_loading);
        initRefreshView();
        // Needs mPresenter, which is why initPresenter runs before initView in onCreateView.
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        // Built once, on the first view creation; later rebuilds reuse the same root view, so the
        // existing binding is kept.
        if (mFilterMannerUI == null) {
            mFilterMannerUI = new MallFilterManagerUi(mKey, rootView);
            mFilterMannerUI.bindView(mParam);
        }
        // The spinner stays until onDataArrived calls clearLoading.
        startLoading();
    }

    private void initListener() {
        PreLoader.listenData(mKey, new GroupedDataListener<MallGoodsListBean>() {
            // Only arrivals from the group's goods-list loader reach this listener; the param and
            // cart loaders are not handled here.
            @Override
            public String keyInGroup() {
                return "MallGoodsListDataLoad";
            }

            @Override
            public void onDataArrived(MallGoodsListBean data) {
                clearLoading();
                // An arrival from the loader is always page 1, whether from the first load, a
                // retry or a pull refresh, so later load-mores count from there.
                pageNum = 1;
                // Connectivity is checked before the data: when offline, the list is hidden and
                // the timeout view is shown, whatever arrived.
                if (!NetUtil.checkNet(getActivity())) {
                    mRefreshView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRefreshView, View.GONE);
                    mNetError.onTimeoutError();
                } else {
                    // With a null result the previous batch is kept, so the empty view is shown
                    // only if nothing usable was ever loaded.
                    if (data != null && data.lists != null) {
                        goodsInfoBeans = data.lists;
                    }
                    if (goodsInfoBeans == null || goodsInfoBeans.size() == 0) {
                        mNetError.onNullWhiteError(MallTabGoodsInfoFragment.this.getString(R.string.mall_null_data), R.drawable.lw_icon_empty_two);
                        mRefreshView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mRefreshView, View.GONE);
                        mRefreshView.setEnableLoadMore(false);
                    } else {
                        mNetError.onConnected();
                        mRefreshView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRefreshView, View.VISIBLE);
                        mRefreshView.setEnableLoadMore(true);
                        // The no-more-data flag left by an earlier page is cleared first, and then
                        // set again if this page is short.
                        mRefreshView.resetNoMoreData();
                        setNoMoreData();
                    }
                }
            }
        });
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new MallGoodsListPresenter(mKey, mParam, this);
        }
        mPresenter.bindActivity(getActivity());
    }

    private void initRefreshView() {
        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more stays off until onDataArrived finds data, so it cannot fire on an empty list.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                PreLoader.refresh(mKey);
                // The refresh indicator is closed right away; the new data comes later through
                // onDataArrived.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No request is made when the last batch was empty or missing; the list has then
                // already been marked as having no more data.
                if (goodsInfoBeans == null || goodsInfoBeans.size() == 0) {
                    return;
                }
                // pageNum goes up before the request and is rolled back in onFailed, so the next
                // load-more asks for a failed page again.
                pageNum++;
                mPresenter.onLoadLoveArticles(pageNum);
            }
        });

        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // The retry on the error view reloads the whole group, including the cart and
                // param loaders.
                PreLoader.refresh(mKey);
            }
        });
    }

    public void startLoading() {
        Animation rotate_anim = AnimationUtils.loadAnimation(getContext(), R.anim.lw_rotate);
        rotate_anim.setInterpolator(new LinearInterpolator());
        mIvLoading.startAnimation(rotate_anim);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(MallGoodsListBean data) {
        // The last page decides the state: if it has items, more can be loaded; if it is null or
        // empty, loading finishes after 100 ms and is marked as having no more data.
        goodsInfoBeans = data.lists;
        if (goodsInfoBeans != null && goodsInfoBeans.size() > 0) {
            mRefreshView.finishLoadMore();
        } else {
            mRefreshView.finishLoadMore(100);
            mRefreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFailed(String error) {
        pageNum--;
        mRefreshView.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView always runs before this, so the filter UI exists by now.
        mFilterMannerUI.onDestroyView();
        // The register in onCreateView is undone here, so each view creation registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the preloader group for mKey.
        PreLoader.destroy(mKey);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // Combine inflate requests are passed on to the presenter, which owns the adapter.
        mPresenter.notifyDataChanged(combine);
    }

    public void setNoMoreData() {
        // A page shorter than 10 items is taken as the last one: for example, 7 items stop
        // load-more, while 10 leave it enabled.
        if (goodsInfoBeans.size() < Integer.parseInt("10")) {
            mRefreshView.finishLoadMoreWithNoMoreData();
        }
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

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
