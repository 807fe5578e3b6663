/*
 * Acts as the list-cell holder for a navigation floor, with a horizontal row of picture tabs above
 * a grid of goods. bind stores the floor data and sets the background and side margins. It then
 * builds or refreshes the tab row, hands mRvGoods to the enclosing list and attaches a listener
 * that asks for the next page when the grid is scrolled to its last item. A tab tap first updates
 * the highlight, currentTab and the goods adapter's tab, then calls rqtSelectTypeGoods, which
 * restarts paging at page 1. Paging state (pageNum, pos, loadMore, isLoading) and mGoodsParam,
 * mGoodsInfo and mGoodsCols are shared with the base floor.
 */
package com.draterio.app.home.floor.navigate.pic.vtl;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmNavigateInfo;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.combines.request.HmBlindRqt;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.floor.navigate.BaseNvFloor;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

import java.util.List;

/**
 * 导航栏 -- 图片tab，有背景，无背景
 */

public class HmNgtVtlPicFlr extends BaseNvFloor<HmNgtVtlPicApt, Floor<HmGoodEntity>> {
    public HmNgtVtlPicApt hmNgtVtlPicApt;
    public ImageView mImBg;
    public RecyclerView mViIndicator;
    public FrameLayout mFrTwinView;
    public LinearLayoutManager mLayoutManager;
    public HmBoxTabPicApt mHmBoxTabPicApt;
    /**
     * Zero-based index of the selected tab; createAdapter and the tab click handler both pass it
     * to the goods adapter.
     */
    public int currentTab = 0;
    /**
     * Kept so that a later bind can remove the previous listener before adding a new one, which
     * stops listeners from piling up on a reused holder.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    public HmNgtVtlPicFlr(View itemView) {
        super(itemView);
        mImBg = (ImageView) itemView.findViewById(R.id.im_bg);
        mViIndicator = (RecyclerView) itemView.findViewById(R.id.vi_indicator);
        mFrTwinView = (FrameLayout) itemView.findViewById(R.id.fr_twin_view);

        mRvGoods.setFocusableInTouchMode(false);
        mRvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // With one column each cell gets 5dp at the sides and 2.5dp above and below; with
                // two or three columns it gets 2.5dp on every side, so neighbouring cells end up
                // 5dp apart. For any other column count this code leaves outRect as RecyclerView
                // passed it in.
                int itemSpace5 = UnitUtil.dip2px(5);
                int itemSpace25 = UnitUtil.dip2px(2.5f);
                if (mGoodsCols == 1){
                    outRect.set(itemSpace5, itemSpace25, itemSpace5, itemSpace25);
                } else if (mGoodsCols == 2){
                    outRect.set(itemSpace25, itemSpace25, itemSpace25, itemSpace25);
                } else if (mGoodsCols == 3){
                    outRect.set(itemSpace25, itemSpace25, itemSpace25, itemSpace25);
                }
            }
        });
        // The tab row scrolls sideways through its own linear layout manager.
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViIndicator.setLayoutManager(mLayoutManager);
    }

    @Override
    public HmNgtVtlPicApt createAdapter() {
        // Reads mGoodsParam.layout, so mGoodsParam must already be set, as bind does, before this
        // runs.
        hmNgtVtlPicApt = new HmNgtVtlPicApt(mGoodsParam.layout);
        // The page state is passed on only when goods info exists; the tab position is always
        // passed.
        if (mGoodsInfo != null){
            hmNgtVtlPicApt.setState(mGoodsInfo.homePageState);
        }
        hmNgtVtlPicApt.setTabPosition(currentTab);
        return hmNgtVtlPicApt;
    }

    @Override
    public void bind(Floor<HmGoodEntity> bean) {
        mGoodsInfo = bean.getData();
        mGoodsParam = mGoodsInfo.mGoodsParam;

        if (mGoodsParam.isLast) {
            smartRefreshLayout.setEnableRefresh(false);
        } else {
            smartRefreshLayout.setEnableRefresh(false);
        }
        setTitleData(mGoodsInfo);
        setLayoutMargin(mGoodsParam);
        initRvIndicator();

        // The goods grid is registered on the parent list held in the bound data, so each bind
        // re-links it to the current parent.
        mGoodsInfo.parentRecycView.setChildRecyclerView(mRvGoods);
        //滑动监听
        if (mScrollListener != null) {
            mRvGoods.removeOnScrollListener(mScrollListener);
        }
        mRvGoods.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast needs mRvGoods to have a GridLayoutManager, or it throws
                    // ClassCastException.
                    GridLayoutManager layoutManager = (GridLayoutManager) mRvGoods.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    //可视区域adapter内的item数量不为0，且最后一个可见item的位置值大于或等于adapter内总item数量减1（因为位置从0开始）
                    if (layoutManager.getChildCount() > 0 && lastVisibleItem >= layoutManager.getItemCount() - 1 && loadMore && !isLoading) {
                        //加载数据
                        mRvGoods.getAdapter().getItemCount();
                        // The page number goes up before the request, so after the first page,
                        // page 2 is asked for. The tab index sent is pos, not currentTab.
                        pageNum++;
                        // cat1 and cat2 go to the category request, and every other select_type
                        // goes to the custom request here.
                        if (TextUtils.equals(mGoodsParam.select_type, "cat1") || TextUtils.equals(mGoodsParam.select_type, "cat2")) {
                            rqtCatGoods(pos, HmPageStateUtil.isHome(mGoodsInfo.mDataInfo.homePageState),
                                    pageNum);
                        } else {
                            rqtCustomGoods(pos, HmPageStateUtil.isHome(mGoodsInfo.mDataInfo.homePageState),
                                    pageNum);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initRvIndicator() {
        // Only the first bind creates the tab adapter, wires the click handler and fires the
        // request for tab 0. Later binds only swap the nav list, so they keep the selection and
        // send no request.
        if (mHmBoxTabPicApt == null) {
            mHmBoxTabPicApt = new HmBoxTabPicApt();
            mHmBoxTabPicApt.setBoxTabBeans(mGoodsParam.navs);
            mHmBoxTabPicApt.setOnTitleClick(new HmBoxTabPicApt.OnTitleClickListener() {
                @Override
                public void onClick(int position) {
                    // The highlight, currentTab and the goods adapter's tab (once goods made one)
                    // are all updated before the request, so the reply lands on the chosen tab.
                    mHmBoxTabPicApt.setIndexSel(position);
                    currentTab = position;
                    if (null != hmNgtVtlPicApt) {
                        hmNgtVtlPicApt.setTabPosition(currentTab);
                    }
                    //分类，点击网络请求
                    rqtSelectTypeGoods(position, mGoodsInfo.mDataInfo.homePageState);
                }
            });
            // The first request is skipped when the data info is missing, because its
            // homePageState is needed.
            if (mGoodsInfo != null && mGoodsInfo.mDataInfo != null) {
                //默认选择第一个tab,选择分类，点击网络请求
                rqtSelectTypeGoods(0, mGoodsInfo.mDataInfo.homePageState);
            }
            mViIndicator.setAdapter(mHmBoxTabPicApt);
        } else {
            mHmBoxTabPicApt.setBoxTabBeans(mGoodsParam.navs);
            mViIndicator.setAdapter(mHmBoxTabPicApt);
        }

    }

    /**
     * 选择分类，点击网络请求
     */
    private void rqtSelectTypeGoods(int position, int homePageState) {
        // When select_type is empty there is no request, and pageNum keeps its old value.
        if (TextUtils.isEmpty(mGoodsParam.select_type)) {
            return;
        }
        // Paging restarts at 1 for the newly chosen tab, so the scroll listener's next request
        // asks for page 2.
        pageNum = 1;
        Log.d("devlog", "islast" + mGoodsParam.isLast);
        smartRefreshLayout.setEnableLoadMore(true);
        if (TextUtils.equals(mGoodsParam.select_type, "cat1") || TextUtils.equals(mGoodsParam.select_type, "cat2")) {
            rqtCatGoods(position, HmPageStateUtil.isHome(homePageState), 1);
        } else if (TextUtils.equals(mGoodsParam.select_type, "blindboxcustomgroup1") || TextUtils.equals(mGoodsParam.select_type, "blindboxcustomgroup2")) {
            rqtCustomGoods(position, HmPageStateUtil.isHome(homePageState), 1);
        }
    }


