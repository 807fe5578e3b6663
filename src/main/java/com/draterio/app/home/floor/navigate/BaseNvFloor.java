/*
 * Loads pages of goods for the selected navigation tab of a floor and shows them in a grid inside
 * a SmartRefreshLayout. rqtSelectTypeGoods resets paging, picks a page size and routes by
 * select_type to a category or custom request. Each success passes through setData, which builds
 * or extends the adapter that subclasses supply via createAdapter. It then asks HmGoodsRqt for
 * promotion data, whose callback re-notifies the same rows through setRefreshData. Failures go to
 * refreshGoods, which swaps the whole list. mGoodsParam and mGoodsInfo must be set before
 * requesting, and the paging, isLoading and loadMore fields are shared by these paths.
 */
package com.draterio.app.home.floor.navigate;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmNavigateInfo;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.combines.request.HmCatRqt;
import com.draterio.app.home.combines.request.HmCustomRqt;
import com.draterio.app.home.combines.request.HmGoodsRqt;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.floor.pubu.view.ChildRecyclerView;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 精品汇楼层导航分类
 */
public abstract class BaseNvFloor<T extends BaseNvAdapter, K> extends BaseFloorHolder<K> {

    /**
     * Supplies mDataInfo, whose homePageState picks the home flag and which is passed to every
     * goods request.
     */
    public HmGoodEntity mGoodsInfo;
    public ChildRecyclerView mRvGoods;
    //递进适配器
    public T mGoodsAdapter;
    //商品列数
    public int mGoodsCols;
    //模板部分参数
    public HmGoodsParam mGoodsParam;
    /**
     * rqtSelectTypeGoods resets pageNum to 1 and sets pageSize to 10 or 15; the page number given
     * to a request is also the one used in its end-of-list check.
     */
    public int pageNum = 1, pageSize = 10;
    /**
     * Set when a goods request starts and cleared in its callbacks; only rqtCatGoods refuses to
     * start while it is set.
     */
    public boolean isLoading = false;
    public boolean getTop = false;

    public SmartRefreshLayout smartRefreshLayout, parentSmartRefreshLayout;
    /**
     * Read by onLoadMore to choose between an ordinary finish and the no-more-data state.
     */
    public boolean loadMore = true;// 是否可以加载更多
    public TextView tv_end;

    /**
     * Index into mGoodsParam.navs of the tab last requested.
     */
    public int pos;

