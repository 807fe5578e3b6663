/*
 * Runs a goods search result screen: onCreate turns the "param" intent extra into a PreLoader
 * group key, and the presenter, the box manager and two grouped listeners all work off that key.
 * The tab loader delivers category tabs and the goods loader delivers the first page; tab clicks,
 * new keywords and load-more go back through the loaders or the presenter with the selected tab's
 * cat_id and pageNum. When a search yields no goods, the empty view fetches hot keywords into a
 * collapsible flow layout and up to three ranking boards. A keyword click either jumps to a linked
 * page or reruns the search in place by refreshing both loaders.
 */
package com.draterio.app.onlinemall.searchgood;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.SearchKeyJumpResult;
import com.draterio.app.baseresource.utils.DataCallBack;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.GoodHotRankBean;
import com.draterio.app.onlinemall.bean.GoodHotRankResult;
import com.draterio.app.onlinemall.bean.GoodSearchTabBean;
import com.draterio.app.onlinemall.bean.GoodSearchTabResult;
import com.draterio.app.onlinemall.bean.MallBoxInfo;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.bean.MallHotSearchInfo;
import com.draterio.app.onlinemall.bean.SearchHotResult;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.search.ArrowFlowLayout;
import com.draterio.app.onlinemall.search.OnlineSearchParam;
import com.draterio.app.onlinemall.searchgood.adapter.SearchTabListAdapter;
import com.draterio.app.onlinemall.searchgood.loader.OnlineSearchDataLoader;
import com.draterio.app.onlinemall.searchgood.loader.OnlineSearchTabDataLoader;
import com.draterio.app.onlinemall.searchgood.presenter.OnlineSearchGoodsPresenter;
import com.draterio.app.onlinemall.utils.NetWorkSearchUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.util.track.data.SearchData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果
 */
public class MallSearchActivity extends AppCompatActivity implements IUI, IMallGoodsLoadMoreInfo {
    /**
     * Group key returned by preLoad; every PreLoader call here, the presenter and the box manager
     * use it, and onDestroy ends the group with it.
     */
    private int mKey;
    private OnlineSearchGoodsPresenter mPresenter;
    private LinearLayout mLlBack;
    private TextView mEtSearch;
    private RecyclerView mRecyclerView;
    /**
     * Raw JSON from the "param" extra; mSearchParam is parsed from it.
     */
    private String mParam;
    private NestedScrollView view_empty;
    private SmartRefreshLayout mRefreshView;
    private RecyclerView.Adapter mAdapter;
    private ArrowFlowLayout hot_flowlayout;
    private LinearLayout mLlHotData;
    /**
     * Page of the next load-more request; each first-page delivery, tab change and new keyword
     * sets it back to 1, and onLoadMore adds one before calling the presenter.
     */
    private int pageNum = 1;
    /**
     * Goods of the latest delivery, either the first page or the last load-more page; onLoadMore
     * does nothing while it is null or empty.
     */
    private List<MallGoodsInfoBean> goodsInfoBeans;
    private MallBoxManagerUi mBoxManagerUi;
    /**
     * Last hot-keyword reply that came back with code 0.
     */
    private SearchHotResult mSearchHotResult;

    private RoundLinearLayout rl_layout_new, rl_layout_hot, rl_layout_rank;
    private RoundRelativeLayout rl_bottom_new, rl_bottom_hot, rl_bottom_rank;
    private TextView tv_title_new, tv_title_hot, tv_title_rank;
    private RecyclerView rv_tab;
    private SearchTabListAdapter searchTabListAdapter;
    /**
     * Category tabs shared with the tab adapter; once filled, index 0 is the "全部" tab with an
     * empty cat_id, followed by the server categories.
     */
    private List<GoodSearchTabBean> tabList = new ArrayList<>();
    /**
     * Index into tabList of the selected tab; its cat_id filters the tab-click refresh and each
     * load-more request.
     */
    private int mCurrentPosition = 0;
    /**
     * Parsed intent parameters; stays null when the extra is missing or empty.
     */
    private OnlineSearchParam mSearchParam;
    /**
     * Passed to each load-more call; set in the goods listener, and true only for a small result
     * (20 or fewer) under a category tab other than "全部".
     */
    private boolean loadRecommend = false;
    //储存封面货品。key为ranking
    private Map<Integer, List<GoodHotRankBean>> goodListMap = new HashMap<>();

