/*
 * Runs the mall search screen: a keyword box with live suggestions, hot-word and history chips,
 * and up to three ranking lists at the bottom. On creation it loads cached history, asks
 * OnlineSearchPresenter for hot words and rankings, and fills the box from an optional JSON
 * "param" extra; the presenter answers through the IMallSearchView callbacks. Typing requests
 * suggestions and swaps the history area for the suggestion list. Submitting, picking a suggestion
 * or tapping a chip first asks NetWorkSearchUtils.searchKeyJump whether the keyword opens a link
 * page; otherwise openSearchGoods records it as the newest history entry, saves it and moves on to
 * the results list. The keyword and its input type pass through the static SearchData fields,
 * which those callbacks read back when they navigate.
 */
package com.draterio.app.onlinemall.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.SearchKeyJumpResult;
import com.draterio.app.baseresource.utils.DataCallBack;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.GoodHotRankBean;
import com.draterio.app.onlinemall.bean.GoodHotRankResult;
import com.draterio.app.onlinemall.bean.MallBoxInfo;
import com.draterio.app.onlinemall.bean.MallHistoryInfo;
import com.draterio.app.onlinemall.bean.MallHotSearchInfo;
import com.draterio.app.onlinemall.bean.MallSearchResult;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.bean.SearchHotResult;
import com.draterio.app.onlinemall.goodlist.presenter.IMallSearchView;
import com.draterio.app.onlinemall.utils.NetWorkSearchUtils;
import com.draterio.app.onlinemall.utils.OmBoxUtil;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.util.track.data.SearchData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Activity that is also the presenter's view. The history chips, the hot chips and the suggestion
 * list share one screen area. setHistoryVisible decides which of them is shown.
 */
public class OnlineSearchActivity extends AppCompatActivity implements IMallSearchView {

    //头部参数 Linery
    private LinearLayout mLlHistory;
    private EditText mEtSearch;
    private ImageView mImDelete;
    private TextView mTvCancel;
    //热词搜索 Linery
    private LinearLayout mLlHotData;
    private ArrowFlowLayout hot_flowlayout;
    //历史搜索 linery
    private ImageView mImHistory;
    private ArrowFlowLayout history_flowlayout;
    private LinearLayout mHistoryData;

    //底部记录数据
    private LinearLayout ll_bottom_layout;
    private RoundRelativeLayout rl_bottom_new;
    private RoundRelativeLayout rl_bottom_hot;
    private RoundRelativeLayout rl_bottom_rank;
    private RoundLinearLayout rl_layout_new;
    private RoundLinearLayout rl_layout_hot;
    private RoundLinearLayout rl_layout_rank;
    private TextView tv_title_new;
    private TextView tv_title_hot;
    private TextView tv_title_rank;

    //联想数据
    private ListView mLsView;

    //热类别
    private RecyclerView rv_hot_type;

    //联想分析使用
    private FlexboxLayoutManager mLayoutManager;
    private FlexboxLayoutManager mHotManager;
    private FlexboxLayoutManager mHotTypeManager;
    private MallSearchAdapter mSearchAdapter;
    private OnlineBoxAdapter mHotAdapter;
    private OnlineBoxAdapter mHotTypeAdapter;
    private RecyclerView mRvHotBox;
    private RecyclerView mRvFlexBox;

    /**
     * Created once in initPresenter. It must exist before setSearchParams runs, because that
     * method may call onSearchData at once.
     */
    private OnlineSearchPresenter mSearchPresenter;
    private SearchHotResult mSearchHotResult;
    /**
     * Parsed from the "param" extra, or built empty with only enter set from the "source" extra.
     * The listeners read mSearchParam.enter without a null check, so they rely on setSearchParams
     * having assigned it.
     */
    private OnlineSearchParam mSearchParam;

    /**
     * Raw JSON from the "param" intent extra. It is kept only to feed Gson in setSearchParams.
     */
    private String mParam;

    //历史数据
    private List<MallBoxInfo> historyDatas = new ArrayList<>();
    /**
     * Ranking lists keyed by the ranking value of each list's first element. initBottomView then
     * looks them up by ranking_id from ranking_name_list.
     */
    private Map<Integer, List<GoodHotRankBean>> goodListMap = new HashMap<>();

