/*
 * A two-column staggered list for one navigation tab that loads a mixed feed of goods, a banner,
 * ads and content the first time the tab becomes visible. The mode depends on
 * hmRankNavInfo.linktype. For "120", the banner is requested first, then paged waterfall entries
 * are typed and placed in the list, and follow-up requests fill their content and goods by
 * position. Other link types load pages of goods through GoodsParse and insert an ad and a content
 * item after every fourth good. The shown items live in temp, and every change to it is followed
 * by an adapter notify call. Paging is driven by the scroll listener and gated by isGoodsLoading
 * and loadMore.
 */
package com.draterio.app.home.floor.pubu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmResResult;
import com.draterio.app.home.bean.WaterFallEntity;
import com.draterio.app.home.bean.WaterFallResult;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.floor.GoodsParse;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.pubu.ContentUtil;
import com.draterio.app.home.floor.pubu.HmPubuEntity;
import com.draterio.app.home.floor.pubu.HmPubuParam;
import com.draterio.app.home.floor.pubu.PubuContentAdapter;
import com.draterio.app.home.floor.pubu.PubuContentData;
import com.draterio.app.home.floor.pubu.PubuContentItem;
import com.draterio.app.home.floor.pubu.PubuContentResult;
import com.draterio.app.home.floor.rank.HmRankNavInfo;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnUserVisibleChange so that no network request is made until the tab is first shown.
 */
public class CategoryView extends ChildRecyclerView implements OnUserVisibleChange {


    private Context mContext;
    /**
     * Items requested per page. Non-"120", non-"107", non-"custom" tabs also use it to decide when
     * the last page is reached.
     */
    int pageSize = 10;
    /**
     * One-based page counter. It is changed before each request because getParam and
     * GoodsParse.loadGoods both read it.
     */
    int pageNum = 1;
    /**
     * Cleared when a source reports no further pages. The scroll listener checks it before
     * requesting another page.
     */
    boolean loadMore = true;

    /**
     * Supplies linktype, linktarget, the banner, ad and content codes, and the tab name used
     * throughout.
     */
    HmRankNavInfo hmRankNavInfo;

    PubuContentAdapter pubuContentAdapter;
    HmPubuParam hmPubuParam;
    /**
     * Holds only the most recently received goods page. refreshMyData rebuilds temp from it.
     */
    public List<HmGoodsInfo> lists;
    /**
     * Banner entry from the advertisement service. When it is non-null, it becomes item 0 of temp
     * on every page-1 rebuild.
     */
    HmResResult rotaData;
    /**
     * The detail_list of this entry supplies the ad items inserted between goods, by index.
     */
    HmResResult adData;
    /**
     * Content records inserted between goods at the same indexes as the ads.
     */
    List<PubuContentData> contentData;
    /**
     * The last page appended by setMoreData. If the same page number comes back, the existing
     * range is re-notified instead of being appended twice.
     */
    private int loadMorePageNum = 1;
    private HmDataInfo hmDataInfo;
    private ChildScrollTopListener scrollTopListener;

    /**
     * True while a goods or waterfall page request is outstanding. Refresh and load-more calls are
     * ignored while it is set.
     */
    boolean isGoodsLoading = false;
    boolean isFirstRefresh = true;
    /**
     * The item list given to PubuContentAdapter. Code here mutates it and then issues the matching
     * notify call.
     */
    private ArrayList<PubuContentItem> temp = new ArrayList<>();
    /**
     * Index in temp where the most recently appended goods page starts.
     */
    private int notifyPosition = 0;
    private ArrayList<WaterFallEntity> waterFallList = new ArrayList<>();
    private String activityTitle;



    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor stores the tab, parameters and listener and calls init(). The fields
     * must be assigned first because initRecyclerView reads hmRankNavInfo, hmPubuParam and
     * activityTitle.
     */
    public CategoryView(Context context, HmRankNavInfo rankNavInfo, HmPubuEntity hmPubuEntity,
                        ChildScrollTopListener scrollTopListener) {
        super(context);
        this.mContext = context;
        this.hmRankNavInfo = rankNavInfo;
        hmPubuParam = hmPubuEntity.param;
        hmDataInfo = hmPubuEntity.hmDataInfo;
        this.scrollTopListener = scrollTopListener;
        this.activityTitle = hmPubuEntity.activityTitle;
        goodsParse = new GoodsParse();
        init();
    }
    GoodsParse goodsParse;
    /**
     * Sets up the layout and adapter before attaching the paging listener that depends on the
     * layout manager.
     */
    private void init() {
        initRecyclerView();
        initLoadMore();
    }