    /**
     * Order matters: the preload key must exist before the presenter is built with it, the
     * presenter must exist before initView asks it for the adapter, and the listeners are
     * registered only after the views they touch have been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParams_2 also fills mSearchParam; a missing or empty extra passes null to preLoad.
        mKey = OnlineSearchGoodsPresenter.preLoad(getParams_2());
        initPresenter();
        setContentView(R.layout.mall_search_goods_view);
        LwUMPushUtil.onAppStart(this);
        initView();
        initListener();
    }

    /**
     * SearchData.currentEnter is shared static state, so it is set back to this screen's entry
     * each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSearchParam != null) {
            SearchData.currentEnter = mSearchParam.enter;
        }
        if (mBoxManagerUi != null) mBoxManagerUi.setShopInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finds the views, keeps pull and load-more off until goods arrive, sets the title from
     * mSearchParam (empty text when there is none) and wires the tab bar and the goods list.
     */
    private void initView() {
        mEtSearch = (TextView) findViewById(R.id.tv_search);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        rv_tab = (RecyclerView) findViewById(R.id.rv_tab);
        view_empty = (NestedScrollView) findViewById(R.id.view_empty);
        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        hot_flowlayout = (ArrowFlowLayout) findViewById(R.id.hot_flowlayout);
        mLlHotData = (LinearLayout) findViewById(R.id.ll_hot_data);
        rl_bottom_new = findViewById(R.id.rl_bottom_new);
        rl_bottom_hot = findViewById(R.id.rl_bottom_hot);
        rl_bottom_rank = findViewById(R.id.rl_bottom_rank);
        rl_layout_new = findViewById(R.id.rl_layout_new);
        rl_layout_hot = findViewById(R.id.rl_layout_hot);
        rl_layout_rank = findViewById(R.id.rl_layout_rank);
        tv_title_new = findViewById(R.id.tv_title_new);
        tv_title_hot = findViewById(R.id.tv_title_hot);
        tv_title_rank = findViewById(R.id.tv_title_rank);
        initRefreshView();

        /**填充搜索标题*/
        if (mSearchParam != null && !TextUtils.isEmpty(mSearchParam.mTitle)) {
            mEtSearch.setText(mSearchParam.mTitle);
        } else {
            mEtSearch.setText("");
        }
        rv_tab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A tab click moves the selection flag, restarts paging and refreshes only the goods
        // loader with that tab's cat_id; clicking the already selected tab does nothing. Example:
        // moving from 0 to 2 clears flag 0, sets flag 2 and asks for page 1 of
        // tabList.get(2).cat_id.
        searchTabListAdapter = new SearchTabListAdapter(this, tabList, new SearchTabListAdapter.OnTabClickListener() {
            @Override
            public void onClick(int pos) {
                if (mCurrentPosition == pos) return;
                tabList.get(mCurrentPosition).is_select = false;
                tabList.get(pos).is_select = true;
                searchTabListAdapter.notifyDataSetChanged();
                mCurrentPosition = pos;
                pageNum = 1;
                OnlineSearchDataLoader searchDataLoader = (OnlineSearchDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "OnlineSearchDataLoader");
                // The cat_id is set on the loader before the refresh so the refreshed request
                // carries it.
                searchDataLoader.setTabCatId(tabList.get(pos).cat_id);
                PreLoader.refresh(mKey, "OnlineSearchDataLoader");
            }
        });
        rv_tab.setAdapter(searchTabListAdapter);

        // The adapter comes from the presenter, which also receives the floor data in
        // onCombineRequestInflateUI; onUIReady is called only once the list holds that adapter.
        mAdapter = mPresenter.getAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        // Built once, with the same key as the loaders.
        if (mBoxManagerUi == null) {
            mBoxManagerUi = new MallBoxManagerUi(mKey, this);
        }

        OmViewUtils.setStatusBar(MallSearchActivity.this);
    }

