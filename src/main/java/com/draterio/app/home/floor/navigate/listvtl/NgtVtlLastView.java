/*
 * A paged goods grid for one navigation tab. Its column count and page size come from
 * HmGoodsParam. Goods load on the first time the page becomes visible, or on refreshGoods, and
 * more are fetched when scrolling stops at the last item. Category or custom requests are chosen
 * by select_type. Each batch is appended to mList and inserted into the adapter, and a follow-up
 * promotion request then refreshes those same rows. isLoading, pageNum and loadMore together keep
 * requests from overlapping and stop paging after the last page.
 */
package com.draterio.app.home.floor.navigate.listvtl;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.draterio.app.home.bean.HmDataInfo;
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
import com.draterio.app.home.floor.pubu.view.OnUserVisibleChange;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class NgtVtlLastView extends ChildRecyclerView implements OnUserVisibleChange {

    private Context mContext;
    private HmGoodsParam mGoodsParam;
    private HmGoodEntity mGoodEntity;
    private HmNgtTitVtlNewApt mAdapter;
    private int mGoodsCols;//列数
    /**
     * Goods requested per page; init sets it to 10 or 15.
     */
    int pageSize = 10;
    /**
     * One-based page counter; it moves forward before a load-more request and steps back if that
     * request fails.
     */
    int pageNum = 1;
    /**
     * Set on the first visible load, so later visibility changes do not reload the grid.
     */
    boolean hasLoadData = false;//解决复用，重复加载问题
    /**
     * Cleared once a response shows there are no further pages; a refresh sets it again.
     */
    boolean loadMore = true;  //加载更多
    /**
     * True from the moment a request is sent until its success or failure callback runs; new loads
     * are ignored meanwhile.
     */
    boolean isLoading = false;  //是否加载中
    /**
     * Handed to the adapter; each change to it is followed by a matching notify call.
     */
    private ArrayList<HmGoodsInfo> mList = new ArrayList<>();
    private int loadMorePageNum = 1;
    private int notifyPosition = 0;
    private int mTagPosition = 0;

    public NgtVtlLastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NgtVtlLastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NgtVtlLastView(Context context, HmGoodsParam goodsParam, HmGoodEntity goodEntity, int position) {
        super(context);
        mContext = context;
        mGoodEntity = goodEntity;
        mGoodsParam = goodsParam;
        mTagPosition = position;
        init();
    }

    /**
     * 布局解析
     */
    private void init() {
        // layout wins over cols when it is non-empty. Whichever is used must be an integer string,
        // or parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(mGoodsParam.layout)) {
            mGoodsCols = Integer.parseInt(mGoodsParam.layout);
        } else {
            mGoodsCols = Integer.parseInt(mGoodsParam.cols);
        }

        // For example, layout "" and cols "2" give two columns and 10 goods per page, while layout
        // "3" with cols not "2" gives three columns and 15 per page.
        if (TextUtils.equals(mGoodsParam.layout, "2") || TextUtils.equals(mGoodsParam.cols, "2")) {
            pageSize = 10;
        } else {
            pageSize = 15;
        }
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // One column gets 5dp on the sides and 2.5dp above and below. Two or three columns
                // get 2.5dp on every side, so neighbouring cards are 5dp apart. Other column
                // counts get no spacing.
                int defaultSpace = UnitUtil.dip2px(5);
                int halfSpace = UnitUtil.dip2px(2.5f);
                if (mGoodsCols == 1) {
                    outRect.set(defaultSpace, halfSpace, defaultSpace, halfSpace);
                } else if (mGoodsCols == 2) {
                    outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
                } else if (mGoodsCols == 3) {
                    outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
                }
            }
        });


        // Runs after mGoodsCols is set, because the grid layout manager and the adapter are built
        // from it.
        initRecyclerView();
        initLoadMore();
    }

    /**
     * 加载更多数据
     */
    private void initLoadMore() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only checked when scrolling comes to rest: if the last adapter position is
                // visible, more pages remain and nothing is in flight, the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (layoutManager.getChildCount() > 0 &&
                            lastVisibleItem >= layoutManager.getItemCount() - 1
                            && loadMore && !isLoading) {
                        Log.e("lcc", "req data");
                        loadGoods(false);
                    }
                }
            }
        });
    }

    private int findMaxPosition(int[] lastVisibleItems) {

        int maxPosition = lastVisibleItems[0];
        for (int lastVisibleItem : lastVisibleItems) {
            if (lastVisibleItem > maxPosition) {
                maxPosition = lastVisibleItem;
            }
        }

        return maxPosition;
    }


    /**
     * 初始化展示RecyclerView
     */
    private void initRecyclerView() {
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must stay a GridLayoutManager, because the load-more listener casts getLayoutManager()
        // to it.
        setLayoutManager(new GridLayoutManager(mContext, mGoodsCols));
        mAdapter = new HmNgtTitVtlNewApt(mContext, String.valueOf(mGoodsCols), mList, mGoodsParam);
        mAdapter.setState(mGoodEntity.homePageState);
        setAdapter(mAdapter);

    }


    @Override
    public void onUserVisibleChange(boolean isUserVisibleHint) {
        // Called by the pager adapter each time this page becomes primary; hasLoadData makes only
        // the first call load.
        if (!hasLoadData && isUserVisibleHint) {
            Log.e("licc", "initData");
            initData();
        }

    }

    private void initData() {
        // Set before the request, so a second visibility call during the load does nothing.
        hasLoadData = true;
        loadGoods(true);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }

    }

    public void refreshGoods() {
        loadGoods(true);
    }

    private void loadGoods(boolean isrefresh) {
        // A refresh restarts at page one and clears mList, so the new results replace the old
        // ones.
        if (isLoading) {
            return;
        }
        // The else branch moves to the next page before the request; a failed request moves it
        // back.
        if (isrefresh) {
            pageNum = 1;
            loadMore = true;
            mList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            pageNum++;
        }
        // select_type "cat1" or "cat2" uses the category request; any other value uses the custom
        // request. Both fetch the tab at mTagPosition.
        if (TextUtils.equals("cat1", mGoodsParam.select_type)
                || TextUtils.equals("cat2", mGoodsParam.select_type)) {
            rqtCatGoods(HmPageStateUtil.isHome(mGoodEntity.mDataInfo.homePageState), pageNum, mGoodEntity.mDataInfo);
        } else {
            rqtCustomGoods(HmPageStateUtil.isHome(mGoodEntity.mDataInfo.homePageState), pageNum, mGoodEntity.mDataInfo);
        }

    }

    /**
     * 请求类型数据
     */
    public void rqtCatGoods(boolean isHome, int page_num, HmDataInfo mDataInfo) {
        if (isLoading) {
            return;
        }
        // Set here as well as checked in loadGoods, because this method is public and can be
        // called directly.
        isLoading = true;
        List<HmNavigateInfo> navigateInfo = mGoodsParam.navs;
        if (null == navigateInfo || navigateInfo.size() <= 0) {
            return;
        }
        HmCatRqt.rqtCatGoods(mGoodsParam, navigateInfo.get(mTagPosition), isHome, page_num, pageSize, mDataInfo, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object object) {
                isLoading = false;
                HmGoodsResult goodsResult = (HmGoodsResult) object;
                // Paging stops when the total count fits in the pages loaded so far; with
                // search_count 23 and pageSize 10, page 2 keeps loadMore (23 > 20) and page 3
                // clears it (23 <= 30).
                if (goodsResult.search_count <= page_num * pageSize) {
                    loadMore = false;
                }
                // New goods go at the end, so the inserted range starts at the old item count; for
                // example, 10 rows plus 10 new rows are inserted at 10 to 19.
                if (goodsResult.lists != null && goodsResult.lists.size() > 0) {
                    int positionStart = mAdapter.getItemCount();
                    mList.addAll(goodsResult.lists);
                    mAdapter.notifyItemRangeInserted(positionStart, goodsResult.lists.size());
                    //获取促销
                    HmGoodsRqt.requestPromotion(goodsResult, new HmBaseGoodsCallBack() {
                        @Override
                        public void refreshData(Object object) {
                            setRefreshData(goodsResult.lists);
                        }

                        @Override
                        public void onFailed(String errorMsg) {

                        }

                        @Override
                        public void onSuccess(Object object) {

                        }

                    }, mGoodsParam.isLast);

                }
            }

            @Override
            public void onFailed(String errorMsg) {

                isLoading = false;
                // Steps pageNum back so the next load-more asks for the same page again; page one
                // needs no rollback.
                if (page_num > 1) {
                    pageNum = page_num - 1;
                }
            }
        });
    }


    public void rqtCustomGoods(boolean isHome, int page_num, HmDataInfo mDataInfo) {
        // Like the category request, an in-flight check drops overlapping requests.
        if (isLoading) {
            return;
        }
        isLoading = true;
        List<HmNavigateInfo> navigateInfo = mGoodsParam.navs;
        if (null == navigateInfo || navigateInfo.size() <= 0) {
            return;
        }
        HmCustomRqt.rqtCustomGoods(mGoodsParam, navigateInfo.get(mTagPosition), isHome, page_num, pageSize, mDataInfo, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object object) {
                isLoading = false;
                HmGoodsResult goodsResult = (HmGoodsResult) object;
                // Custom requests take the end of paging from the server's last_page flag rather
                // than from a count.
                loadMore = !goodsResult.last_page;
                Log.e("licc", "rqtCustomGoods onSuccess goodsResult.lists=" + (goodsResult.lists == null ? 0 : goodsResult.lists.size()));
                if (goodsResult.lists != null && goodsResult.lists.size() > 0) {
                    int positionStart = mAdapter.getItemCount();
                    mList.addAll(goodsResult.lists);
                    mAdapter.notifyItemRangeInserted(positionStart, goodsResult.lists.size());

                    //获取促销
                    HmGoodsRqt.requestPromotion(goodsResult, new HmBaseGoodsCallBack() {

                        // Here both a success and a refreshData callback from the promotion
                        // request redraw the batch, and isLast is passed as true.
                        @Override
                        public void onSuccess(Object object) {
                            setRefreshData(goodsResult.lists);

                        }

                        @Override
                        public void refreshData(Object object) {
                            setRefreshData(goodsResult.lists);
                        }

                        @Override
                        public void onFailed(String errorMsg) {


                        }
                    }, true);

                }
            }

            @Override
            public void onFailed(String errorMsg) {

                isLoading = false;
                if (page_num > 1) {
                    pageNum = page_num - 1;
                }

            }
        });
    }

    /**
     * 刷新数据
     *
     * @param listData 合并后的数据
     */
    public void setRefreshData(List<HmGoodsInfo> listData) {
        // Finds where listData starts in mList, so the rows of that batch are refreshed wherever
        // it sits.
        int mPositionStart = mList.indexOf(listData.get(0));
        // Returns when the batch's first item is no longer in mList, for example after a refresh
        // cleared it. Callers only pass non-empty batches, so get(0) has an item.
        if (mPositionStart < 0) {
            return;
        }
        // Change animations were turned off in initRecyclerView, so the refreshed rows redraw in
        // place without a cross-fade.
        mAdapter.notifyItemRangeChanged(mPositionStart, listData.size());

    }

}
