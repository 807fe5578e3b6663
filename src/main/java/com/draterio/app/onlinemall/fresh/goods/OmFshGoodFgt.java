/*
 * Shows a two-column staggered grid of goods, loaded page by page through OmFshGoodPst with this
 * fragment as its OmFshGoodView callback. The first page is requested on each view creation;
 * further pages come from pull-up load-more. An error layout covers the offline and empty cases
 * and offers a retry. onSuccess replaces the items on a refresh or appends them on load-more, then
 * sets mLoadSortMore from the page size. Once that flag is set, the next pull-up posts
 * OmFreshChange instead of loading, which OmFreshFgt handles by changing tab.
 */
package com.draterio.app.onlinemall.fresh.goods;

import android.os.Bundle;
import android.util.Log;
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.bean.OmFreshChange;
import com.draterio.app.onlinemall.fresh.goods.item.OmFshGoodItem;
import com.draterio.app.onlinemall.fresh.goods.pst.OmFshGoodPst;
import com.draterio.app.onlinemall.fresh.goods.pst.OmFshGoodView;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OmFshGoodFgt extends Fragment implements OmFshGoodView {

    /**
     * Argument sent with each getGoodsDataList request.
     */
    private String mParam;
    private View rootView;
    private NeterrorLayout mNetError;
    private RecyclerView mRvCard;
    private ImageView mIvLoading;

    private SmartRefreshLayout mRefreshView;
    /**
     * List handed to the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<LwCommonItem> mItems;
    private LwBaseItemAdapter mAdapter;
    private OmFshGoodPst mPresenter;
    /**
     * True when no further page should be requested; set from a short page in setNoMoreData or
     * from an empty load-more response.
     */
    private boolean mLoadSortMore = false;
    /**
     * Most recent page; null when the response or its list was null.
     */
    private List<MallGoodsInfoBean> mGoodsInfoBeans;

    public static OmFshGoodFgt newInstance(String param) {
        OmFshGoodFgt fragment = new OmFshGoodFgt();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.om_empty_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // initView must run first: it creates the views and adapter that netListData and the
        // presenter callbacks use.
        initView();
        initPst();
        initListener();
        return rootView;
    }


    private void initPst() {
        // The presenter is created once and kept across view recreation, but each view creation
        // still requests a fresh first page.
        if (mPresenter == null) {
            mPresenter = new OmFshGoodPst(this);
        }
        netListData(true);
    }

    private void initView() {
        mIvLoading =  rootView.findViewById(R.id.iv_loading);
        mRvCard =  rootView.findViewById(R.id.rv_card);
        mNetError = rootView.findViewById(R.id.error_layout);
        mRefreshView = rootView.findViewById(R.id.refresh_layout);
        // Pull-down stays disabled here; load-more is enabled only after a refresh returns a
        // non-empty page.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnableLoadMore(false);
        mItems = new ArrayList<>();
        mAdapter = new LwBaseItemAdapter<>();
        mAdapter.setItems(mItems);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvCard.setLayoutManager(manager);
        mRvCard.setAdapter(mAdapter);
        // The spinner stays until onSuccess calls clearLoading.
        startLoading();
    }

    private void initListener() {
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mLoadSortMore) {//没有更多
                    // Closes the footer after a 100 ms delay and hands over to OmFreshFgt through
                    // the posted event instead of requesting another page.
                    mRefreshView.finishLoadMore(100);
                    EventBus.getDefault().post(new OmFreshChange());
                } else {
                    netListData(false);
                }
            }
        });
        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry does nothing while offline, so the error view stays up.
                if(NetUtil.checkNet(getContext())){
                    mNetError.onConnected();
                    netListData(true);
                }
            }
        });
    }

    private void netListData(boolean isRefresh) {
        // Only a refresh is stopped when offline; a load-more is still passed to the presenter.
        if(!NetUtil.checkNet(getContext()) && isRefresh){
            mNetError.onTimeoutError();
        }else {
            mPresenter.getGoodsDataList(mParam, isRefresh);
        }
    }


    @Override
    public void onSuccess(Object object, boolean isRefresh) {
        clearLoading();
        // Clears the previous list when the response or its list is null, so a failed page adds
        // nothing.
        MallGoodsListBean carListBean = (MallGoodsListBean) object;
        mGoodsInfoBeans = null;
        if (carListBean != null && carListBean.lists != null) {
            mGoodsInfoBeans = carListBean.lists;
        }
        if (isRefresh) {
            // An empty first page shows the empty state, hides the grid and turns load-more off so
            // no page follows it.
            if (mGoodsInfoBeans == null || mGoodsInfoBeans.size() == 0) {
                mNetError.onNullWhiteError(getString(R.string.mall_null_data),R.drawable.lw_icon_empty_two);
                mRvCard.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mRvCard, View.GONE);
                mRefreshView.setEnableLoadMore(false);
            } else {
                // A refresh replaces the old items, one OmFshGoodItem per bean.
                mItems.clear();
                for (MallGoodsInfoBean goodInfo : mGoodsInfoBeans) {
                    OmFshGoodItem item = new OmFshGoodItem(goodInfo);
                    mItems.add(item);
                }
                mAdapter.notifyDataSetChanged();
                mNetError.onConnected();
                mRvCard.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) mRvCard, View.VISIBLE);
                mRefreshView.setEnableLoadMore(true);
                // Clears the layout's no-more state left from the previous list before
                // setNoMoreData recomputes the flag from this page.
                mRefreshView.resetNoMoreData();
                setNoMoreData();
            }
        } else {
            // Logs the page size; a null list is logged as zero.
            Log.e("xp", "----数据-大小---" + (mGoodsInfoBeans == null ? 0 : mGoodsInfoBeans.size()));
            // A non-empty load-more page is appended and the flag is recomputed from its size.
            if (mGoodsInfoBeans != null && mGoodsInfoBeans.size() > 0) {
                for (MallGoodsInfoBean goodInfo : mGoodsInfoBeans) {
                    OmFshGoodItem item = new OmFshGoodItem(goodInfo);
                    mItems.add(item);
                }
                mAdapter.notifyDataSetChanged();
                mRefreshView.finishLoadMore();
                setNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
                // No bean at all is a failed load-more, which is tried again on the next pull-up.
                if (carListBean != null) {
                    mLoadSortMore = true;
                }
            }
        }
    }


    /**
     * 开启加载动画
     */
    public void startLoading() {
        // The lw_rotate animation with a linear interpolator turns at a constant speed.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lw_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadAnimation.setInterpolator(linearInterpolator);
        mIvLoading.startAnimation(loadAnimation);
        mIvLoading.setVisibility(View.VISIBLE);
    }


    /**
     * 清除加载动画
     */
    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }


    /**
     * 设置没有更多的数据
     */
    public void setNoMoreData() {
        // Pages shorter than 10 count as the last: 7 items set the flag, so the next pull-up posts
        // OmFreshChange; 10 items clear it and allow another request. Callers only reach here with
        // a non-null list.
        if (mGoodsInfoBeans.size() < 10) {
            mLoadSortMore = true;
        } else {
            mLoadSortMore = false;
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