    /**
     * Reads the "param" extra and, when it is non-empty, parses it into mSearchParam; returns the
     * raw JSON, or null for a missing or empty extra. It runs twice during onCreate, so
     * mSearchParam is parsed twice from the same string.
     */
    private String getParams_2() {
        mParam = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(mParam)) {
            mSearchParam = new Gson().fromJson(mParam, OnlineSearchParam.class);
        }
        return !TextUtils.isEmpty(mParam) ? mParam : null;
    }

    /**
     * Builds the presenter only once with the preload key and the parameters, then binds it to
     * this activity on every call.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new OnlineSearchGoodsPresenter(mKey, getParams_2(), this);
        }

        mPresenter.bindActivity(this);
    }

    private void initListener() {
        // Tapping the search text marks the search as typed, reopens the search input page with
        // the current call id, category ids, title, entry and type, and closes this screen.
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SearchData.typeSearch();
                SearchData.enterSearchResult();
                OmViewUtils.openSearchCatIds(MallSearchActivity.this,
                        mSearchParam.mCallId,
                        mSearchParam.mCatIds,
                        mSearchParam.mTitle,
                        SearchData.currentEnter,
                        SearchData.currentType);
                finish();
            }
        });
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // First page of goods from the OnlineSearchDataLoader member of the group; it arrives on
        // first load, after a tab change and after a new keyword.
        PreLoader.listenData(mKey, new GroupedDataListener<MallGoodsListBean>() {
            @Override
            public void onDataArrived(MallGoodsListBean data) {
                // Any fresh first page restarts paging.
                pageNum = 1;
                // Offline, the list is hidden and nothing else is changed.
                if (!NetUtil.checkNet(MallSearchActivity.this)) {
                    mRefreshView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRefreshView, View.GONE);
                    return;
                }
                if (data != null && data.lists != null) {
                    goodsInfoBeans = data.lists;
                }
                // No goods: the empty view with hot keywords and rankings takes the list's place
                // and load-more is turned off.
                if (goodsInfoBeans == null || goodsInfoBeans.size() == 0) {
                    initEmptyView();
                    mRefreshView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRefreshView, View.GONE);
                    mRefreshView.setEnableLoadMore(false);
                    // Tracking gets "否" here and "是" in the other branch as the found-results
                    // flag.
                    TraceUtil.searchSuccess(SearchData.currentEnter, mSearchParam.mTitle, SearchData.currentType, "否");
                } else {
                    view_empty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view_empty, View.GONE);
                    TraceUtil.searchSuccess(SearchData.currentEnter, mSearchParam.mTitle, SearchData.currentType, "是");
                    mRefreshView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mRefreshView, View.VISIBLE);
                    // resetNoMoreData clears the no-more-data state left by an earlier query so
                    // the new result can page again.
                    mRefreshView.setEnableLoadMore(true);
                    mRefreshView.resetNoMoreData();
                    // Example: search_count "12" with 12 goods under tab 2 sets loadRecommend; the
                    // same result under "全部" (position 0), or a count of "35", clears it.
                    if (data != null && data.lists != null && !TextUtils.isEmpty(data.search_count)
                            && Integer.valueOf(data.search_count) <= 20 && data.lists.size() > 0 && mCurrentPosition > 0) {
                        loadRecommend = true;
                    } else {
                        loadRecommend = false;
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "OnlineSearchDataLoader";
            }
        });
        // Category tabs from the OnlineSearchTabDataLoader member; a reply without code 0 or
        // without categories leaves the tab bar and tabList as they were.
        PreLoader.listenData(mKey, new GroupedDataListener<GoodSearchTabResult>() {
            @Override
            public void onDataArrived(GoodSearchTabResult data) {
                if (data.code == 0 && data.categorys != null && data.categorys.size() > 0) {
                    rv_tab.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_tab, View.VISIBLE);
                    GoodSearchTabBean tabBean = new GoodSearchTabBean();
                    tabBean.cat_id = "";
                    tabBean.cat_name = "全部";
                    tabBean.is_select = true;
                    // Each delivery replaces the old tabs, and the selection goes back to "全部".
                    tabList.clear();
                    mCurrentPosition = 0;
                    tabList.add(tabBean);
                    tabList.addAll(data.categorys);
                    searchTabListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public String keyInGroup() {
                return "OnlineSearchTabDataLoader";
            }
        });
    }

    /**
     * Shown when a search finds no goods: the empty view is made visible, then the hot keywords
     * are requested, and the ranking boards too until they have been loaded once.
     */
    private void initEmptyView() {
        view_empty.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view_empty, View.VISIBLE);
        // Hot keywords are fetched on every empty result, so the flow layout is rebuilt each time.
        requestHotType();
        if (goodListMap.isEmpty()) {
            requestNewSearch();
        }
    }

    /**
     * Pull-to-refresh stays off for the life of the screen; load-more is turned on by the goods
     * listener when a first page has goods.
     */
    private void initRefreshView() {
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Missing or empty goods from the latest page mean there is nothing further to ask
                // for.
                if (goodsInfoBeans == null || goodsInfoBeans.size() == 0) {
                    return;
                }
                ++pageNum;
                // Asks for the next page under the selected tab's cat_id, or an empty cat_id
                // before any tabs exist; onSuccess and onFailed below close the load-more state.
                mPresenter.onLoadLoveArticles(pageNum, tabList.isEmpty() ? "" : tabList.get(mCurrentPosition).cat_id, loadRecommend);
            }
        });
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combineData) {
        mPresenter.notifyDataChanged(combineData);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the preload group for mKey, then has the box manager tear down its view.
        PreLoader.destroy(mKey);
        mBoxManagerUi.onDestroyView();
    }

    /**
     * Result of a load-more page. goodsInfoBeans now holds that page only, so an empty page both
     * shows the no-more-data state and makes later onLoadMore calls return early. Example: page 3
     * with 0 goods finishes loading after 100 ms and marks no more data until the next first-page
     * delivery calls resetNoMoreData.
     */
    @Override
    public void onSuccess(MallGoodsListBean mallGoodsListBean) {
        goodsInfoBeans = mallGoodsListBean.lists;
        if (goodsInfoBeans != null && goodsInfoBeans.size() > 0) {
            mRefreshView.finishLoadMore();
        } else {
            mRefreshView.finishLoadMore(100);
            mRefreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFailed(String message) {
        mRefreshView.finishLoadMore();
    }

    /**
     * 获取热搜
     */
    public void requestHotType() {
        // Asks for hot keywords only, without categories, up to 100 entries.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resp_hot", true);
            jsonObject.put("resp_cat", false);
            jsonObject.put("page_size", 100);
        } catch (JSONException e) {
        }
        // On a code 0 reply the hot section is hidden when the list is empty and otherwise rebuilt
        // as type 2 chips; failures leave the section as it was.
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.hot",
                jsonObject.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cCResult, String result) {
                        SearchHotResult _result = new Gson().fromJson(result, SearchHotResult.class);
                        if (_result.code == 0) {
                            mSearchHotResult = _result;
                            if (mSearchHotResult.all_hot == null || mSearchHotResult.all_hot.size() == 0) {
                                mLlHotData.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mLlHotData, View.GONE);
                                return;
                            }
                            mLlHotData.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mLlHotData, View.VISIBLE);
                            List<MallBoxInfo> hotTitleData = getHotData(mSearchHotResult.all_hot);
                            setFlowLayout(hot_flowlayout, hotTitleData, 2);
                        }
                    }

                    @Override
                    public void onFailed(CCResult cCResult) {

                    }

                    @Override
                    public void onFinally(CCResult cCResult) {

                    }
                });
    }

    /**
     * Turns hot entries into chips in the same order; the first four (indexes 0 to 3) carry the
     * hot icon. Example: six titles give six chips, four of them marked. A null or empty input
     * gives an empty list.
     */
    private List<MallBoxInfo> getHotData(List<MallHotSearchInfo> dataList) {
        List<MallBoxInfo> mSearchThemeList = new ArrayList<>();
        if (dataList == null || dataList.size() == 0) {
            return mSearchThemeList;
        }
        for (int i = 0; i < dataList.size(); i++) {
            MallBoxInfo mSearchTheme = new MallBoxInfo(dataList.get(i).title);
            if (i < 4) {
                mSearchTheme.isShowHot = true;
            }
            mSearchThemeList.add(mSearchTheme);
        }
        return mSearchThemeList;
    }

    /**
     * Draws the chips and manages the expand arrow. strings is changed in place as the arrow entry
     * is inserted and removed, so click positions index the list as drawn. An empty type 1 list is
     * skipped, while type 2 draws even an empty list; type also picks the search type recorded on
     * a chip click.
     */
    private void setFlowLayout(ArrowFlowLayout flowlayout, List<MallBoxInfo> strings, int type) {
        if (type == 1) {
            if (strings == null || strings.size() == 0) {
                return;
            }
        }
        setFlowLayoutArrow(flowlayout, strings);
        // Posted so it runs after the layout pass; if getLastGoneView returns a view, a collapsed
        // arrow is inserted at the index held in that view's tag and the chips are redrawn, and
        // since setFlowLayoutArrow stops at the arrow, entries after it are not drawn.
        flowlayout.post(new Runnable() {
            @Override
            public void run() {
                View lastView = flowlayout.getLastGoneView();
                if (lastView != null) {
                    int tag = (int) lastView.getTag();
                    Log.e("licc", "tag=" + tag);
                    MallBoxInfo theme = new MallBoxInfo();
                    theme.mName = "箭头";
                    theme.showAll = false;
                    strings.add(tag, theme);
                    setFlowLayoutArrow(flowlayout, strings);
                }
            }
        });
        flowlayout.setOnTagClickListener(new ArrowFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                Log.e("licc", "onTagClick position=" + position);
                MallBoxInfo theme = strings.get(position);
                if (theme.mName.equals("箭头")) {
                    // An expanded arrow is removed, the limit is turned back on and the collapsed
                    // arrow is placed again after layout, as in the first draw.
                    if (theme.showAll) {
                        strings.remove(position);
                        flowlayout.setLimit(true);
                        setFlowLayoutArrow(flowlayout, strings);
                        flowlayout.post(new Runnable() {
                            @Override
                            public void run() {
                                View lastView = flowlayout.getLastGoneView();
                                if (lastView != null) {
                                    int tag = (int) lastView.getTag();
                                    MallBoxInfo arrowTheme = new MallBoxInfo();
                                    arrowTheme.mName = "箭头";
                                    arrowTheme.showAll = false;
                                    strings.add(tag, arrowTheme);
                                    setFlowLayoutArrow(flowlayout, strings);
                                }
                            }
                        });
                    } else {
                        // A collapsed arrow is removed, the limit is lifted and an expanded arrow
                        // is appended at the end, so every chip is drawn before it.
                        strings.remove(position);
                        flowlayout.setLimit(false);

                        MallBoxInfo arrowTheme = new MallBoxInfo();
                        arrowTheme.mName = "箭头";
                        arrowTheme.showAll = true;
                        strings.add(arrowTheme);
                        setFlowLayoutArrow(flowlayout, strings);
                    }
                } else {
                    // A keyword chip records the key and the search type (hot for type 2, history
                    // otherwise) and asks the server whether the key links to a page of its own.
                    SearchData.setSearchKey(theme.mName);
                    if (type == 2) {
                        SearchData.typeHot();
                    } else {
                        SearchData.typeHistory();
                    }
                    NetWorkSearchUtils.searchKeyJump(MallSearchActivity.this, SearchData.searchKey, new DataCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            SearchKeyJumpResult jumpResult = new Gson().fromJson(result, SearchKeyJumpResult.class);
                            // A func_page_type in the reply opens that linked page; no link, or a
                            // failed request, reruns the search on this screen.
                            if (jumpResult.data != null && !TextUtils.isEmpty(jumpResult.data.func_page_type)) {
                                LwJumpUtil.startLinkType(MallSearchActivity.this, jumpResult.data.func_page_type,
                                        jumpResult.data.func_page_url, "", "");
                            } else {
                                openSearchGoods(SearchData.searchKey, SearchData.currentEnter, SearchData.currentType);
                            }
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            openSearchGoods(SearchData.searchKey, SearchData.currentEnter, SearchData.currentType);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reruns the search in place: updates the shown title, refreshes the tab loader with the
     * keyword, then restarts the goods loader from page 1 with the keyword. mCurrentPosition and
     * tabList are reset by the tab listener, and only when the new tabs arrive with categories.
     */
    public void openSearchGoods(String keyword, String enter, String type) {
        mSearchParam.mTitle = keyword;
        mEtSearch.setText(mSearchParam.mTitle);

        OnlineSearchTabDataLoader tabDataLoader = (OnlineSearchTabDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "OnlineSearchTabDataLoader");
        tabDataLoader.setSearchKeyData(keyword);
        PreLoader.refresh(mKey, "OnlineSearchTabDataLoader");

        pageNum = 1;
        OnlineSearchDataLoader currentLoader = (OnlineSearchDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "OnlineSearchDataLoader");
        currentLoader.setSearchKeyData(keyword);
        // The new tabs start on "全部", so the goods are asked for without the old tab's category.
        currentLoader.setTabCatId("");
        PreLoader.refresh(mKey, "OnlineSearchDataLoader");
    }

    /**
     * Rebuilds the layout from strings in order, one chip per keyword, and stops after drawing the
     * first arrow entry, so the arrow's index in strings equals its child index.
     */
    private void setFlowLayoutArrow(ArrowFlowLayout flowlayout, List<MallBoxInfo> strings) {
        flowlayout.removeAllViews();
        for (int i = 0; i < strings.size(); i++) {
            MallBoxInfo theme = strings.get(i);
            if (!theme.mName.equals("箭头")) {
                // Inflated without a parent, so the margins are set only after addView has given
                // the view layout params from the flow layout.
                View view = getLayoutInflater().inflate(R.layout.mall_box_item, null, false);
                TextView tvBox = view.findViewById(R.id.tv_box);
                ImageView ivHot = view.findViewById(R.id.iv_hot);
                tvBox.setText(theme.mName);
                if (theme.isShowHot) {
                    ivHot.setVisibility(View.VISIBLE);
                } else {
                    ivHot.setVisibility(View.GONE);
                }
                flowlayout.addView(view);
                ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                viewLayoutParams.setMargins(UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5), UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5));
                view.setLayoutParams(viewLayoutParams);
            } else {
                ImageView imageView = new ImageView(MallSearchActivity.this);
                // Up icon when the list is expanded and a tap collapses it; down icon when
                // collapsed and a tap expands it.
                if (theme.showAll) {
                    imageView.setImageResource(R.mipmap.flow_arrow_top);
                } else {
                    imageView.setImageResource(R.mipmap.flow_arrow_bottom);
                }
                imageView.setBackgroundResource(R.drawable.mall_box_bg);
                imageView.setPadding(UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 12));
                flowlayout.addView(imageView);
                ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                viewLayoutParams.setMargins(UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5), UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5));
                imageView.setLayoutParams(viewLayoutParams);
                // Nothing after the arrow is drawn.
                break;
            }
        }
    }

    /*
     * 获取商品排行榜
     * */
    public void requestNewSearch() {
        // Asks for the first page of 10 ranking goods for platform "1"; all values are sent as
        // strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "1");
            jsonObject.put("page_index", "1");
            jsonObject.put("page_size", "10");
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.portal.goods.hotranking.appGoodHotRanking",
                jsonObject.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult cCResult, String result) {
                        // Empty bodies are ignored; only a code 0 reply draws the boards.
                        if (TextUtils.isEmpty(result)) return;
                        Log.e("licc", "requestNewSearch=" + result);
                        GoodHotRankResult _result = new Gson().fromJson(result, GoodHotRankResult.class);
                        if (_result.code == 0) {
                            initBottomView(_result);
                        }
                    }

                    @Override
                    public void onFailed(CCResult cCResult) {

                    }

                    @Override
                    public void onFinally(CCResult cCResult) {

                    }
                });
    }


    /**
     * Files each non-empty board list under the ranking of its first item, then places boards by
     * ranking_name_list: ranking_id picks the list and ranking_sort picks the slot. Example: an
     * entry with ranking_id 7 and ranking_sort 2 draws the list whose first item has ranking 7
     * into the second slot. Lists sharing a ranking overwrite each other in the order view, order,
     * new, and a ranking_id with no list is skipped by addFirstView.
     */
    private void initBottomView(GoodHotRankResult result) {
        if (result.view_ranking_list != null && result.view_ranking_list.size() > 0) {
            goodListMap.put(result.view_ranking_list.get(0).ranking, result.view_ranking_list);
        }
        if (result.order_ranking_list != null && result.order_ranking_list.size() > 0) {
            goodListMap.put(result.order_ranking_list.get(0).ranking, result.order_ranking_list);
        }
        if (result.new_ranking_list != null && result.new_ranking_list.size() > 0) {
            goodListMap.put(result.new_ranking_list.get(0).ranking, result.new_ranking_list);
        }
        if (result.ranking_name_list != null && result.ranking_name_list.size() > 0) {
            for (int i = 0; i < result.ranking_name_list.size(); i++) {
                int ranking_id = result.ranking_name_list.get(i).ranking_id;
                addFirstView(result.ranking_name_list.get(i).ranking_sort, goodListMap.get(ranking_id));
            }
        }
    }

    /**
     * Shows the slot for ranking 1, 2 or 3, titles it with the first item's ranking_name and adds
     * one numbered row per goods item; names containing "新品" get the new icon, others the hot
     * icon. Any other ranking value shows no slot and adds no rows.
     */
    private void addFirstView(int ranking, List<GoodHotRankBean> bottomList) {
        if (bottomList == null || bottomList.size() == 0) {
            return;
        }
        if (ranking == 1) {
            rl_bottom_new.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_bottom_new, View.VISIBLE);
            tv_title_new.setText(bottomList.get(0).ranking_name);
            if (bottomList.get(0).ranking_name.contains("新品")) {
                UnitUtil.setDrawableRight(MallSearchActivity.this, tv_title_new, R.mipmap.icon_sc_new, UIUtil.dip2px(this, 5));
            } else {
                UnitUtil.setDrawableRight(MallSearchActivity.this, tv_title_new, R.mipmap.icon_sc_hot, UIUtil.dip2px(this, 5));
            }
        } else if (ranking == 2) {
            rl_bottom_hot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_bottom_hot, View.VISIBLE);
            tv_title_hot.setText(bottomList.get(0).ranking_name);
            if (bottomList.get(0).ranking_name.contains("新品")) {
                UnitUtil.setDrawableRight(MallSearchActivity.this, tv_title_hot, R.mipmap.icon_sc_new, UIUtil.dip2px(this, 5));
            } else {
                UnitUtil.setDrawableRight(MallSearchActivity.this, tv_title_hot, R.mipmap.icon_sc_hot, UIUtil.dip2px(this, 5));
            }
        } else if (ranking == 3) {
            rl_bottom_rank.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_bottom_rank, View.VISIBLE);
            tv_title_rank.setText(bottomList.get(0).ranking_name);
            if (bottomList.get(0).ranking_name.contains("新品")) {
                UnitUtil.setDrawableRight(MallSearchActivity.this, tv_title_rank, R.mipmap.icon_sc_new, UIUtil.dip2px(this, 5));
            } else {
                UnitUtil.setDrawableRight(MallSearchActivity.this, tv_title_rank, R.mipmap.icon_sc_hot, UIUtil.dip2px(this, 5));
            }
        }
        for (int i = 0; i < bottomList.size(); i++) {
            GoodHotRankBean bean = bottomList.get(i);
            View rankView = LayoutInflater.from(MallSearchActivity.this).inflate(R.layout.good_layout_rank_view, null);
            LwImageView iv_pic = rankView.findViewById(R.id.iv_pic);
            RoundTextView tv_tag = rankView.findViewById(R.id.tv_tag);
            TextView tv_title = rankView.findViewById(R.id.tv_title);
            // list_image holds comma-separated URLs; only the first is loaded, with a plain color
            // on error.
            String[] imgArr = bean.list_image.split(",");
            if (imgArr.length > 0) {
                Glide.with(MallSearchActivity.this).load(imgArr[0]).error(R.color.c_F7F7F7).into(iv_pic);
            }
            // Rows are numbered from 1; the first two get their own badge colors and the rest
            // share a third.
            tv_tag.setText(String.valueOf(i + 1));
            if (i == 0) {
                tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(MallSearchActivity.this, R.color.rc_ff5630));
            } else if (i == 1) {
                tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(MallSearchActivity.this, R.color.rc_ffc423));
            } else {
                tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(MallSearchActivity.this, R.color.rc_97a7cf));
            }
            tv_title.setText(bean.title);
            // A row tap records the search-top source with the board name and opens the goods
            // detail by style_num_id.
            rankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    GoodsFromPageData.setTypeSearchTop();
                    GoodsFromPageData.setFromArea(bean.ranking_name);
                    LwJumpUtil.startGoodsDetailInfo(MallSearchActivity.this, bean.style_num_id);
                }
            });
            // Rows are appended to the slot, so each call adds to what is already there.
            if (ranking == 1) {
                rl_layout_new.addView(rankView);
            } else if (ranking == 2) {
                rl_layout_hot.addView(rankView);
            } else if (ranking == 3) {
                rl_layout_rank.addView(rankView);
            }
        }
    }

}
