/*
 * Lists a promotion's goods page by page under a header, and keeps a cart badge up to date.
 * Requests go through SalesGoodListPresenter, whose answers come back through returnDataList and
 * returnShopCartData. Each requestGoods call sets mIsClear, which tells returnDataList whether the
 * page replaces mGoodsList or is added to it. A DelegateAdapter stacks the header adapter over the
 * goods adapter in one RecyclerView, and the goods adapter reads mGoodsList, which this activity
 * fills.
 */
package com.draterio.app.goodsdetails.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.SalesGoodListAdapter;
import com.draterio.app.goodsdetails.adapter.SalesGoodTitleAdapter;
import com.draterio.app.goodsdetails.bean.SalesGoodListResult;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.floor.goods.GoodsLoveEntity;
import com.draterio.app.goodsdetails.presenter.SalesGoodListPresenter;
import com.draterio.app.goodsdetails.util.SalesUtils;
import com.draterio.app.goodsdetails.view.SalesGoodListView;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 大促/优惠券商品列表: the goods of one promotion (intent extra "reserved_no"), under a head with
 * the promotion's countdown, dates and description, ten goods a page. The head's type button goes
 * back to the default order, its order button sorts by price (ascending, then descending). The
 * cart button opens the cart and shows how many pieces are in it.
 */
public class SalesGoodListActivity extends AppCompatActivity implements SalesGoodListView {

    /**
     * These are the sort values sent to the presenter; a null mSort asks for the default order.
     */
    private static final String SORT_PRICE_ASC = "price_asc";
    private static final String SORT_PRICE_DESC = "price_desc";

    private String mReservedNo;
    private String mSort;
    /** Whether the page being loaded starts the list again (first page, refresh, new order). */
    private boolean mIsClear = true;

    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvCartNum;
    private SalesGoodTitleAdapter mTitleAdapter;
    private SalesGoodListAdapter mListAdapter;
    private final List<GoodsLoveEntity> mGoodsList = new ArrayList<>();
    private SalesGoodListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_sales_goods_activity);
        LwUMPushUtil.onAppStart(this);
        mReservedNo = getIntent().getStringExtra("reserved_no");
        // The activity is both the context and the view that receives the results.
        mPresenter = new SalesGoodListPresenter(this, this);
        initView();
        // The first page is requested at once, while the cart count waits for onResume.
        requestGoods(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "大促商品列表");
        // The cart count needs a member; logged-out users see no badge.
        if (MemberInfoUtil.isLogin()) {
            mPresenter.queryCartNumber();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "大促商品列表");
    }

    private void initView() {
        findViewById(R.id.ll_sales_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_sales_cart).setOnClickListener(v -> LwJumpUtil.startAppShopLogin(this));
        mTvCartNum = findViewById(R.id.tv_sales_cart_num);
        mRefreshLayout = findViewById(R.id.srl_sales_goods);
        // A refresh starts the list again, and a load-more adds the next page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestGoods(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> requestGoods(false));

        RecyclerView recyclerView = findViewById(R.id.rv_sales_goods);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        mTitleAdapter = new SalesGoodTitleAdapter(this, null, new SalesGoodTitleAdapter.OnTextClickListener() {
            @Override
            public void onTypeClick(SalesGoodTitleAdapter.MyHolder holder) {
                // Clearing the sort goes back to the default order, starting from the first page.
                mSort = null;
                requestGoods(true);
            }

            @Override
            public void onOrderClick(SalesGoodTitleAdapter.MyHolder holder) {
                // Any state other than ascending becomes ascending, and ascending becomes
                // descending. From the default order, taps give asc, desc, asc.
                mSort = TextUtils.equals(SORT_PRICE_ASC, mSort) ? SORT_PRICE_DESC : SORT_PRICE_ASC;
                requestGoods(true);
            }
        });
        // A goods added to the cart from the list refreshes the badge.
        mListAdapter = new SalesGoodListAdapter(this, mGoodsList, mReservedNo, () -> mPresenter.queryCartNumber());
        // The DelegateAdapter shows adapters in the order they are added, so the header stays
        // above the goods.
        delegateAdapter.addAdapter(mTitleAdapter);
        delegateAdapter.addAdapter(mListAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void requestGoods(boolean isClear) {
        // The flag is kept in a field because returnDataList receives only the result, not which
        // request it answers.
        mIsClear = isClear;
        mPresenter.requestGoodList(isClear, mReservedNo, null, null, mSort, false);
    }

    @Override
    public void returnDataList(SalesGoodListResult result) {
        // Both are finished because this one callback answers refreshes and load-mores alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A missing result or a missing goods list counts as an empty page.
        List<GoodsLoveEntity> page = result == null || result.promotion_item_info_list == null
                ? null : result.promotion_item_info_list.list;
        if (mIsClear) {
            mGoodsList.clear();
            // An empty first page (or a failed one) shows the empty view under the head.
            mTitleAdapter.setShowEmptyView(page == null || page.isEmpty());
        }
        // Without new header data the header is still redrawn, so the empty-view flag just set
        // takes effect.
        if (result != null && result.pmt_pcy_hdr_infos != null) {
            mTitleAdapter.setSalesGoodTitleEntity(result.pmt_pcy_hdr_infos);
        } else {
            mTitleAdapter.notifyDataSetChanged();
        }
        // Only a page marked last stops load-more. Otherwise the no-more state is reset, so paging
        // works again after a refresh that follows reaching the end.
        if (result != null && result.promotion_item_info_list != null && result.promotion_item_info_list.last_page) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.resetNoMoreData();
        }
        if (page != null && !page.isEmpty()) {
            mGoodsList.addAll(page);
            // Promotion prices and tags, then the flash-delivery tags, arrive for this page later.
            SalesUtils.querySalesListPrice(page, new SalesCallBack<List<GoodsLoveEntity>>() {
                @Override
                public void onFailed(String msg) {
                }

                @Override
                public void onSuccess(List<GoodsLoveEntity> o) {
                    // Only this page went to the price query, but the whole list redraws; onFailed
                    // leaves the list as first drawn.
                    mListAdapter.notifyDataSetChanged();
                }
            });
        }
        // Redraws now so the goods appear before the price query answers.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnShopCartData(ShopCartQtyResult result) {
        // The badge counts checked and unchecked pieces: 60 plus 45 is 105, which shows as 99+. A
        // null result or total counts as 0 and hides the badge.
        int count = result == null || result.total == null ? 0
                : result.total.item_quantity + result.total.item_with_uncheck_quantity;
        if (count > 0) {
            mTvCartNum.setText(count > 99 ? "99+" : String.valueOf(count));
            mTvCartNum.setVisibility(View.VISIBLE);
        } else {
            mTvCartNum.setVisibility(View.GONE);
        }
    }
}