    private void initLoadMore() {
        // Paging happens only when scrolling goes idle, not on every onScrolled call.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //RecyclerView滑动状态为空闲状态且最后一条完全显示的时候才加载数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //isScrollTop 每次优先都判断一下是否滑动到顶部，防止此部滑动初始位置不在顶部的bug
                    if (isScrollTop()) {
                        Log.e("licc","isScrollTop");
                        scrollTopListener.onScrolledTop();
                    }
                    //接着判断是否滑动加载数据
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
                    // spanCount is 2, from initRecyclerView. findLastVisibleItemPositions fills
                    // one entry per column.
                    int spanCount = layoutManager.getSpanCount();
                    int[] into = new int[spanCount];
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(into);
                    // The columns end at different positions, so the largest is taken. For
                    // example, [7, 8] gives 8.
                    int maxPosition = findMaxPosition(lastVisibleItemPositions);
                    // Requires the last item to be visible and more items than attached children,
                    // so a list that fits on one screen never pages. For example, with 20 items, 6
                    // children and a max position of 19, the next page loads.
                    if (layoutManager.getChildCount() > 0 && maxPosition >= layoutManager.getItemCount() - 1
                            && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                        //已滑到底部，加载下一页
                        if (loadMore && !isGoodsLoading) {
                            // Waterfall tabs page through loadAllData. Every other link type pages
                            // through loadGoods.
                            if (TextUtils.equals(hmRankNavInfo.linktype, "120")) {
                                loadAllData(false);
                            } else {
                                loadGoods(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Expects a non-empty array. With two columns it compares two positions and returns the
     * larger.
     */
    private int findMaxPosition(int[] lastVisibleItemPositions) {
        int maxPosition = lastVisibleItemPositions[0];
        for (int lastVisibleItemPosition : lastVisibleItemPositions) {
            if (lastVisibleItemPosition > maxPosition) {
                maxPosition = lastVisibleItemPosition;
            }
        }
        return maxPosition;
    }

    private void initRecyclerView() {
        // Change animations are turned off, and then the animator is removed entirely, so
        // notifyItemRangeChanged redraws in place without animation.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        setItemAnimator(null);
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        //设置数据rv的左右padding=7
        int dp_7 = (int) getContext().getResources().getDimension(R.dimen.dp_7);
        // Horizontal padding only, taken from the dp_7 dimension. Vertical padding is zero.
        setPadding(dp_7, 0, dp_7, 0);

        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // columns to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        computeVerticalScrollOffset();
        setLayoutManager(layoutManager);

        // The adapter receives temp, which is still empty here. Items appear only after a load
        // fills temp and notifies.
        pubuContentAdapter = new PubuContentAdapter(temp, mContext, activityTitle);
        pubuContentAdapter.setParam(hmPubuParam);
        pubuContentAdapter.setCurrentTabName(hmRankNavInfo.nav_name, hmRankNavInfo.getState());
        setAdapter(pubuContentAdapter);
    }

    @Override
    public void onUserVisibleChange(boolean isVisibleToUser) {
        // hasLoadData latches after the first visible call, so later visibility changes do not
        // reload. refreshGoods and refreshLocationData handle reloads.
        if (!hasLoadData && isVisibleToUser) {
            initData();
        }
    }

    boolean hasLoadData = false;

    private void initData() {
        // Set before any request, so a second visibility event during loading does not start a
        // duplicate load.
        hasLoadData = true;
        // In "120" mode, loadBanner chains to loadAllData. Otherwise three independent requests
        // run. Goods and content both rebuild temp through refreshMyData. The rota response only
        // stores rotaData and adData and notifies, so those reach temp at the next rebuild that
        // runs after it.
        if (TextUtils.equals(hmRankNavInfo.linktype, "120")) {
            loadBanner();
        } else {
            loadGoods(true);
            loadContent();
            loadRota();
        }
        if (getAdapter() != null)
            getAdapter().notifyDataSetChanged();
    }

    public void refreshGoods() {
        // Ignored while a page is loading. A "120" tab re-requests the banner, which then reloads
        // waterfall page 1.
        if (!isGoodsLoading) {
            if (TextUtils.equals(hmRankNavInfo.linktype, "120")) {
                loadBanner();
            } else {
                loadGoods(true);
            }
        }
    }

    public void refreshLocationData() {
        // Does nothing before the first load. A "120" tab reloads waterfall page 1 without
        // re-requesting the banner, and getParam picks up the current coordinates.
        if (!isGoodsLoading) {
            if (hasLoadData) {
                if (TextUtils.equals(hmRankNavInfo.linktype, "120")) {
                    loadAllData(true);
                } else {
                    loadGoods(true);
                }
            }
        }
    }

    private void loadRota() {
        String url = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";
        JSONObject param = new JSONObject();
        try {
            // Both codes are sent joined by a comma in one request. For example, rota "R1" and ad
            // "A1" give "R1,A1". The entries are told apart by advertisement_user_code in the
            // response.
            param.put("advertisement_user_code", hmRankNavInfo.getRota_no() + "," + hmRankNavInfo.getAdv_no());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String paramInfo = param.toString();
        NetworkHelperUtil.queryKLCWApi(url, paramInfo, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                // The anonymous TypeToken subclass keeps the generic
                // XEntity<ArrayList<HmResResult>> type at runtime so the JSON converter can build
                // the nested list.
                Type type = new TypeToken<XEntity<ArrayList<HmResResult>>>() {
                }.getType();
                XEntity<ArrayList<HmResResult>> entity = (XEntity<ArrayList<HmResResult>>) JsonConvertUtils.jsonToObject(s, type);
                // Only a code of 0 is used. An empty list returns before the adapter is touched.
                if (entity.code == 0) {
                    if (entity.getData() != null) {
                        if (entity.getData().size() == 0) {
                            return;
                        }
                        for (int i = 0; i < entity.getData().size(); i++) {
                            // The entry matching the rota code becomes the banner and sets the
                            // adapter's banner count to 1. The entry matching the ad code becomes
                            // adData.
                            if (TextUtils.equals(entity.getData().get(i).advertisement_user_code, hmRankNavInfo.getRota_no())) {
                                rotaData = entity.getData().get(i);
                                if (entity.getData().size() > 0) {
                                    pubuContentAdapter.setBannerCount(1);
                                } else {
                                    pubuContentAdapter.setBannerCount(0);
                                }
                            } else if (TextUtils.equals(entity.getData().get(i).advertisement_user_code, hmRankNavInfo.getAdv_no())) {
                                adData = entity.getData().get(i);
                            }
                        }
                        // Codes are passed after the loop so the adapter can recognise both kinds
                        // of entries. A full notify follows because positions may shift once a
                        // banner is counted.
                        pubuContentAdapter.setAdAndRotaCode(hmRankNavInfo.getAdv_no(), hmRankNavInfo.getRota_no());
                        pubuContentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    private void loadBanner() {
        String url = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";
        JSONObject param = new JSONObject();
        try {
            // Only the rota code is requested. Ads in this mode arrive as waterfall entries of
            // calculateType 3.
            param.put("advertisement_user_code", hmRankNavInfo.getRota_no());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String paramInfo = param.toString();
        NetworkHelperUtil.queryKLCWApi(url, paramInfo, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc", "loadBanner succ");
                Type type = new TypeToken<XEntity<ArrayList<HmResResult>>>() {
                }.getType();
                XEntity<ArrayList<HmResResult>> entity = (XEntity<ArrayList<HmResResult>>) JsonConvertUtils.jsonToObject(s, type);
                // A non-zero code or an empty list still falls through to loadAllData below, so
                // the feed loads without a banner.
                if (entity.code == 0) {
                    //banner数据为空时不限制继续请求数据
                    if (entity.getData() != null && entity.getData().size() != 0) {
                        for (int i = 0; i < entity.getData().size(); i++) {
                            if (TextUtils.equals(entity.getData().get(i).advertisement_user_code, hmRankNavInfo.getRota_no())) {
                                rotaData = entity.getData().get(i);
                                if (entity.getData().size() > 0) {
                                    pubuContentAdapter.setBannerCount(1);
                                } else {
                                    pubuContentAdapter.setBannerCount(0);
                                }
                            }
                        }
                        pubuContentAdapter.setAdAndRotaCode(hmRankNavInfo.getAdv_no(), hmRankNavInfo.getRota_no());
                    }
                }
                // Runs after every successful response. On failure, onFailed is empty and the
                // waterfall is not requested.
                loadAllData(true);
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    private void loadContent() {
        // No content codes means no request. contentData stays as it was, and goods render without
        // content items.
        if (TextUtils.isEmpty(hmRankNavInfo.getContent_no())) return;
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", MemberInfoUtil.getMemberToken());
            // The comma-separated codes become a JSON array. page_size is set to the code count so
            // that every record can come back in a single page.
            String[] content_no = hmRankNavInfo.getContent_no().split(",");
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < content_no.length; i++) {
                jsonArray.put(content_no[i]);
            }
            param.put("content_codes", jsonArray);
            param.put("page_size", jsonArray.length());
            if (content_no == null || content_no.length == 0) return;
            NetworkHelperUtil.queryKLCWApi("xdl.app.content.search", param.toString(), "post",
                    new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult ccResult, String s) {
                            Log.e("licc", "loadContent=" + s);
                            Type type = new TypeToken<XEntity<PubuContentResult>>() {
                            }.getType();
                            XEntity<PubuContentResult> entity = (XEntity<PubuContentResult>) JsonConvertUtils.jsonToObject(s, type);
                            // A response without data or records leaves contentData unchanged and
                            // does not rebuild.
                            if (entity.getData() == null) return;
                            if (entity.getData().records == null || entity.getData().records.size() <= 0)
                                return;
                            if (pubuContentAdapter != null) {
                                // Stores the records, then rebuilds temp from the goods currently
                                // in lists, which may still be empty if the goods request has not
                                // answered yet.
                                contentData = entity.getData().records;
                                refreshMyData(true);
                            }
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {

                        }

                        @Override
                        public void onFinally(CCResult ccResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*加载瀑布流内容*/
    private void loadPageContent(List<WaterFallEntity> contentLists, int adapterPosition, int notifyCount) {
        // Each entry in contentLists carries the adapterPosition assigned in loadAllData. Records
        // that come back are matched by content code and written into temp at that position.
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", MemberInfoUtil.getMemberToken());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < contentLists.size(); i++) {
                jsonArray.put(contentLists.get(i).contentCode);
            }
            param.put("content_codes", jsonArray);
            param.put("page_size", jsonArray.length());
            // An empty code list sends no request.
            if (jsonArray.length() == 0) return;
            NetworkHelperUtil.queryKLCWApi("xdl.app.content.search", param.toString(), "post",
                    new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult ccResult, String s) {
                            Type type = new TypeToken<XEntity<PubuContentResult>>() {
                            }.getType();
                            XEntity<PubuContentResult> entity = (XEntity<PubuContentResult>) JsonConvertUtils.jsonToObject(s, type);
                            if (entity.getData() != null && entity.getData().records != null
                                    && entity.getData().records.size() > 0 && pubuContentAdapter != null) {
                                List<PubuContentData> contentDataList = entity.getData().records;
                                for (int i = 0; i < contentDataList.size(); i++) {
                                    for (int j = 0; j < contentLists.size(); j++) {
                                        if (contentDataList.get(i).getContent_code()
                                                .equals(contentLists.get(j).contentCode)) {
                                            // Positions at or beyond the current size of temp are
                                            // skipped rather than written.
                                            if (temp.size() > contentLists.get(j).adapterPosition) {
                                                temp.get(contentLists.get(j).adapterPosition).contentData = contentDataList.get(i);
                                            }
                                        }
                                    }
                                }
                            }
                            // Notifies the page's whole range, even when nothing matched, so the
                            // items redraw with whatever data they now hold.
                            pubuContentAdapter.notifyItemRangeChanged(adapterPosition, notifyCount);
                        }

                        @Override
                        public void onFailed(CCResult ccResult) {

                        }

                        @Override
                        public void onFinally(CCResult ccResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAllData(boolean isRefresh) {
        // getParam reads pageNum, so pageNum must be updated before the request is built. The flag
        // is cleared in onFinally for both success and failure.
        isGoodsLoading = true;
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        NetworkHelperUtil.queryKLCWApi("xdl.portal.appWaterfall.list", getParam(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        WaterFallResult result = new Gson().fromJson(s, WaterFallResult.class);
                        // An empty page ends paging. On page 1 the list is cleared down to the
                        // banner alone, if there is one, so stale items from an earlier load
                        // disappear.
                        if (result.data.size() == 0) {
                            if (pageNum == 1) {
                                temp.clear();
                                if (rotaData != null) {
                                    PubuContentItem pubuContentItem = new PubuContentItem();
                                    pubuContentItem.rotaData = rotaData;
                                    pubuContentItem.itemType = 1;
                                    temp.add(0, pubuContentItem);
                                }
                                pubuContentAdapter.notifyDataSetChanged();
                            }
                            loadMore = false;
                            return;
                        }
                        // A non-empty first page clears old items and turns paging back on,
                        // because a refresh can follow an earlier last page.
                        if (pageNum == 1) {
                            temp.clear();
                            loadMore = true;
                        }
                        if (pageNum == 1) {
                            if (rotaData != null) {
                                PubuContentItem pubuContentItem = new PubuContentItem();
                                pubuContentItem.rotaData = rotaData;
                                pubuContentItem.itemType = 1;
                                temp.add(0, pubuContentItem);
                            }
                        }
                        // For example, page 1 with a banner starts at 1, so ten entries take
                        // positions 1 to 10. A second page added to 11 items starts at 11.
                        int contentPosition = temp.size();//本页数据在列表中的起始位置，后边按位置更新数据
                        List<WaterFallEntity> contentDataList = new ArrayList<>();
                        List<WaterFallEntity> goodsDataList = new ArrayList<>();
                        for (int i = 0; i < result.data.size(); i++) {
                            // calculateType picks the item kind. Type 2 becomes a content
                            // placeholder (itemType 4) and type 1 a goods placeholder (itemType
                            // 2); both record their position for later filling. Type 3 is a
                            // complete ad (itemType 3). Any other value adds an item with the
                            // default itemType.
                            WaterFallEntity entity = new Gson().fromJson(result.data.get(i), WaterFallEntity.class);
                            PubuContentItem contentItem = new PubuContentItem();
                            if (entity.calculateType == 2) {
                                // adapterPosition is contentPosition + i. For example, i=3 with a
                                // start of 11 gives 14, the index this entry occupies in temp.
                                entity.adapterPosition = contentPosition + i;
                                contentDataList.add(entity);
                                contentItem.itemType = 4;
                            } else if (entity.calculateType == 1) {
                                entity.adapterPosition = contentPosition + i;
                                goodsDataList.add(entity);
                                contentItem.itemType = 2;
                            } else if (entity.calculateType == 3) {
                                contentItem.itemType = 3;
                                contentItem.adData = ContentUtil.changeAdData(entity);
                            }
                            temp.add(contentItem);
                        }
                        // Page 1 replaced the list, so a full notify is needed. Later pages only
                        // append, so a range insert from contentPosition is enough.
                        if (pageNum == 1) {
                            pubuContentAdapter.notifyDataSetChanged();
                        } else {
                            pubuContentAdapter.notifyItemRangeInserted(contentPosition, result.data.size());
                        }
                        // Content and goods fills run in parallel, each updating its own positions
                        // in temp when it answers.
                        if (contentDataList.size() > 0) {
                            loadPageContent(contentDataList, contentPosition, result.data.size());
                        }
                        if (goodsDataList.size() > 0) {
                            loadPageGoods(goodsDataList, contentPosition, result.data.size());
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                        isGoodsLoading = false;
                    }
                });
    }

    /**
     * Looks up the style numbers of one waterfall page, sent as style_num_ids with a page size
     * equal to their count. _sc is the Base64 page name and Base64 control name joined by "_".
     */
    private void loadPageGoods(List<WaterFallEntity> mDate, int adapterPosition, int notifyCount) {
        JSONObject param = new JSONObject();
        try {
            JSONArray styleArray = new JSONArray();
            for (int i = 0; i < mDate.size(); i++) {
                styleArray.put(mDate.get(i).styleNumId);
            }
            param.put("access_token", MemberInfoUtil.getMemberToken());
            param.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.put("shop_num_id", NetworkConfig.getShopId());
            param.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            param.put("style_num_ids", styleArray);
            param.put("page_size", mDate.size());
            param.put("page_no", "1");
            boolean isHomePage = HmPageStateUtil.isHome(hmDataInfo.homePageState);
            String model_name = HmTraceUtil.getPageName(isHomePage);
            String ctrl_name = HmTraceUtil.getControlName(hmDataInfo.widgets_sign);
            String mku_active_code = StringUtil.changeStrToBase64(model_name) + "_"
                    + StringUtil.changeStrToBase64(ctrl_name);
            param.put("_sc", mku_active_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", param.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        try {
                            HmGoodsResult result = new Gson().fromJson(s, HmGoodsResult.class);
                            Log.e("licc","loadPageGoods="+s);

                            // When every requested style comes back, each good is written to the
                            // temp position recorded for it, and the page range is notified.
                            if (result.lists.size() == mDate.size()) {//数据没有删减直接更新
                                for (int i = 0; i < result.lists.size(); i++) {
                                    for (int j = 0; j < mDate.size(); j++) {
                                        if (result.lists.get(i).style_num_id.equals(mDate.get(j).styleNumId)) {
                                            Log.e("licc","adapterPosition="+mDate.get(j).adapterPosition);
                                            temp.get(mDate.get(j).adapterPosition).hmGoodsInfo = result.lists.get(i);
                                        }
                                    }
                                }
                                pubuContentAdapter.notifyItemRangeChanged(adapterPosition, notifyCount);
                            } else {//数据有删减先删除再更新 批量删除商品
                                List<Integer> needDeletePositionList = new ArrayList<>();
                                for (int i = 0; i < mDate.size(); i++) {
                                    boolean hasSame = false;
                                    for (int j = 0; j < result.lists.size(); j++) {
                                        if (result.lists.get(j).style_num_id.equals(mDate.get(i).styleNumId)) {
                                            temp.get(mDate.get(i).adapterPosition).hmGoodsInfo = result.lists.get(j);
                                            hasSame = true;
                                        }
                                    }
                                    if (!hasSame) {
                                        needDeletePositionList.add(mDate.get(i).adapterPosition);
                                    }
                                }
                                if (needDeletePositionList.size() > 0) {
                                    // Removal runs from the last position to the first so that
                                    // earlier removals do not shift the positions still waiting.
                                    // For example, missing 3, 5 and 8 are removed as 8, then 5,
                                    // then 3.
                                    for (int i = needDeletePositionList.size() - 1; i >= 0; i--) {
                                        if (temp.size() > needDeletePositionList.get(i)) {
                                            int pos = needDeletePositionList.get(i);
                                            temp.remove(pos);
                                            pubuContentAdapter.notifyItemRemoved(pos);
                                        }
                                    }
                                }
                                // The changed range shrinks by the number of removed items. For
                                // example, 10 entries with 2 removed notify 8 items from
                                // adapterPosition.
                                pubuContentAdapter.notifyItemRangeChanged(adapterPosition, notifyCount - needDeletePositionList.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }


    private String getParam() {
        JSONObject param = new JSONObject();
        try {
            // linktarget is sent as the waterfall code. Latitude and longitude are read from
            // HomeLocationEntity at call time, so a refresh uses the current location.
            param.put("code", hmRankNavInfo.linktarget);
            param.put("page_num", pageNum);
            param.put("page_size", pageSize);
            Log.e("licc","loadAllData latitude="+HomeLocationEntity.latitude);
            param.put("latitude", HomeLocationEntity.latitude);
            param.put("longitude", HomeLocationEntity.longitude);
        } catch (Exception e) {
        }
        return param.toString();
    }

    /**
     * isGoodsLoading is cleared when a result or a failure arrives. pageNum is moved before the
     * request because it is also passed as the page argument.
     */
    private void loadGoods(boolean isRefresh) {
        isGoodsLoading = true;
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // An empty HmGoodsParam is passed. The link type, target and home-page state decide the
        // query inside GoodsParse.loadGoods, and pageNum and pageSize are passed at the end.
        HmGoodsParam goodsParam = new HmGoodsParam();
        GoodsParse.loadGoods(getContext(), goodsParam, hmRankNavInfo.linktype, hmRankNavInfo.linktarget,
                HmPageStateUtil.isHome(hmDataInfo.homePageState),
                hmDataInfo, new HmBaseGoodsCallBack<HmGoodsResult>() {
                    @Override
                    public void onSuccess(HmGoodsResult result) {
                        if (result != null) {
                            isGoodsLoading = false;
                            // A refresh resets loadMorePageNum and rebuilds temp from this page. A
                            // load-more appends it through setMoreData.
                            lists = result.lists;
                            if (isRefresh) {
                                loadMorePageNum = 1;
                                refreshMyData(isRefresh);
                            } else {
                                setMoreData(result.lists, pageNum);
                            }
                            // The end-of-data rule depends on the link type. "107" uses last_page
                            // and "custom" uses end == 1. Others compare search_count with the
                            // items requested so far. For example, search_count 25 at page 3 gives
                            // 25 <= 30, so paging stops; at page 2, 25 <= 20 is false, so it
                            // continues.
                            if (TextUtils.equals("107", hmRankNavInfo.linktype)) {
                                loadMore = !result.last_page;
                            } else if (TextUtils.equals("custom", hmRankNavInfo.linktype)) {
                                if (result.end == 1) {
                                    loadMore = false;
                                }
                            } else {//普通分类
                                if (result.search_count <= pageNum * pageSize) {
                                    loadMore = false;
                                }
                            }
                        } else {
                            // A null result or a failure on load-more steps pageNum back, so the
                            // next scroll asks for the same page again.
                            isGoodsLoading = false;
                            if (!isRefresh) {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        isGoodsLoading = false;
                        if (!isRefresh) {
                            pageNum--;
                        }
                    }
                }, pageNum, pageSize, true);
    }

    /**
     * The parameter shadows the field of the same name. Here it only decides whether the banner is
     * put at position 0.
     */
    private void refreshMyData(boolean loadMore) {
        temp.clear();
        if (loadMore) {
            if (rotaData != null && temp.size() == 0) {
                PubuContentItem pubuContentItem = new PubuContentItem();
                pubuContentItem.rotaData = rotaData;
                pubuContentItem.itemType = 1;
                temp.add(0, pubuContentItem);
            }
        }
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                PubuContentItem pubuContentItem = new PubuContentItem();
                pubuContentItem.hmGoodsInfo = lists.get(i);
                pubuContentItem.itemType = 2;
                temp.add(pubuContentItem);
                // Fires after every fourth good, where i is 3, 7, 11 and so on. The index
                // (i+1)/4-1 gives 0, 1, 2, and the ad and then the content item at that index are
                // added when present. For example, ten goods with a banner give: banner, g0–g3,
                // ad0, c0, g4–g7, ad1, c1, g8, g9.
                if (i >= 3 && (i + 1) % 4 == 0) {
                    int index = (i + 1) / 4 - 1;
                    if (adData != null && index < adData.detail_list.size()) {
                        PubuContentItem adItem = new PubuContentItem();
                        adItem.adData = adData.detail_list.get(index);
                        adItem.itemType = 3;
                        temp.add(adItem);
                    }
                    if (contentData != null && index < contentData.size()){
                        PubuContentItem pubuContentItem1 = new PubuContentItem();
                        pubuContentItem1.contentData = contentData.get(index);
                        pubuContentItem1.itemType = 4;
                        temp.add(pubuContentItem1);
                    }
                }
            }
        }
        // A full notify is used because the whole list was rebuilt.
        pubuContentAdapter.notifyDataSetChanged();
    }

    private void setMoreData(List<HmGoodsInfo> lists, int pageNum) {
        // The same page number as the last append means this page is already in temp, so only its
        // range is re-notified.
        if (loadMorePageNum == pageNum) {
            pubuContentAdapter.notifyItemRangeChanged(notifyPosition, temp.size() - notifyPosition);
        } else {
            notifyPosition = temp.size();
            if (lists != null && lists.size() > 0) {
                for (int i = 0; i < lists.size(); i++) {
                    PubuContentItem pubuContentItem = new PubuContentItem();
                    pubuContentItem.hmGoodsInfo = lists.get(i);
                    pubuContentItem.itemType = 2;
                    temp.add(pubuContentItem);
                    if (i >= 3 && (i + 1) % 4 == 0) {
                        // The index is offset by three per earlier page. For example, on page 2,
                        // i=3 gives index 3 and i=7 gives index 4.
                        int index = (i + 1) / 4 - 1 + (pageNum - 1) * 3;
                        if (adData != null && index < adData.detail_list.size()) {
                            PubuContentItem adItem = new PubuContentItem();
                            adItem.adData = adData.detail_list.get(index);
                            adItem.itemType = 3;
                            temp.add(adItem);
                        }
                        if (contentData != null && index < contentData.size()){
                            PubuContentItem pubuContentItem1 = new PubuContentItem();
                            pubuContentItem1.contentData = contentData.get(index);
                            pubuContentItem1.itemType = 4;
                            temp.add(pubuContentItem1);
                        }
                    }
                }
                // Only the newly appended tail is inserted, and loadMorePageNum advances only when
                // the page held goods.
                pubuContentAdapter.notifyItemRangeInserted(notifyPosition, temp.size() - notifyPosition);
                loadMorePageNum = pageNum;
            }
        }
    }

    /**
     * Implemented by the owner of this view. onScrolledTop is called when scrolling goes idle and
     * isScrollTop() reports the top.
     */
    public interface ChildScrollTopListener {
        void onScrolledTop();
    }
}