    /**
     * Cached history wrapper from OmBoxUtil. openSearchGoods points its mBoxInfos at historyDatas
     * before saving. Clearing history sets it to null, so the next search builds a new one.
     */
    private MallHistoryInfo mHistoryInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_search_view);
        LwUMPushUtil.onAppStart(this);
        // Order matters. Views must exist before the presenter step sets the list adapter. The
        // presenter must exist before setSearchParams may start a search. The text watcher is
        // added last, so the title placed by setSearchParams does not fire afterTextChanged a
        // second time.
        initView();
        initPresenter();
        setSearchParams();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // Only looks up views from mall_search_view. Adapters and listeners are attached later in
        // initPresenter and initListener.
        mEtSearch = findViewById(R.id.et_search);
        mImDelete = findViewById(R.id.im_delete);
        mTvCancel = findViewById(R.id.tv_cancel);

        //热门搜索
        mLlHotData = findViewById(R.id.ll_hot_data);
        hot_flowlayout = findViewById(R.id.hot_flowlayout);

        //历史搜索
        mImHistory = findViewById(R.id.im_history);
        history_flowlayout = findViewById(R.id.history_flowlayout);
        mHistoryData = findViewById(R.id.ll_history_data);

        //底部数据
        ll_bottom_layout = findViewById(R.id.ll_bottom_layout);
        rl_bottom_new = findViewById(R.id.rl_bottom_new);
        rl_bottom_hot = findViewById(R.id.rl_bottom_hot);
        rl_bottom_rank = findViewById(R.id.rl_bottom_rank);
        rl_layout_new = findViewById(R.id.rl_layout_new);
        rl_layout_hot = findViewById(R.id.rl_layout_hot);
        rl_layout_rank = findViewById(R.id.rl_layout_rank);
        tv_title_new = findViewById(R.id.tv_title_new);
        tv_title_hot = findViewById(R.id.tv_title_hot);
        tv_title_rank = findViewById(R.id.tv_title_rank);

        //联想分析
        mLsView = findViewById(R.id.ls_view);
        mLlHistory = findViewById(R.id.ll_history);


        OmViewUtils.setStatusBar(OnlineSearchActivity.this);
    }

    /**
     * 设置底部界面数据
     */
    private void initBottomView(GoodHotRankResult baseResult) {
        // Each of the view, order and new ranking lists is stored only when it is non-empty. Its
        // key is the ranking of its first element, so a list whose elements share one ranking
        // value lands under that id.
        List<GoodHotRankBean> goodViewList = baseResult.view_ranking_list;
        if (goodViewList != null && goodViewList.size() > 0) {
            goodListMap.put(baseResult.view_ranking_list.get(0).ranking, baseResult.view_ranking_list);
        }
        List<GoodHotRankBean> goodOrderList = baseResult.order_ranking_list;
        if (goodOrderList != null && goodOrderList.size() > 0) {
            goodListMap.put(baseResult.order_ranking_list.get(0).ranking, baseResult.order_ranking_list);
        }
        List<GoodHotRankBean> goodNewList = baseResult.new_ranking_list;
        if (goodNewList != null && goodNewList.size() > 0) {
            goodListMap.put(baseResult.new_ranking_list.get(0).ranking, baseResult.new_ranking_list);
        }

        //按排序添加一级数据标签
        if (baseResult.ranking_name_list != null && baseResult.ranking_name_list.size() > 0) {
            // ranking_name_list decides placement. An entry with ranking_id 7 and ranking_sort 2
            // sends the list stored under key 7 into the middle ("hot") slot. An id with no stored
            // list gives null, which addFirstView ignores.
            for (int i=0; i<baseResult.ranking_name_list.size(); i++) {
                int ranking = baseResult.ranking_name_list.get(i).ranking_id;
                int sort = baseResult.ranking_name_list.get(i).ranking_sort;
                List<GoodHotRankBean> dataList = goodListMap.get(ranking);
                addFirstView(sort, dataList);
            }
        }
    }
    /**
     * Fills one of three fixed bottom columns, chosen by sort (1, 2 or 3). It shows the column
     * header titled with the first item's ranking_name, then appends one row per item.
     */
    private void addFirstView(int sort, List<GoodHotRankBean> list) {
        // An empty or missing list leaves its column hidden.
        if (list == null || list.size() == 0) return;
        // For a sort outside 1 to 3 no header is shown. The rows below are still inflated but
        // added to no container.
        if(sort == 1){
            rl_bottom_new.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_bottom_new, View.VISIBLE);
            tv_title_new.setText(list.get(0).ranking_name);
            // A title containing "新品" gets the icon_sc_new drawable on its right, and any other
            // title gets icon_sc_hot. Both sit 5dp from the text.
            if(list.get(0).ranking_name.contains("新品")) {
                UnitUtil.setDrawableRight(this, tv_title_new, R.mipmap.icon_sc_new, UIUtil.dip2px(this, 5));
            }else{
                UnitUtil.setDrawableRight(this, tv_title_new, R.mipmap.icon_sc_hot,  UIUtil.dip2px(this, 5));
            }
        }else if(sort == 2){
            rl_bottom_hot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_bottom_hot, View.VISIBLE);
            tv_title_hot.setText(list.get(0).ranking_name);
            if(list.get(0).ranking_name.contains("新品")) {
                UnitUtil.setDrawableRight(this, tv_title_hot, R.mipmap.icon_sc_new, UIUtil.dip2px(this, 5));
            }else{
                UnitUtil.setDrawableRight(this, tv_title_hot, R.mipmap.icon_sc_hot,  UIUtil.dip2px(this, 5));
            }
        }else if(sort == 3){
            rl_bottom_rank.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_bottom_rank, View.VISIBLE);
            tv_title_rank.setText(list.get(0).ranking_name);
            if(list.get(0).ranking_name.contains("新品")) {
                UnitUtil.setDrawableRight(this, tv_title_rank, R.mipmap.icon_sc_new, UIUtil.dip2px(this, 5));
            }else{
                UnitUtil.setDrawableRight(this, tv_title_rank, R.mipmap.icon_sc_hot,  UIUtil.dip2px(this, 5));
            }
        }

        // Rows are appended in list order, so the list's order is the displayed rank. Index 0 is
        // labelled 1.
        for (int i=0; i<list.size(); i++) {
            GoodHotRankBean goodHotRankBean = list.get(i);
            final View itemView = LayoutInflater.from(this).inflate(R.layout.good_layout_rank_view, null);
            LwImageView iv_pic = itemView.findViewById(R.id.iv_pic);
            RoundTextView tv_tag = itemView.findViewById(R.id.tv_tag);
            TextView tv_title = itemView.findViewById(R.id.tv_title);

            // list_image holds comma-separated URLs and only the first is loaded. split drops
            // trailing empty strings, so a value made only of commas gives zero elements, and the
            // length guard then skips loading.
            String[] imgList = goodHotRankBean.list_image.split(",");
            if(imgList.length > 0) {
                Glide.with(OnlineSearchActivity.this)
                        .load(imgList[0])
                        .error(R.color.c_F7F7F7)
                        .into(iv_pic);
            }
            //排名角标：前两名使用特殊颜色
            tv_tag.setText(String.valueOf(i+1));
            if(i == 0){
                int colorId = R.color.rc_ff5630;
                tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(this, colorId));
            }else if(i == 1){
                int colorId = R.color.rc_ffc423;
                tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(this, colorId));
            }else{
                int colorId = R.color.rc_97a7cf;
                tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(this, colorId));
            }
            tv_title.setText(goodHotRankBean.title);
            // Tapping a row marks the source as the search-top area with the ranking name, then
            // opens goods detail by style_num_id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    GoodsFromPageData.setTypeSearchTop();
                    GoodsFromPageData.setFromArea(goodHotRankBean.ranking_name);
                    LwJumpUtil.startGoodsDetailInfo(OnlineSearchActivity.this, goodHotRankBean.style_num_id);
                }
            });
            // Uses the same sort switch as the header, so rows always go into the column whose
            // header was just shown.
            if(sort == 1) {
                rl_layout_new.addView(itemView);
            }else if(sort == 2) {
                rl_layout_hot.addView(itemView);
            }else if(sort == 3) {
                rl_layout_rank.addView(itemView);
            }

        }

    }

    /**
     * 设置参数使用
     */
    private void setSearchParams() {
        // With a non-empty "param" extra, all fields including enter come from the JSON, and the
        // "source" extra is ignored. Without it, only enter is filled, from "source".
        mParam = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(mParam)) {
            Gson gson = new Gson();
            mSearchParam = gson.fromJson(mParam, OnlineSearchParam.class);
        } else {
            mSearchParam = new OnlineSearchParam();
            mSearchParam.enter = getIntent().getStringExtra("source");
        }
        // A preset title is written into the box with the cursor at its end, and a suggestion
        // request is sent straight away. The text watcher is not attached yet at this point.
        if (mSearchParam != null && !TextUtils.isEmpty(mSearchParam.mTitle)) {
            mEtSearch.setText(mSearchParam.mTitle);
            mEtSearch.setSelection(mSearchParam.mTitle.length());
            mImDelete.setVisibility(View.VISIBLE);
            mSearchPresenter.onSearchData(mSearchParam.mTitle, mSearchParam.enter, mSearchParam.type);
        } else {
            // Without a title the box starts empty with the delete icon hidden.
            mEtSearch.setText("");
            mImDelete.setVisibility(View.GONE);
        }
        // mEnterTitle becomes the hint. onEditorAction also falls back to it as the search key
        // when the user submits an empty box.
        if (mSearchParam != null && !TextUtils.isEmpty(mSearchParam.mEnterTitle)) {
            mEtSearch.setHint(mSearchParam.mEnterTitle);
        }
    }

    /**
     * 初始化加载数据
     */
    private void initPresenter() {
        // Reads cached history first, so getMallBoxInfo below can copy it into historyDatas.
        mHistoryInfo = OmBoxUtil.getInstance().getHistoryInfo(this);
        // Guarded so the presenter and its hot-word request are created only once per activity
        // instance.
        if (mSearchPresenter == null) {
            mSearchPresenter = new OnlineSearchPresenter(this);
            mSearchPresenter.requestHotType();//热词加载

        }
        // The adapter starts with no data. setSearchData replaces its contents on every suggestion
        // result.
        if (mSearchAdapter == null) {
            mSearchAdapter = new MallSearchAdapter(this);
            mSearchAdapter.setMallSearchInfo(null);
            mLsView.setAdapter(mSearchAdapter);
        }


        //历史数据展示
        getMallBoxInfo(mHistoryInfo);
        if (historyDatas == null) {
            setNullData();
        } else {
            // Passes a new list so the arrow sentinel that setFlowLayout inserts never enters
            // historyDatas, which openSearchGoods saves to the cache.
            setFlowLayout(history_flowlayout, new ArrayList<>(historyDatas),1);
        }

        //新品排行榜等数据加载
        mSearchPresenter.requestNewSearch();
    }

    /**
     * 点击事件监听
     */
    private void initListener() {
        //清空输入框
        mImDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Setting empty text fires afterTextChanged. That hides this icon, clears
                // suggestions and shows the history area again.
                mEtSearch.setText("");
            }
        });
        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel closes the screen without saving anything.
                OnlineSearchActivity.this.finish();
            }
        });
        //删除历史搜索记录
        mImHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clears memory, the on-screen chips and the cache together. Passing the now-empty
                // historyDatas makes setFlowLayout hide the section through setNullData.
                mHistoryInfo = null;
                historyDatas.clear();
                setFlowLayout(history_flowlayout, historyDatas,1);
                OmBoxUtil.getInstance().cleanHistoryInfo(OnlineSearchActivity.this);
            }
        });

        //内容进行修改
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * searchKey 搜索框中的关键词
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. Each non-empty value is recorded as an input-type search key
                // and sent to the presenter as a suggestion request.
                String searchKey = s.toString();
                // Results arrive in onSearchSuccess or onSearchError.
                if (searchKey.length() != 0) {
                    mImDelete.setVisibility(View.VISIBLE);
                    SearchData.setSearchKey(searchKey);
                    SearchData.typeInput();
                    //请求联想数据
                    mSearchPresenter.onSearchData(searchKey, mSearchParam.enter,SearchData.currentType);
                } else {
                    // Emptying the box clears the suggestion list and brings back history and
                    // rankings.
                    mImDelete.setVisibility(View.GONE);
                    setSearchData(null);
                    setHistoryVisible(true);
                }
            }
        });
        //点击软键盘内的搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {//取代点击搜索按钮事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard search action and also action id 0 (EditorInfo.IME_NULL),
                // which is what an Enter key press reports.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                    String searchKey = mEtSearch.getText().toString();
                    // When the box is empty, the hint title becomes the key. If both are empty,
                    // SearchData keeps whatever key it held before.
                    if (!TextUtils.isEmpty(searchKey)) {
                        SearchData.setSearchKey(searchKey);
                    } else if (!TextUtils.isEmpty(mSearchParam.mEnterTitle)) {
                        SearchData.setSearchKey(mSearchParam.mEnterTitle);
                    }
                    SearchData.typeInput();
                    // 搜索关键词判断是否为跳转页面  没有则跳搜索列表
                    NetWorkSearchUtils.searchKeyJump(OnlineSearchActivity.this,SearchData.searchKey, new DataCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // When the response names a func_page_type, the link page opens and
                            // this screen stays open. Otherwise the search list opens, and
                            // openSearchGoods also finishes this screen.
                            SearchKeyJumpResult entity = new Gson().fromJson(data,SearchKeyJumpResult.class);
                            if (entity.data != null && !TextUtils.isEmpty(entity.data.func_page_type)) {
                                LwJumpUtil.startLinkType(OnlineSearchActivity.this, entity.data.func_page_type,
                                        entity.data.func_page_url,"","");
                            }else {
                                openSearchGoods(SearchData.searchKey,SearchData.currentEnter, SearchData.currentType);
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            // A failed lookup still performs a normal search, so the user is never
                            // left without a result page.
                            openSearchGoods(SearchData.searchKey,SearchData.currentEnter, SearchData.currentType);
                        }
                    });
                    // Returning true consumes the action, so the keyboard does not also handle it.
                    return true;
                }
                return false;
            }
        });

        //联想数据点击事件
        mLsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Uses the tapped suggestion's title as the key and marks it as a suggestion
                // search before the same jump check used for keyboard search.
                SearchData.setSearchKey(mSearchAdapter.getItem(position).title);
                SearchData.typeSearch();
                SearchData.enterSearchResult();
                // 搜索关键词判断是否为跳转页面  没有则跳搜索列表
                NetWorkSearchUtils.searchKeyJump(OnlineSearchActivity.this,SearchData.searchKey, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        SearchKeyJumpResult entity = new Gson().fromJson(data,SearchKeyJumpResult.class);
                        if (entity.data != null && !TextUtils.isEmpty(entity.data.func_page_type)) {
                            LwJumpUtil.startLinkType(OnlineSearchActivity.this, entity.data.func_page_type,
                                    entity.data.func_page_url,"","");
                        }else {
                            openSearchGoods(SearchData.searchKey,SearchData.currentEnter, SearchData.currentType);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        openSearchGoods(SearchData.searchKey,SearchData.currentEnter, SearchData.currentType);
                    }
                });
            }
        });
    }

    /*
     * 触摸时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Runs before any view gets the touch. Whenever the input method reports active, the
        // keyboard is hidden on every touch anywhere on the screen, and the event is then passed
        // on unchanged.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = manager.isActive();
        if (isOpen) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    //销毁时隐藏键盘
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again on destroy, since the screen may close while it is still
        // showing.
        OmViewUtils.hideSoftInput(this);
    }

    /**
     * 保存搜索记录并跳转到搜索商品列表
     *
     * @param title 搜索的名称进行传递
     */
    public void openSearchGoods(String title, String pageType, String baseType) {
        // An empty title skips the history step but still opens the results list.
        if (!TextUtils.isEmpty(title)) {
            setSingleData(new MallBoxInfo(title));
            if (mHistoryInfo == null) {
                mHistoryInfo = new MallHistoryInfo();
            }
            // mBoxInfos is pointed at the live list rather than a copy, so the cache receives the
            // list that setSingleData just reordered.
            mHistoryInfo.mBoxInfos = historyDatas;
            OmBoxUtil.getInstance().saveHistoryInfo(this, mHistoryInfo);
            LwUMPushUtil.onUmengEventTitle(this, "serach_list_page", title);
        }
        // callId and catIds come from the launch parameters. Without them, an empty callId and a
        // null category list are passed.
        String callId = "";
        if (mSearchParam != null) {
            callId = mSearchParam.mCallId;
        }
        List<String> catId = null;
        if (mSearchParam != null) {
            catId = mSearchParam.mCatIds;
        }

        OmViewUtils.openSearchGoodsView(OnlineSearchActivity.this, callId, title, catId,pageType,baseType);
        // Finishing here removes the search screen, so going back from the results list skips it.
        OnlineSearchActivity.this.finish();
    }

    /**
     * 没有历史数据进行隐藏
     */
    public void setNullData() {
        // Decides from mHistoryInfo, the cached wrapper, not from historyDatas. After history is
        // cleared, mHistoryInfo is null and the section hides.
        if (mHistoryInfo == null || mHistoryInfo.mBoxInfos.size() == 0) {
            mHistoryData.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mHistoryData, View.GONE);
        } else {
            mHistoryData.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mHistoryData, View.VISIBLE);
        }
    }

    /**
     * 搜索成功的
     */
    @Override
    public void onSearchSuccess(MallSearchResult data) {
        // Only a non-empty record list replaces the suggestions and hides history. An empty result
        // leaves the screen as it was.
        if(data.data != null && data.data.records != null && data.data.records.size() > 0){
            setSearchData(data.data.records);
            setHistoryVisible(false);
        }
    }

    @Override
    public void onSearchError(String error) {
        // On error, the suggestion list is emptied and the history area is shown again.
        setSearchData(null);
        setHistoryVisible(true);
    }

    @Override
    public void onHotSearchSuccess(SearchHotResult searchHotResult) {
        // Kept in a field because chip taps of type 3 later read all_cat from it by position.
        mSearchHotResult = searchHotResult;
        if (mSearchHotResult.all_hot == null||mSearchHotResult.all_hot.size()==0) {
            mLlHotData.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlHotData, View.GONE);
        } else {
            mLlHotData.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlHotData, View.VISIBLE);
            //热门搜索修改为使用新的列表
            List<MallBoxInfo> hotData = getHotData(mSearchHotResult.all_hot);
            // Type 2 marks these chips as hot searches for the click handler and the tracking
            // type.
            setFlowLayout(hot_flowlayout,hotData,2);
        }
        if (mSearchHotResult.all_cat == null||mSearchHotResult.all_cat.size()==0) {
            getHotTypeData(mSearchHotResult.all_cat);
        }
        //获取焦点弹出键盘
        mEtSearch.setFocusable(true);
        // Focus and the keyboard are requested only after hot words arrive. If that request fails,
        // onHotSearchError does not open the keyboard.
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard whenever it gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onHotSearchError(String error) {
        // Only hides the hot-word section. History and rankings are not affected.
        mLlHotData.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLlHotData, View.GONE);
    }

    /**
     * 历史数据进行修改
     */
    public void setHistoryVisible(boolean visible) {
        // History and the bottom rankings always share one state, and the suggestion list always
        // takes the opposite. true shows history and rankings; false shows only suggestions.
        mLlHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(mLlHistory, visible ? View.VISIBLE : View.GONE);
        mLsView.setVisibility(visible ? View.GONE : View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLsView, visible ? View.GONE : View.VISIBLE);
        ll_bottom_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(ll_bottom_layout, visible ? View.VISIBLE : View.GONE);

    }

    /**
     * 设置搜索数据
     */
    public void setSearchData(List<MallHotSearchInfo> mallSearchInfos) {
        // Passing null empties the adapter. The null check covers calls made before initPresenter
        // creates it.
        if (mSearchAdapter != null) {
            mSearchAdapter.setMallSearchInfo(mallSearchInfos);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNewSearchSuccess(GoodHotRankResult searchHotResult) {
        // Rankings are drawn only when the response code is 0. Any other code leaves the bottom
        // columns hidden.
        if (searchHotResult.code == 0) {
            initBottomView(searchHotResult);
        }
    }

    /**
     * 从缓存中拿到历史数据
     */
    private void getMallBoxInfo(MallHistoryInfo historyInfo) {
        // Appends cached entries to historyDatas. Because it appends, calling it twice would
        // duplicate them; initPresenter calls it once.
        if (historyInfo == null) {
            return;
        }
        List<MallBoxInfo> mBoxInfos = historyInfo.mBoxInfos;
        if (mBoxInfos==null||mBoxInfos.size()<=0) {
            return;
        }
        historyDatas.addAll(mBoxInfos);

    }

    //将搜索热词数据进行转换
    private List<MallBoxInfo> getHotData(List<MallHotSearchInfo> all_hot) {
        // Always returns a list, empty for null or empty input, so setFlowLayout never receives
        // null from here.
        List<MallBoxInfo> hotList = new ArrayList<>();
        if (all_hot==null||all_hot.size()==0) {
            return hotList;
        }
        for (int i = 0; i < all_hot.size(); i++) {
            MallBoxInfo mallBoxInfo = new MallBoxInfo(all_hot.get(i).title);
            // The first four hot words get the hot badge. With six words, indices 0 to 3 show the
            // iv_hot icon and 4 and 5 do not.
            if (i<4) {
                mallBoxInfo.isShowHot = true;
            }
            hotList.add(mallBoxInfo);
        }
        return hotList;
    }

    //将热门类别数据进行转换
    private List<MallBoxInfo> getHotTypeData(List<MallHotSearchInfo> all_cat) {
        // Builds category chips flagged isTypeSearch, one per all_cat entry in order.
        List<MallBoxInfo> hotList = new ArrayList<>();
        if (all_cat == null || all_cat.size() == 0) {
            return hotList;
        }
        for (MallHotSearchInfo item:all_cat) {
            MallBoxInfo mallBoxInfo = new MallBoxInfo(item.cat_name);
            mallBoxInfo.isTypeSearch = true;
            hotList.add(mallBoxInfo);
        }
        return hotList;
    }

    /**
     * 把热门类别转换成类别跳转使用的数据
     */
    private List<MallTableInfoEntity> getHotTypeParams(List<MallHotSearchInfo> mHotTypeInfos) {
        // Copies only cat_id and cat_name, in the same order as the input. The list must not be
        // null, because it is iterated directly.
        List<MallTableInfoEntity> mTableInfoEntities = new ArrayList<>();
        for (MallHotSearchInfo item : mHotTypeInfos
        ) {
            MallTableInfoEntity entity = new MallTableInfoEntity();
            entity.cat_id = item.cat_id;
            entity.cat_name = item.cat_name;
            mTableInfoEntities.add(entity);
        }
        return mTableInfoEntities;
    }

    /**
     * 不带箭头的普通流式布局
     */
    private void setFlowLayoutNormal(ArrowFlowLayout flowlayout, List<MallBoxInfo> currentInfos){
        // Plain text chips, 28dp high with 12dp side and 5dp vertical padding. Earlier children
        // are removed first, so each call redraws the whole row.
        flowlayout.removeAllViews();
        for (int i = 0; i < currentInfos.size(); i++){
            TextView tv = new TextView(this);
            tv.setHeight(UIUtil.dip2px(this, 28));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            tv.setText(currentInfos.get(i).mName);
            tv.setPadding(UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 5), UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 5));
            tv.setBackgroundResource(R.drawable.mall_box_bg);
            flowlayout.addView(tv);
            // Margins are set after addView because the layout params are attached by the parent
            // at that point. The cast assumes ArrowFlowLayout hands out MarginLayoutParams.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
            mlp.setMargins(UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5), UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5));
            tv.setLayoutParams(mlp);
        }
    }


    /**
     * 设置箭头
     */
    private void setFlowLayoutArrow(ArrowFlowLayout flowlayout, List<MallBoxInfo> currentInfos){
        // Redraws the row from the list. Each normal entry becomes a mall_box_item chip, and an
        // entry named "箭头" becomes the expand or collapse arrow.
        flowlayout.removeAllViews();
        for (int i = 0; i < currentInfos.size(); i++){
            MallBoxInfo mallBoxInfo = currentInfos.get(i);
            if (mallBoxInfo.mName.equals("箭头")){
                ImageView ivArrow = new ImageView(this);
                // showAll true means the row is expanded, so the arrow points up. Otherwise it
                // points down.
                if (mallBoxInfo.showAll) {
                    ivArrow.setImageResource(R.mipmap.flow_arrow_top);
                }else {
                    ivArrow.setImageResource(R.mipmap.flow_arrow_bottom);
                }
                ivArrow.setBackgroundResource(R.drawable.mall_box_bg);
                ivArrow.setPadding(UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 12), UIUtil.dip2px(this, 12));
                flowlayout.addView(ivArrow);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ivArrow.getLayoutParams();
                mlp.setMargins(UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5), UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5));
                ivArrow.setLayoutParams(mlp);
                // Nothing after the arrow is drawn. In the collapsed state, the row shows only the
                // entries before the sentinel, then the arrow.
                break;
            }else{
                View view = getLayoutInflater().inflate(R.layout.mall_box_item, null, false);
                TextView tv_box = view.findViewById(R.id.tv_box);
                ImageView iv_hot = view.findViewById(R.id.iv_hot);
                tv_box.setText(mallBoxInfo.mName);
                // Only chips built by getHotData for the first four hot words carry isShowHot.
                // History chips never show the badge.
                if (mallBoxInfo.isShowHot){
                    iv_hot.setVisibility(View.VISIBLE);
                }else {
                    iv_hot.setVisibility(View.GONE);
                }
                flowlayout.addView(view);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.setMargins(UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5), UIUtil.dip2px(this, 6), UIUtil.dip2px(this, 5));
                view.setLayoutParams(mlp);
            }
        }
    }

    private void setFlowLayout(ArrowFlowLayout flowlayout, List<MallBoxInfo> datas, int type) {
        // Type 1 is history, 2 is hot words, and 3 is read by the click handler as categories.
        // Only an empty history list short-circuits, hiding the history section through
        // setNullData.
        if (type == 1 && (datas == null || datas.size() == 0)){//历史搜索为1
            setNullData();
            return;
        }
        // The first pass draws every entry so the flow layout can measure them and decide which
        // children it has to hide.
        setFlowLayoutArrow(flowlayout, datas);
        // Posted so it runs after layout, when the layout knows which child it hid. If none was
        // hidden, everything fits and no arrow is added.
        flowlayout.post(new Runnable() {
            @Override
            public void run() {
                View lastGoneView = flowlayout.getLastGoneView();
                if (lastGoneView != null){
                    // The hidden child's tag is used as an index into datas. With tag 5, the
                    // collapsed arrow goes in at index 5 and only entries 0 to 4 stay visible.
                    int tag = (int)lastGoneView.getTag();
                    Log.e("flow_tag", "tag="+tag);

                    MallBoxInfo mallBoxInfo = new MallBoxInfo();
                    mallBoxInfo.mName = "箭头";
                    mallBoxInfo.showAll = false;
                    // This changes the caller's list in place; for history that list is
                    // a copy of historyDatas. It means later positions from onTagClick line up with
                    // the rendered children, arrow included.
                    datas.add(tag, mallBoxInfo);
                    // The second pass stops at the inserted arrow.
                    setFlowLayoutArrow(flowlayout, datas);
                }
            }
        });

        //流式布局设置添加点击事件
        flowlayout.setOnTagClickListener(new ArrowFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                Log.e("flow_tag", "onTagClick position="+position);
                // position is the index of the tapped child. It matches datas because rendering
                // stops at the arrow and the arrow occupies its own index in datas.
                MallBoxInfo mallBoxInfo = datas.get(position);
                if (mallBoxInfo.mName.equals("箭头")){
                    // Collapsing: the up arrow is removed, the limit is restored, and a down arrow
                    // is reinserted at the hidden child's tag if the layout reports one.
                    if (mallBoxInfo.showAll){
                        datas.remove(position);
                        flowlayout.setLimit(true);
                        View lastGoneView = flowlayout.getLastGoneView();
                        if (lastGoneView != null){
                            int tag = (int)lastGoneView.getTag();
                            MallBoxInfo mallBoxInfo1 = new MallBoxInfo();
                            mallBoxInfo1.mName = "箭头";
                            mallBoxInfo1.showAll = false;
                            datas.add(tag, mallBoxInfo1);
                            setFlowLayoutArrow(flowlayout, datas);
                        }
                    }else {
                        // Expanding: the down arrow is removed, the limit is lifted, and an up
                        // arrow is appended after the last entry so every chip is drawn.
                        datas.remove(position);
                        flowlayout.setLimit(false);
                        MallBoxInfo mallBoxInfo1 = new MallBoxInfo();
                        mallBoxInfo1.mName = "箭头";
                        mallBoxInfo1.showAll = true;
                        datas.add(mallBoxInfo1);
                        setFlowLayoutArrow(flowlayout, datas);
                    }
                }else {
                    // Type 3 opens the category page instead of a keyword search, and passes the
                    // whole category list along with the tapped index.
                    if (type == 3) {
                        SearchData.setSearchKey(mallBoxInfo.mName);
                        SearchData.typeHot();
                        MallTypeParamBean parmBean = new MallTypeParamBean();
                        // mPosition is one-based, so the first chip sends 1. The parent category
                        // name is read from all_cat at the zero-based position.
                        parmBean.mPosition = position + 1;
                        parmBean.mCatName = mSearchHotResult.all_cat.get(position).parent_cat_name;
                        parmBean.mInfoEntities = getHotTypeParams(mSearchHotResult.all_cat);//原搜索关键词进行传递
                        OmViewUtils.openMallTypeInfo(OnlineSearchActivity.this, new Gson().toJson(parmBean));
                    }else {
                        SearchData.setSearchKey(mallBoxInfo.mName);
                        // The type only changes the tracking label: 2 records a hot search, and
                        // any other value records a history search.
                        if (type == 2){
                            SearchData.typeHot();
                        }else {
                            SearchData.typeHistory();
                        }

                        // 搜索关键词判断是否为跳转页面  没有则跳搜索列表
                        NetWorkSearchUtils.searchKeyJump(OnlineSearchActivity.this,SearchData.searchKey, new DataCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                SearchKeyJumpResult entity = new Gson().fromJson(data,SearchKeyJumpResult.class);
                                if (entity.data != null && !TextUtils.isEmpty(entity.data.func_page_type)) {
                                    LwJumpUtil.startLinkType(OnlineSearchActivity.this, entity.data.func_page_type,
                                            entity.data.func_page_url,"","");
                                }else {
                                    openSearchGoods(SearchData.searchKey,SearchData.currentEnter, SearchData.currentType);
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                openSearchGoods(SearchData.searchKey,SearchData.currentEnter, SearchData.currentType);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 添加单个历史记录
     */
    public void setSingleData(MallBoxInfo mallBoxInfo) {
        // Keeps history free of duplicate names, newest first. A first entry is just added.
        if (historyDatas == null || historyDatas.size() == 0){
            historyDatas.add(mallBoxInfo);
            return;
        }
        // Scans backwards so removals do not shift the indices still to be visited, which drops
        // every entry with the same name.
        for (int i = historyDatas.size() - 1; i >= 0; i--) {
            MallBoxInfo boxInfo = historyDatas.get(i);
            if (TextUtils.equals(boxInfo.mName, mallBoxInfo.mName)) {
                historyDatas.remove(boxInfo);
            }
        }
        // The new entry always goes to the front. Adding "b" to [a, b, c] gives [b, a, c].
        historyDatas.add(0, mallBoxInfo);
    }

}