    /**
     * 盲盒接口
     */
    private void rqtBlindGoods(int index, boolean isIndex) {
        // index must lie within navs. A null or empty list sends no request at all.
        List<HmNavigateInfo> navs = mGoodsParam.navs;
        if (navs != null && navs.size() > 0) {
            HmNavigateInfo info = navs.get(index);
            HmBlindRqt.rqtBlindGoods(mGoodsParam, info, isIndex, new HmBaseGoodsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HmGoodsResult result = (HmGoodsResult) obj;
                    // An empty result and a failed request both end in refreshGoods(null).
                    if (result.lists != null && result.lists.size() > 0) {
                        refreshGoods(result.lists);
                    } else {
                        refreshGoods(null);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    refreshGoods(null);
                }
            });
        }
    }

    public void setTitleData(HmGoodEntity goodsInfo) {
        HmGoodsParam mGoodsParam = goodsInfo.mGoodsParam;
        // When radio is 0, the uploaded image is shown and the frame is made transparent.
        // Otherwise the image is hidden and color_picker, if set, colours the frame through
        // Color.parseColor, for example "#FF0000". Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        if (mGoodsParam.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(mGoodsParam.upload_img, mImBg);
            mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mGoodsParam.color_picker)) {
                mFrTwinView.setBackgroundColor(Color.parseColor(mGoodsParam.color_picker));
            } else {
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }
    }

    public void setLayoutMargin(HmGoodsParam mGoodsParam) {
        // page_margins must be empty (no margin) or an integer string, or Integer.parseInt throws.
        // It becomes equal left and right margins, with top and bottom set to 0.
        int margin = TextUtils.isEmpty(mGoodsParam.page_margins) ? 0 : Integer.parseInt(mGoodsParam.page_margins);
        HmViewUtil.setMargins(mFrTwinView, margin, 0, margin, 0);
    }
}
