/*
 * Shows one goods floor as a grid nested inside an outer frame, with an optional banner image or
 * background colour, and loads further pages as the user scrolls to the end of the grid. bind sets
 * the page size from the column count and works out the current page from the items already in the
 * entity. It then decides from select_type whether more pages exist and installs a scroll
 * listener. When the grid settles at its last item, the listener raises pageNum and picks one of
 * three loaders by select_type. Each loader appends the new page to the adapter, may stop paging
 * and show the end label, then requests promotion data and refreshes the appended range. pageNum,
 * isLoading and loadMore are shared between bind, the listener and the loaders' callbacks.
 */
package com.draterio.app.home.floor.goods.ordinary.vtl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.combines.request.HmGoodsRqt;
import com.draterio.app.home.floor.GoodsParse;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.floor.pubu.view.ChildRecyclerView;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class HmVtlFloor extends BaseFloorHolder<Floor<HmGoodEntity>> {

    /**
     * 商品列表
     */
    private final ChildRecyclerView mRvGoods;

    /**
     *
     * 外层View
     */
    private final FrameLayout mFrTwinView;

    /**
     * 背景图
     */
    private final ImageView mImBg;
    /**
     * The floor from the last bind; getCustomNestPage calls cancelLoad on it when a page arrives.
     */
    Floor<HmGoodEntity> data;

    /**
     * 适配器
     */
    private HmVtlAdapter mGoodsAdapter;

    /**
     * 列数
     */
    public int mGoodsCols;
    /**
     * 1-based number of the last page shown. The scroll listener raises it before a request, and
     * every loader's onFailed lowers it again, so it only stays raised after a success.
     */
    private int pageNum = 1;
    /**
     * Set in bind: 15 for three columns, 10 otherwise.
     */
    private int pageSize = 10;
    /**
     * True while a page request is in flight; the scroll trigger and each loader check it, so only
     * one request runs at a time.
     */
    public boolean isLoading = false;
    /**
     * Cleared once the last page is known; the scroll listener then makes no more requests.
     */
    public boolean loadMore = true;
    private View top_view;
    private TextView tv_end;
    /**
     * Found by findSmartRefresh; once it is set, later searches return at once.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * Views are looked up once per holder and reused across every bind.
     */
    public HmVtlFloor(View itemView) {
        super(itemView);
        mImBg = (ImageView) itemView.findViewById(R.id.im_bg);
        top_view = itemView.findViewById(R.id.top_view);
        mRvGoods = (ChildRecyclerView) itemView.findViewById(R.id.rv_vtl_goods);
        mFrTwinView = (FrameLayout) itemView.findViewById(R.id.fr_twin_view);
        tv_end = (TextView) itemView.findViewById(R.id.tv_end);
    }

    @Override
    public void bind(final Floor<HmGoodEntity> data) {
        Log.e("lcc", "HmVtlFloor");
        this.data = data;
        final HmGoodEntity goodsInfo = data.getData();
        final HmGoodsParam param = goodsInfo.mGoodsParam;

        // A cols value of "3" gives pages of 15, anything else pages of 10. For example, 23 items
        // already loaded with three columns gives (23 + 14) / 15 = 2, so the next scroll asks for
        // page 3.
        if (TextUtils.equals("3", param.cols)) {
            pageSize = 15;
        } else {
            pageSize = 10;
        }
        // The adapter shows the entity's own list, which keeps the pages loaded before, so paging
        // goes on after them.
        pageNum = goodsInfo.mGoodsIfs == null ? 1 : Math.max(1, (goodsInfo.mGoodsIfs.size() + pageSize - 1) / pageSize);

        // Runs on every bind, even when the list is empty and the frame is hidden.
        goodsInfo.parentRecycView.setChildRecyclerView(mRvGoods);

        // With no goods, the frame is hidden and no adapter, listener, title or margin is set up.
        // cancelLoad runs on both branches.
        if (goodsInfo.mGoodsIfs == null || goodsInfo.mGoodsIfs.size() == 0) {
            data.cancelLoad();
            mFrTwinView.setVisibility(View.GONE);
        } else {
            data.cancelLoad();
            // parseInt throws if cols is not a number. mGoodsCols has to be set before
            // setRvMargin, which reads it.
            mGoodsCols = Integer.parseInt(param.cols);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(),mGoodsCols);
            mRvGoods.setLayoutManager(gridLayoutManager);
            mRvGoods.setHasFixedSize(true);
            mRvGoods.setNestedScrollingEnabled(false);
            // Keeps up to 100 offscreen item views and gives this grid its own fresh pool, shared
            // with no other list.
            mRvGoods.setItemViewCacheSize(100);
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            mRvGoods.setRecycledViewPool(recycledViewPool);
            // A new adapter is made on each bind over the entity's list, so items appended earlier
            // show again straight away.
            mGoodsAdapter = new HmVtlAdapter(param.cols);
            mGoodsAdapter.setState(goodsInfo.homePageState);
            mGoodsAdapter.setAdvListBeanList(goodsInfo.mGoodsIfs, param);
            setRvMargin(param);
            ((SimpleItemAnimator) mRvGoods.getItemAnimator()).setSupportsChangeAnimations(false);
            mRvGoods.setAdapter(mGoodsAdapter);
            mFrTwinView.setVisibility(View.VISIBLE);
            // Decides whether another page exists. Blind-box groups use the entity's last_page
            // flag. "goods" compares the items covered by pageNum pages with the style list size,
            // and any other type compares them with search_count. For example, pageNum 1, pageSize
            // 10 and search_count 8 gives 10 > 8, so loadMore is false.
            if (TextUtils.equals("blindboxcustomgroup1", param.select_type) || TextUtils.equals("blindboxcustomgroup2", param.select_type)) {
                loadMore = !goodsInfo.last_page;
            } else if (TextUtils.equals("goods", param.select_type)) {
                loadMore = !(pageNum * pageSize > goodsInfo.mDataInfo.style.size());
            } else {
                loadMore = !(pageNum * pageSize > goodsInfo.search_count);
            }

            // The end label shows only when no more pages load and this floor is flagged as the
            // last one.
            if (!loadMore && param.isLast) {
                tv_end.setVisibility(View.VISIBLE);
            }else {
                tv_end.setVisibility(View.GONE);
            }

            // Replaces the listener added by the previous bind, so only one listener is active.
            if (mScrollListener != null) {
                mRvGoods.removeOnScrollListener(mScrollListener);
            }
            mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A request fires only once scrolling stops, the last visible position has
                    // reached the adapter's last item, more pages exist and nothing is loading.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GridLayoutManager layoutManager = (GridLayoutManager) mRvGoods.getLayoutManager();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();     //获得最后一个位置
                        if (layoutManager.getChildCount() > 0                         //至少有一个Item
                                && lastPosition >= layoutManager.getItemCount() - 1    //最后一个可见Item索引 >= 全部Item数量 - 1
                                && loadMore
                                && !isLoading
                        ) {    //触发条件判断
                            Log.e("lcc","req data");
                            int total = mRvGoods.getAdapter().getItemCount();
                            // pageNum is raised before the loader reads it, so each loader asks
                            // for the next page.
                            pageNum++;
                            // The two blind-box types go to getCustomNestPage, "custom" goes to
                            // getRecommendNestPage, and any other select_type goes to
                            // getCatNestPage.
                            if (TextUtils.equals("blindboxcustomgroup1", param.select_type) || TextUtils.equals("blindboxcustomgroup2", param.select_type)) {
                                getCustomNestPage(goodsInfo, param);
                            } else if (TextUtils.equals("custom", param.select_type)) {
                                getRecommendNestPage(goodsInfo, param);
                            } else {
                                getCatNestPage(goodsInfo, param);
                            }
                        }
                    }

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            mRvGoods.addOnScrollListener(mScrollListener);
            setTitleData(goodsInfo);
            setLayoutMargin(param);
        }

    }

    /**
     * Fetches recommendation page pageNum for the entity's data info. Paging stops when the
     * response's end equals 1.
     */
    private void getRecommendNestPage(final HmGoodEntity entity, final HmGoodsParam param) {
        if (isLoading) {
            return;
        }
        isLoading = true;

        GoodsParse.loadHomeRecommendGoods("2", pageNum, HmPageStateUtil.isHome(entity.homePageState), entity.mDataInfo, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object object) {
                isLoading = false;
                final HmGoodsResult goods_info = (HmGoodsResult) object;
                List<HmGoodsInfo> lists = goods_info.lists;
                // position is the adapter size before appending, which is where the new block
                // starts. With 10 items shown and 10 received, the range 10 to 19 is notified.
                int position = 0;
                if (mGoodsAdapter.getItemCount() > 0) {
                    position = mGoodsAdapter.getItemCount();
                }
                mGoodsAdapter.addData(lists);
                mGoodsAdapter.notifyItemRangeChanged(position, lists.size());
                if (goods_info.end == 1) {
                    loadMore = false;
                    if (param.isLast) {
                        tv_end.setVisibility(View.VISIBLE);
                    }
                }
                // Once promotion data arrives, the last lists.size() items are refreshed again.
                // For example, 20 items and a page of 10 refreshes 10 to 19; this holds only while
                // that page is still the last block.
                HmBaseGoodsCallBack callBack = new HmBaseGoodsCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        int position = mGoodsAdapter.getItemCount() - goods_info.lists.size();
                        mGoodsAdapter.notifyItemRangeChanged(position, goods_info.lists.size());
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                };
                if (goods_info != null) {
                    HmGoodsRqt.requestPromotion(goods_info, callBack);
                }
            }

            @Override
            public void onFailed(String msg) {
                isLoading = false;
                // Steps back the listener's pageNum++, so the next scroll to the end asks for the
                // same page again.
                pageNum--;
            }
        });
    }

    /**
     * Fetches page pageNum of size pageSize, passed as the final argument, using the floor's
     * params and data info.
     */
    private void getCatNestPage(final HmGoodEntity goodsInfo, final HmGoodsParam param) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        GoodsParse.loadGoods(itemView.getContext(), param, goodsInfo.mDataInfo, pageSize, HmPageStateUtil.isHome(goodsInfo.homePageState), new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object object) {
                isLoading = false;
                final HmGoodsResult goods_info = (HmGoodsResult) object;
                List<HmGoodsInfo> lists = goods_info.lists;
                int position = 0;
                if (mGoodsAdapter.getItemCount() > 0) {
                    position = mGoodsAdapter.getItemCount();
                }
                mGoodsAdapter.addData(lists);
                mGoodsAdapter.notifyItemRangeChanged(position, lists.size());

                if (TextUtils.equals("goods", param.select_type)) {
                    // For "goods", paging stops once the pages requested cover the style list. For
                    // example, pageNum 3, pageSize 10 and 25 styles gives 30 >= 25, so paging
                    // stops.
                    if (pageNum * pageSize >= goodsInfo.mDataInfo.style.size()) {
                        loadMore = false;
                        if (param.isLast) {
                            tv_end.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Other types use the search_count returned with this page, not the entity's,
                    // and stop when pageNum * pageSize reaches it.
                    if (pageNum * pageSize >= goods_info.search_count) {
                        loadMore = false;
                        if (param.isLast) {
                            tv_end.setVisibility(View.VISIBLE);
                        }
                    }
                }
                HmBaseGoodsCallBack callBack = new HmBaseGoodsCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        int position = mGoodsAdapter.getItemCount() - goods_info.lists.size();
                        mGoodsAdapter.notifyItemRangeChanged(position, goods_info.lists.size());
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                };
                if (goods_info != null) {
                    HmGoodsRqt.requestPromotion(goods_info, callBack);
                }
            }

            @Override
            public void onFailed(String msg) {
                isLoading = false;
                pageNum--;
            }
        }, pageNum);
    }
    
    /**
     * Serves both blind-box types with blindboxcustomgroup2_id. Paging stops when the response
     * reports last_page.
     */
    private void getCustomNestPage(final HmGoodEntity entity, final HmGoodsParam param){
        if (isLoading){
            return;
        }
        isLoading = true;
        Context context = itemView.getContext();

        HmGoodsRqt.rqtBlindBoxCustom(context, param.blindboxcustomgroup2_id, HmPageStateUtil.isHome(entity.homePageState), pageNum, pageSize, entity.mDataInfo, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object object) {
                isLoading = false;
                Log.e("lcc","rqtBlindBoxCustom onSuccess");
                // Clears the loading state on the floor last bound before the new page is
                // appended.
                data.cancelLoad();
                final HmGoodsResult goods_info = (HmGoodsResult) object;
                List<HmGoodsInfo> lists = goods_info.lists;
                int position = 0;
                if (mGoodsAdapter.getItemCount() > 0) {
                    position = mGoodsAdapter.getItemCount();
                }
                mGoodsAdapter.addData(lists);
                mGoodsAdapter.notifyItemRangeChanged(position, lists.size());
                if (goods_info.last_page) {
                    loadMore = false;
                    if (param.isLast) {
                        tv_end.setVisibility(View.VISIBLE);
                    }
                }
                HmBaseGoodsCallBack callBack = new HmBaseGoodsCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.e("lcc","rqtBlindBoxCustom refresh tag");
                        int position = mGoodsAdapter.getItemCount() - goods_info.lists.size();
                        mGoodsAdapter.notifyItemRangeChanged(position, goods_info.lists.size());
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                };
                if (goods_info != null){
                    HmGoodsRqt.requestPromotion(goods_info,callBack);
                }

            }

            @Override
            public void onFailed(String msg) {
                isLoading = false;
                pageNum--;
            }
        });
    }

    /**
     * Walks up the parent chain recursively and keeps the first SmartRefreshLayout it meets. It
     * stops when a parent is null or not a View.
     */
    private void findSmartRefresh(View view){
        if (refreshLayout == null){
            if (view instanceof SmartRefreshLayout){
                refreshLayout = (SmartRefreshLayout)view;
            }else {
                if (view.getParent() != null && view.getParent() instanceof View){
                    findSmartRefresh((View)view.getParent());
                }
            }
        }
    }
    /**
     * Grid item spacing depends on the column count, so mGoodsCols must already hold the current
     * cols value.
     */
    private void setRvMargin(HmGoodsParam param ) {
        HmViewUtil.setVtlMargin(mRvGoods, mGoodsCols, param.goods_margins);
    }

    /**
     * 设置大标题内容
     */
    public void setTitleData(final HmGoodEntity goodsInfo) {
        // A radio of 0 shows the top view and the banner image over a transparent frame. Any other
        // value hides both and uses color_picker, or transparent when it is empty.
        final HmGoodsParam mGoodsParam = goodsInfo.mGoodsParam;

        if (mGoodsParam.radio == 0) {
            top_view.setVisibility(View.VISIBLE);
            mImBg.setVisibility(View.VISIBLE);
            // The bitmap loads asynchronously. When it is ready, the banner height is scaled so
            // the image fills the screen width at its own aspect ratio. For example, a 750x300
            // bitmap on a 1080-wide screen gives 1080 * 300 / 750 = 432. The multiplication runs
            // before the integer division.
            Glide.with(itemView.getContext()).asBitmap().load(ImUrlUtil.onChangeUrl(mGoodsParam.upload_img, mImBg, false)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int bitW = resource.getWidth();
                    int bitH = resource.getHeight();
                    int screenW = ScreenUtil.getScreenWidth(itemView.getContext());
                    int height = screenW * bitH / bitW;
                    ViewGroup.LayoutParams layoutParams = mImBg.getLayoutParams();
                    layoutParams.height = height;
                    mImBg.setImageBitmap(resource);
                }
            });
            mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            top_view.setVisibility(View.GONE);
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mGoodsParam.color_picker)) {
                // Color.parseColor throws IllegalArgumentException if color_picker is not a colour
                // string it can parse.
                mFrTwinView.setBackgroundColor(Color.parseColor(mGoodsParam.color_picker));
            } else {
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }
    }


    /**
     * 设置布局边距
     */
    public void setLayoutMargin(HmGoodsParam goodsParam) {
        // Only the left and right sides get the page margin; top and bottom are always 0. An
        // empty page_margins means none; other non-numeric text throws here.
        int margin = TextUtils.isEmpty(goodsParam.page_margins) ? 0 : Integer.parseInt(goodsParam.page_margins);
        HmViewUtil.setMargins(mFrTwinView, margin, 0, margin, 0);
    }
}
