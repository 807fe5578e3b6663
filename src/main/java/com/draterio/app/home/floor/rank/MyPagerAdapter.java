/*
 * Supplies one page per tab of the ranking entity, each a pull-to-refresh goods grid filled page
 * by page from the tab's goods list through GoodsParse. instantiateItem sets up the grid and its
 * adapter, starts a refresh load, and decides whether load-more is enabled. loadData tracks each
 * page's current page number in pageNums and updates the list and the refresh indicators when the
 * result or failure comes back.
 */
package com.draterio.app.home.floor.rank;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.floor.GoodsParse;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.rv.GridSpaceDecoration;
import com.draterio.app.lib.widget.rv.SpaceItemDecoration;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

class MyPagerAdapter extends PagerAdapter {
    private HmRankEntity hmRankEntity;

    HashMap<Integer, View> views = new HashMap<>();

    LoadingProgressDialog loadingProgressDialog;

    /**
     * One parser serves every page's requests.
     */
    GoodsParse goodsParse;

    int mode = 0;

    /**
     * pageSize is shared by all pages; each page keeps its own page number, by position.
     */
    int pageSize = 3;
    /**
     * A page with no stored entry reads as page 1 through get(position, 1).
     */
    SparseIntArray pageNums = new SparseIntArray();

    /**
     * In mode 1 this overwrites homePageState with 2 on the entity's shared data info before any
     * page reads it, so every page adapter and each isHome check sees that state. The loading
     * dialog exists only in mode 1.
     */
    public MyPagerAdapter(HmRankEntity hmRankEntity, int mode, Context context) {
        this.hmRankEntity = hmRankEntity;
        this.mode = mode;
        if (mode == 1) {
            hmRankEntity.hmDataInfo.homePageState = 2;
            loadingProgressDialog = LoadingProgressDialog.createDialog(context, "");
        }
        goodsParse = new GoodsParse();
    }


    @Override
    public int getCount() {
        // Zero pages when the entity has no tab list.
        return hmRankEntity.navsList != null ? hmRankEntity.navsList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // On a miss a new page layout is inflated, unattached, and added to the container below.
        View itemView = views.get(position);
        if (itemView == null) {
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_rank_vp_item, null, false);
        }

        RecyclerView rv = itemView.findViewById(R.id.rv);
        // 避免刷新闪烁
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        RankContentAdapter rankContentAdapter = (RankContentAdapter) rv.getAdapter();
        // A new adapter starts with no data; loadData fills it. Its state, tab name, param and
        // mode are set before it is attached.
        if (rankContentAdapter == null) {
            rankContentAdapter = new RankContentAdapter(null);
            rankContentAdapter.setState(hmRankEntity.hmDataInfo.homePageState);
            rankContentAdapter.setName(hmRankEntity.navsList.get(position).nav_name);
            rankContentAdapter.setParam(hmRankEntity.param);
            rankContentAdapter.setMode(mode);
            rv.setAdapter(rankContentAdapter);
            // Mode other than 0 uses two columns and 20 goods per load. Mode 0 uses three columns
            // and 6 per load, matching RankContentAdapter's six-item cap in that mode.
            if (mode != 0) {
                rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2));
                SpaceItemDecoration.setRvItem(rv, new GridSpaceDecoration(rv.getContext(), 2, 12, 0, 15, 7));
                // pageSize is a single field, so each newly built page overwrites it for all
                // pages.
                pageSize = 20;
            } else {
                rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
                SpaceItemDecoration.setRvItem(rv, new SpaceItemDecoration(rv.getContext(), 15, 0));
                pageSize = 6;
            }
        }
        container.addView(itemView);

        SmartRefreshLayout refreshLayout = itemView.findViewById(R.id.refresh_layout);
        // The refresh load resets this page's number to 1 before the load-more check below reads
        // it.
        loadData(position, rankContentAdapter, refreshLayout, true);

        refreshLayout.setRefreshHeader(new LwRefreshHeader(container.getContext()));

        // 还有未加载的商品时才允许加载更多
        try {
            List<NavGoods> goods = hmRankEntity.navsList.get(position).getNav_goods();
            // Load-more is enabled while goods remain past the loaded pages. For example, pageSize
            // 6, page 1 and 10 goods gives 6 < 10, so it is enabled.
            refreshLayout.setEnableLoadMore(goods != null && pageSize * pageNums.get(position, 1) < goods.size());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The adapter is copied to a final local so the anonymous listener can capture it.
        RankContentAdapter finalRankContentAdapter = rankContentAdapter;
        // Pull-down reloads page 1 and pull-up requests the next page, both for this position,
        // which the listener captures.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadData(position, finalRankContentAdapter, refreshLayout, false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData(position, finalRankContentAdapter, refreshLayout, true);
            }
        });
        // The page view itself is the key object, matching isViewFromObject.
        return itemView;
    }

    /**
     * 刷新数据
     */
    private void loadData(int position, RankContentAdapter rankContentAdapter, SmartRefreshLayout refreshLayout, boolean isRefresh) {

        // The tab's full goods list; GoodsParse slices it by pageSize and pageNum.
        List<NavGoods> goods = hmRankEntity.navsList.get(position).getNav_goods();
        if (goods != null) {
            // Only mode 1 creates the dialog, so other modes must never reach show().
            if (rankContentAdapter.getItemCount() == 0 && mode != 0 && loadingProgressDialog != null)
                loadingProgressDialog.show();

            // A refresh always restarts at 1, and load-more advances the stored number. For
            // example, stored 2 gives 3.
            int pageNum = isRefresh ? 1 : pageNums.get(position, 1) + 1;
            // The number is stored before the request, so onFailed can roll it back.
            pageNums.put(position, pageNum);
            goodsParse.getGoods(goods, pageSize, pageNum, HmPageStateUtil.isHome(hmRankEntity.hmDataInfo.homePageState), hmRankEntity.hmDataInfo, new HmBaseGoodsCallBack<HmGoodsResult>() {
                @Override
                public void onSuccess(HmGoodsResult data) {
                    if (loadingProgressDialog != null)
                        loadingProgressDialog.cancel();
                    // A null result leaves the list as it was.
                    if (data == null)
                        return;
                    if (isRefresh) {
                        rankContentAdapter.setNewData(data.lists);
                        refreshLayout.finishRefresh();
                        // For example, pageSize 6, page 1 and exactly 6 goods gives 6 >= 6, so
                        // load-more reports no more data.
                        if (pageSize * pageNum >= goods.size())
                            refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        rankContentAdapter.addData(data.lists);
                        if (pageSize * pageNum >= goods.size()) {
                            // On the last page the load-more indicator closes after 100 ms, then
                            // the footer switches to no-more-data.
                            refreshLayout.finishLoadMore(100);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else
                            refreshLayout.finishLoadMore();
                    }
                    rankContentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(String msg) {
                    if (loadingProgressDialog != null)
                        loadingProgressDialog.cancel();
                    // A failed refresh clears the list; a failed load more keeps the shown goods
                    // and rolls the page number back.
                    if (isRefresh)
                        rankContentAdapter.setNewData(null);
                    else
                        pageNums.put(position, pageNum - 1);
                    // Both indicators are finished whichever load failed.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            });
        } else {
            // With no goods list nothing is requested; only the indicators are closed.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view. Its pageNums entry stays, but the next instantiateItem refreshes
        // from page 1.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