    public BaseNvFloor(View view) {
        super(view);
        mRvGoods = view.findViewById(R.id.rv_vtl_goods);
        smartRefreshLayout = view.findViewById(R.id.smart_layout);
        tv_end = view.findViewById(R.id.tv_end);
        // Load more stays disabled here, so the load-more callback runs only if it is enabled
        // elsewhere.
        smartRefreshLayout.setEnableLoadMore(false);
        LwRefreshHeader lwRefreshHeader = new LwRefreshHeader(view.getContext());
        smartRefreshLayout.setRefreshHeader(lwRefreshHeader);
        // Assumes the default item animator, which is a SimpleItemAnimator. Turning off change
        // animations keeps rows from cross-fading when setRefreshData and setData notify ranges as
        // changed.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRvGoods.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Fetches nothing: it only ends the load-more indicator, switching to the no-more-data
            // state once loadMore is false.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("lcc", "load more");
                if (smartRefreshLayout != null) {
                    if (loadMore) {
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh ends at once without reloading any goods.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 请求商品列表
     */
    public void rqtSelectTypeGoods(int pos) {
        // Stored before the select_type check, so the index is kept even when no request follows.
        this.pos = pos;
        if (TextUtils.isEmpty(mGoodsParam.select_type)) {
            return;
        }

        pageNum = 1;
        // Two-column layouts get 10 goods per page and others get 15; for example, layout "3" with
        // cols "3" requests 15.
        if (TextUtils.equals(mGoodsParam.layout, "2") || TextUtils.equals(mGoodsParam.cols, "2")) {
            pageSize = 10;
        } else {
            pageSize = 15;
        }


        // Only these four select_type values start a request; any other value leaves the grid as
        // it is.
        if (TextUtils.equals("cat1", mGoodsParam.select_type)
                || TextUtils.equals("cat2", mGoodsParam.select_type)) {
            rqtCatGoods(pos, HmPageStateUtil.isHome(mGoodsInfo.mDataInfo.homePageState), pageNum);
        } else if (TextUtils.equals("blindboxcustomgroup1", mGoodsParam.select_type) ||
                TextUtils.equals("blindboxcustomgroup2", mGoodsParam.select_type)) {
            rqtCustomGoods(pos, HmPageStateUtil.isHome(mGoodsInfo.mDataInfo.homePageState), pageNum);
        }
    }

    /**
     * 按分类请求查询商品
     */
    public void rqtCatGoods(int position, boolean isHome, final int pageNum) {
        // Returns before any network call while a previous request is still running.
        if (isLoading) {
            return;
        }
        isLoading = true;
        List<HmNavigateInfo> list = mGoodsParam.navs;
        if (list == null) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }
        // position must be a valid index into navs, or get throws.
        HmNavigateInfo advListBean = list.get(position);
        HmCatRqt.rqtCatGoods(mGoodsParam, advListBean, isHome, pageNum, pageSize, mGoodsInfo.mDataInfo, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                isLoading = false;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore();
                }
                HmGoodsResult goodsResult = (HmGoodsResult) obj;
                tv_end.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_end, View.GONE);
                // No page remains once the total fits in the pages fetched so far. With
                // search_count 23 and pageSize 10, page 2 covers 20 and keeps loadMore, while page
                // 3 covers 30 and clears it. The end label appears only when mGoodsParam.isLast is
                // set.
                if (goodsResult.search_count <= pageNum * pageSize) {
                    loadMore = false;
                    if (mGoodsParam.isLast) {
                        tv_end.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_end, View.VISIBLE);
                    }
                }
                // Goods are shown at once through setData. The promotion callback later
                // re-notifies the same page through setRefreshData, which expects this page to be
                // the tail of the adapter list.
                if (goodsResult.lists != null && goodsResult.lists.size() > 0) {
                    HmBaseGoodsCallBack goodsCallBack = new HmBaseGoodsCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            setRefreshData(goodsResult.lists, pageNum);
                        }

                        @Override
                        public void onFailed(String msg) {
                            setData(goodsResult.lists, pageNum);
                        }

                        @Override
                        public void refreshData(Object obj) {
                            setRefreshData(goodsResult.lists, pageNum);
                        }
                    };
                    setData(goodsResult.lists, pageNum);
                    HmGoodsRqt.requestPromotion(goodsResult, goodsCallBack, mGoodsParam.isLast);

                } else {
                    // An empty page clears the grid on page 1 and leaves earlier pages in place.
                    setData(null, pageNum);
                }
            }

            @Override
            public void onFailed(String str) {
                // refreshGoods with null empties the adapter's list and hides the grid.
                isLoading = false;
                refreshGoods(null);
            }
        });
    }

    /**
     * 请求商品相关
     */
    public void rqtCustomGoods(int position, boolean isHome, int pageNum) {
        isLoading = true;
        List<HmNavigateInfo> list = mGoodsParam.navs;
        if (list == null) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }
        HmNavigateInfo advListBean = list.get(position);
        HmCustomRqt.rqtCustomGoods(mGoodsParam, advListBean, isHome, pageNum, pageSize, mGoodsInfo.mDataInfo, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                isLoading = false;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore();
                }
                HmGoodsResult goodsResult = (HmGoodsResult) obj;
                // End of data comes from the server's last_page flag instead of a count
                // comparison.
                loadMore = !goodsResult.last_page;
                tv_end.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_end, View.GONE);
                if (goodsResult.last_page) {
                    if (mGoodsParam.isLast) {
                        tv_end.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_end, View.VISIBLE);
                    }
                }
                if (goodsResult.lists != null && goodsResult.lists.size() > 0) {
                    HmBaseGoodsCallBack goodsCallBack = new HmBaseGoodsCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            setRefreshData(goodsResult.lists, pageNum);
                        }

                        // A failed promotion lookup leaves the rows as setData bound them.
                        @Override
                        public void onFailed(String msg) {

                        }

                        @Override
                        public void refreshData(Object obj) {
                            setRefreshData(goodsResult.lists, pageNum);
                        }
                    };
                    setData(goodsResult.lists, pageNum);
                    HmGoodsRqt.requestPromotion(goodsResult, goodsCallBack, true);

                } else {
                    setData(null, pageNum);
                }
            }

            @Override
            public void onFailed(String str) {
                isLoading = false;
                refreshGoods(null);
            }
        });
    }

    /**
     * Rebinds the last aInfo.size() rows of the adapter: with 25 items and a 5-item page, rows 20
     * to 24 are notified as changed. The range matches the page only while it is still the tail of
     * the list.
     */
    public void setRefreshData(List<HmGoodsInfo> aInfo, final int pageNum) {
        int start = mGoodsAdapter.getItemCount() - aInfo.size();
        mGoodsAdapter.notifyItemRangeChanged(start, aInfo.size());
    }

    public void setData(List<HmGoodsInfo> list, int pageNum) {
        if (list != null && list.size() > 0) {
            // layout must be an integer string; parseInt throws NumberFormatException otherwise.
            mGoodsCols = Integer.parseInt(mGoodsParam.layout);
            // Page 1 replaces the layout manager and the adapter, so goods from an earlier tab or
            // load are dropped.
            if (pageNum == 1) {
                mGoodsCols = Integer.parseInt(mGoodsParam.layout);
                mRvGoods.setLayoutManager(new GridLayoutManager(itemView.getContext(), mGoodsCols));
                mGoodsAdapter = createAdapter();
                mRvGoods.setAdapter(mGoodsAdapter);
            } else {
                if (mGoodsAdapter == null) {
                    // Falls back to the adapter already attached to the RecyclerView when this
                    // field is null.
                    mGoodsAdapter = (T) mRvGoods.getAdapter();
                }
                int oldSize = mGoodsAdapter.getItemCount();
            }
            // start is the old item count, so with 10 goods shown and 10 more added, positions 10
            // to 19 are notified.
            int start = mGoodsAdapter.getItemCount() > 0 ? mGoodsAdapter.getItemCount() : 0;
            mGoodsAdapter.addData(list, mGoodsParam);
            //判断商品增长个数
            mGoodsAdapter.notifyItemRangeChanged(start, list.size());
        } else {
            // Empty results need an existing adapter here; page 1 clears it and later pages leave
            // it unchanged. Before the first goods there is no adapter, and nothing to clear.
            if (mGoodsAdapter == null) {
                return;
            }
            if (pageNum == 1) {
                mGoodsAdapter.clear();
            } else {
                // A null list leaves existing goods unchanged; only the parameters are replaced.
                mGoodsAdapter.addData(null, mGoodsParam);
            }
            mGoodsAdapter.notifyDataSetChanged();
        }
        Log.d("wendjia", mGoodsAdapter.getItemCount() + "");
        // The grid is hidden whenever the adapter ends up empty and shown otherwise.
        if (mGoodsAdapter.getItemCount() == 0) {
            mRvGoods.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvGoods, View.GONE);
        } else {
            mRvGoods.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvGoods, View.VISIBLE);
        }
    }


    /**
     * Called for a fresh adapter on each non-empty page 1 in setData, and by refreshGoods when no
     * adapter exists yet.
     */
    public abstract T createAdapter();

    /**
     * Replaces the adapter's whole list with the given one by reference instead of paging. A null
     * or empty list sets the adapter's list to null, so it reports zero items, and hides the grid.
     * The empty branch requires an adapter to exist already.
     */
    public void refreshGoods(final List<HmGoodsInfo> list) {
        if (list != null && list.size() > 0) {
            // The grid's size does not depend on its content, and it does not take part in nested
            // scrolling.
            mRvGoods.setHasFixedSize(true);
            mRvGoods.setNestedScrollingEnabled(false);
            mGoodsCols = Integer.parseInt(mGoodsParam.layout);
            mRvGoods.setLayoutManager(new GridLayoutManager(itemView.getContext(), mGoodsCols));
            if (mGoodsAdapter == null) {
                mGoodsAdapter = createAdapter();
            }
            mGoodsAdapter.setAdvListBeanList(list, mGoodsParam);
            // Setting the adapter again rebinds every row with the new list.
            mRvGoods.setAdapter(mGoodsAdapter);
            mRvGoods.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvGoods, View.VISIBLE);
        } else {
            mGoodsAdapter.setAdvListBeanList(null, mGoodsParam);
            mGoodsAdapter.notifyDataSetChanged();
            mRvGoods.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvGoods, View.GONE);
        }
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRvGoods.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);

    }
}
