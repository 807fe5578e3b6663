/*
 * Runs a search screen hosted by RmSearchContentAvy. It finds the views, builds adapters for saved
 * history, hot keywords, a topic ranking and a sectioned suggestion list, then wires listeners and
 * requests the first hot-keyword page and the topic list. Typed text goes to RmSearchPst for
 * suggestions, and the public on... methods refill the shared lists and refresh their adapters.
 * Submitting a keyword saves it to history, hides the history and suggestion panels and swaps a
 * RmSearchResultFragment into the result container. The mSearchFocus flag keeps the text watcher
 * from reacting when the code itself sets the box text.
 */
package com.draterio.app.recommend.search.mag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwFragmentUtils;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.SearchTopicRankAdapter;
import com.draterio.app.recommend.entity.RmHistoryInfo;
import com.draterio.app.recommend.entity.RmHistoryResult;
import com.draterio.app.recommend.entity.RmSearchInfo;
import com.draterio.app.recommend.entity.SearchContentRankBean;
import com.draterio.app.recommend.entity.SearchContentRankData;
import com.draterio.app.recommend.entity.SearchLenovoData;
import com.draterio.app.recommend.entity.SearchLenovoItemData;
import com.draterio.app.recommend.entity.SearchLenovoResult;
import com.draterio.app.recommend.entity.SearchTopicRankBean;
import com.draterio.app.recommend.entity.SearchTopicRankData;
import com.draterio.app.recommend.search.RmSearchContentAvy;
import com.draterio.app.recommend.search.adapter.BaseSearchAdapter;
import com.draterio.app.recommend.search.adapter.RmHistoryAdapter;
import com.draterio.app.recommend.search.adapter.RmSearchAdapter;
import com.draterio.app.recommend.search.adapter.SearchLenovoCircleAdapter;
import com.draterio.app.recommend.search.adapter.SearchLenovoContentAdapter;
import com.draterio.app.recommend.search.adapter.SearchLenovoTopicAdapter;
import com.draterio.app.recommend.search.adapter.SearchLenovoUsersAdapter;
import com.draterio.app.recommend.search.pst.RmSearchPst;
import com.draterio.app.recommend.search.result.fragment.RmSearchContentFragment;
import com.draterio.app.recommend.search.result.fragment.RmSearchResultFragment;
import com.draterio.app.recommend.search.utils.RmHistoryUtil;
import com.draterio.app.recommend.search.utils.RmSearchText;
import com.draterio.app.util.track.data.SearchData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RmSearchMagUi {
    /**
     * Weak handle to the same activity that rootView holds strongly; onDestroyView nulls both, so
     * no method that calls mContext.get() may run after it.
     */
    private WeakReference<RmSearchContentAvy> mContext;
    private RmSearchContentAvy rootView;
    private EditText mEtSearch;
    private ImageView mImDelete;
    private TextView mTvCancel;
    private ImageView mImHistory;
    private RecyclerView mRvFlexBox;
    private TextView tv_change;
    private RecyclerView rv_hot;
    private RecyclerView rv_topic;
    private RmSearchPst mRmSearchPst;
    private RmSearchAdapter mSearchAdapter;
    private LinearLayout mHistoryData;
    private FrameLayout mResultContent;
    private LinearLayout ll_history_layout;
    private LinearLayout ll_hot_topic;
    private LinearLayout ll_hot_search;
    private LinearLayout ll_history_data;


    /**
     * False by default and after a submit, which makes the text watcher ignore changes; bindView
     * and a tap on the field set it back to true.
     */
    private boolean mSearchFocus;

    /**
     * Null when nothing is stored or after the history is cleared; openSearchGoods creates it when
     * it saves the first new keyword.
     */
    private RmHistoryResult mHistoryInfo;
    private RmHistoryAdapter mBoxAdapter;
    private RmHistoryAdapter mLoveAdapter;
    private SearchTopicRankAdapter mRankAdapter;
    private FlexboxLayoutManager mLayoutManager;
    /**------------搜索联想词----------------**/
    private RecyclerView mLsView;
    private SearchLenovoCircleAdapter myCircleAdapter;
    private SearchLenovoTopicAdapter myTopicAdapter;
    private SearchLenovoUsersAdapter myUsrAdapter;
    private SearchLenovoContentAdapter myContentAdapter;
    private DelegateAdapter delegateAdapter = null;
    /**
     * These lists are handed to the section adapters when they are built, and onSearchSuccess
     * clears and refills the same objects, so they must never be reassigned.
     */
    private List<SearchLenovoItemData> mCircleList = new ArrayList<>();
    private List<SearchLenovoItemData> mTopicList = new ArrayList<>();
    private List<SearchLenovoItemData> mUsrList = new ArrayList<>();
    private List<SearchLenovoItemData> mContentList = new ArrayList<>();
    /**
     * Hot-keyword chips built from the current page by changeResultData; mLoveAdapter is given
     * this list object once, in initPresenter.
     */
    private List<RmHistoryInfo> mContentLoveRankList = new ArrayList<>();
    private VirtualLayoutManager layoutManager;
    /**
     * Topic ranking rows; onSearchTopicListSuccess only appends to it.
     */
    private ArrayList<SearchTopicRankBean> mTopicRankList = new ArrayList<>();
    /**
     * Each suggestion section adapter, kept so the text watcher can pass the current word to every
     * section.
     */
    private List<BaseSearchAdapter> adapters;
    private int mPosition = 0;
    /**
     * Row the user tapped follow or unfollow on last, read back when the result arrives in
     * onReturnAttentionChange.
     */
    private SearchLenovoItemData mConcernItem;
    /**
     * Latest text seen by the watcher; onSearchSuccess drops a response while it is empty.
     */
    private String searchStr = "";
    /**
     * Last hot-keyword page response, kept for its pages count, which the change button uses to
     * wrap around.
     */
    private SearchContentRankData searchContentRankData;

    /**
     * The order of these calls matters. initPresenter creates mBoxAdapter and mLoveAdapter, which
     * initListener needs. Field initializers run first, so pageNum is already 1 when the first
     * page is requested here.
     */
    public RmSearchMagUi(RmSearchContentAvy avy) {
        rootView = avy;
        mContext = new WeakReference<>(avy);
        initView();
        initPresenter();
        initListener();
        mRmSearchPst.getLoveData(pageNum);
        mRmSearchPst.getTopicListData();
    }

    private void initView() {
        mEtSearch = rootView.findViewById(R.id.et_search);
        mImDelete = rootView.findViewById(R.id.im_delete);
        mTvCancel = rootView.findViewById(R.id.tv_cancel);
        mImHistory = rootView.findViewById(R.id.im_history);
        mRvFlexBox = rootView.findViewById(R.id.rv_flex_box);
        tv_change = rootView.findViewById(R.id.tv_change);
        rv_hot = rootView.findViewById(R.id.rv_hot);
        rv_topic = rootView.findViewById(R.id.rv_topic);
        ll_hot_topic = rootView.findViewById(R.id.ll_hot_topic);
        ll_hot_search = rootView.findViewById(R.id.ll_hot_search);
        ll_history_layout = rootView.findViewById(R.id.ll_history_layout);
        mLsView = rootView.findViewById(R.id.ls_view);
        mHistoryData = rootView.findViewById(R.id.ll_history_data);
        mResultContent = rootView.findViewById(R.id.fr_result_content);
        LwStatusBarUtil.setTranslateColor(mContext.get(), ContextCompat.getColor(mContext.get(), R.color.color_FFFFFF),0);
    }
    /**初始化P层*/
    private void initPresenter() {
        // Creates the presenter only once, even if this method runs again.
        if (mRmSearchPst == null) {
            mRmSearchPst = new RmSearchPst(mContext.get());
        }
        // 虚拟布局
        initDelegateAdapter();

        myCircleAdapter = new SearchLenovoCircleAdapter(mContext.get(), mCircleList);
        // Sections are added in this order: circles, topics, users, content labels. The suggestion
        // list shows them in that order.
        delegateAdapter.addAdapter(myCircleAdapter);
        myTopicAdapter = new SearchLenovoTopicAdapter(mContext.get(), mTopicList);
        delegateAdapter.addAdapter(myTopicAdapter);

        // Records the tapped row so the reply can be matched to it. The branch below passes
        // isCancel through unchanged as the cancel flag.
        myUsrAdapter = new SearchLenovoUsersAdapter(mContext.get(), mUsrList, new SearchLenovoUsersAdapter.OnAttentionClickListener(){
            @Override
            public void onItemClick(int position, String userId, boolean isCancel) {
                mPosition = position;
                mConcernItem = mUsrList.get(position);
                if (!isCancel) {
                    mRmSearchPst.actionUserConcern(userId, false);
                } else {
                    mRmSearchPst.actionUserConcern(userId, true);
                }
            }
        });
        delegateAdapter.addAdapter(myUsrAdapter);
        myContentAdapter = new SearchLenovoContentAdapter(mContext.get(), mContentList, new SearchLenovoContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                openSearchGoods(content);
            }
        });
        delegateAdapter.addAdapter(myContentAdapter);

        /**将adapter添加到List中*/
        adapters.add(myCircleAdapter);
        adapters.add(myTopicAdapter);
        adapters.add(myUsrAdapter);
        adapters.add(myContentAdapter);

        //搜索历史
        mHistoryInfo = RmHistoryUtil.getInstance().getHistoryInfo(mContext.get());
        mLayoutManager = new FlexboxLayoutManager(mContext.get());
        //设置布局方向 主轴为水平方向 换行
        mLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置项目在交叉轴拉伸，主轴左对齐
        mLayoutManager.setAlignItems(AlignItems.STRETCH);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mBoxAdapter = new RmHistoryAdapter(mContext.get());
        // getMallBoxInfo returns null when there is no stored history, and at most ten entries
        // otherwise.
        List<RmHistoryInfo> boxInfo = getMallBoxInfo(mHistoryInfo);
        mBoxAdapter.setBoxData(boxInfo);
        mRvFlexBox.setLayoutManager(mLayoutManager);
        mRvFlexBox.setAdapter(mBoxAdapter);

        // Hides the whole history block when there is nothing stored.
        if (boxInfo == null||boxInfo.size() == 0){
            ll_history_layout.setVisibility(View.GONE);
        }else {
            ll_history_layout.setVisibility(View.VISIBLE);
        }
        // A second flexbox manager with the same settings is needed, because a RecyclerView layout
        // manager can belong to only one RecyclerView.
        FlexboxLayoutManager mLayoutManager2 = new FlexboxLayoutManager(mContext.get());
        //设置布局方向 主轴为水平方向 换行
        mLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        mLayoutManager2.setFlexDirection(FlexDirection.ROW);
        //设置项目在交叉轴拉伸，主轴左对齐
        mLayoutManager2.setAlignItems(AlignItems.STRETCH);
        mLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);

        mLoveAdapter = new RmHistoryAdapter(mContext.get());
        // Later pages reach this adapter only through notifyDataSetChanged in onSearchLoveSuccess,
        // with no new setBoxData call.
        mLoveAdapter.setBoxData(mContentLoveRankList);
        rv_hot.setLayoutManager(mLayoutManager2);
        rv_hot.setAdapter(mLoveAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext.get());
        rv_topic.setLayoutManager(layoutManager);
        mRankAdapter = new SearchTopicRankAdapter(mContext.get(), mTopicRankList);
        rv_topic.setAdapter(mRankAdapter);

    }

    /**
     * For a non-empty word, it fills the box, puts the cursor at the end and asks for suggestions
     * directly. The watcher would skip that setText while mSearchFocus is still false, as it is on
     * the first call. Focus is turned on only after the text is set.
     */
    public void bindView(String searchWord) {
        if (TextUtils.isEmpty(searchWord)) {
            mEtSearch.setText("");
            mImDelete.setVisibility(View.GONE);
        } else {
            mEtSearch.setText(searchWord);
            mEtSearch.setSelection(searchWord.length());
            mImDelete.setVisibility(View.VISIBLE);
            mRmSearchPst.onSearchData(searchWord);
        }
        mSearchFocus = true;
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
    }


    /**
     * 1-based page of hot keywords last requested.
     */
    private int pageNum = 1;
    /**监听事件*/
    private void initListener() {
        // Clearing the text also runs the watcher, which hides suggestions and the delete icon
        // when mSearchFocus is true. The explicit setHistoryVisible call shows history either way.
        mImDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.requestFocus();
                mEtSearch.setText("");
                setHistoryVisible(true);
            }
        });

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through the pages. Once the last page reported by the previous response
                // has been requested, the next tap goes back to page 1. For example, with pages =
                // 3 the requests go 2, 3, 1, 2. Until onSearchLoveSuccess has stored a response,
                // page 1 is requested again.
                if(searchContentRankData == null || searchContentRankData.pages == pageNum){
                    pageNum = 1;
                }else {
                    pageNum = pageNum + 1;
                }
                mRmSearchPst.getLoveData(pageNum);//更换下一页
            }
        });

        // Cancel closes the hosting activity.
        mTvCancel.setOnClickListener(v -> mContext.get().finish());

        // mHistoryInfo is nulled first so setHtyNullData hides the history block. The adapter and
        // the stored copy are then emptied as well.
        mImHistory.setOnClickListener(v -> {
            mHistoryInfo = null;
            setHtyNullData();
            mBoxAdapter.setBoxData(null);
            RmHistoryUtil.getInstance().cleanHistoryInfo(mContext.get());
        });

        mEtSearch.addTextChangedListener(new RmSearchText(new RmSearchText.ICustomAfter() {
            @Override
            public void afterTextChanged(String text) {
                // Skips changes made while focus is off, such as openSearchGoods writing the
                // chosen keyword into the box.
                if (!mSearchFocus) {
                    return;
                }
                searchStr = text;
                // Empty text returns the screen to the history view and hides the suggestions and
                // the delete icon.
                if (TextUtils.isEmpty(text) || text.length() == 0) {
                    mLsView.setVisibility(View.GONE);
                    mImDelete.setVisibility(View.GONE);
                    setSearchData(null);
                    setHistoryVisible(true);
                } else {
                    // Each keystroke with text asks for suggestions and passes the same word to
                    // every section adapter.
                    mImDelete.setVisibility(View.VISIBLE);
                    mRmSearchPst.onSearchData(text);
                    for (int i = 0; i < adapters.size(); i++){
                        adapters.get(i).setSearchWord(searchStr);
                    }
                }
            }
        }));

        // A tap on the field turns the watcher back on after a submit has turned it off.
        mEtSearch.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               mSearchFocus = true;
           }
        });

       mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME_ACTION_UNSPECIFIED equals IME_NULL, the value sent for a plain Enter key, so
            // Enter submits as well. Both paths return true so the keyboard action is consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                mSearchFocus = false;
                String keyword = mEtSearch.getText().toString();
                // An empty keyword only shows a toast, and the screen stays as it is.
                if (TextUtils.isEmpty(keyword)) {
                    BLToast.showToast(mContext.get(), "请输入搜索关键词");
                    return true;
                }
                hideSoftInput(mContext.get());
                SearchData.typeInput();
                SearchData.enterCommunitySearchResult();//用户点击搜索结果
                openSearchGoods(keyword);
                return true;
            }
            return false;
        });

        // Tapping a history chip records a history-type search event, then opens results for that
        // keyword.
        mBoxAdapter.setOnTitleItemListen(new RmHistoryAdapter.OnBoxItemListen() {
            @Override
            public void onBoxItemClick(String content) {
                SearchData.typeHistory();
                openSearchGoods(content);
            }
        });

        // Tapping a hot-keyword chip records a hot-type search event, then opens results.
        mLoveAdapter.setOnTitleItemListen(new RmHistoryAdapter.OnBoxItemListen() {
            @Override
            public void onBoxItemClick(String content) {
                SearchData.typeHot();
                openSearchGoods(content);
            }
        });
    }

    /**
     * A non-empty keyword is added to the history adapter, and the adapter's whole list is saved
     * as the stored history. An empty or null keyword leaves history and the edit box untouched,
     * but still hides both panels and loads the result fragment.
     */
    public void openSearchGoods(String keyword){
        if (!TextUtils.isEmpty(keyword)) {
            RmHistoryInfo info = new RmHistoryInfo(keyword);
            mBoxAdapter.setSingleBoxData(info);
            if (mHistoryInfo == null) {
                mHistoryInfo = new RmHistoryResult();
            }
            mHistoryInfo.mBoxInfos = mBoxAdapter.getUserEntity();
            RmHistoryUtil.getInstance().saveHistoryInfo(mContext.get(), mHistoryInfo);
        }
        mLsView.setVisibility(View.GONE);
        mHistoryData.setVisibility(View.GONE);
        mResultContent.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(keyword)){
            // Focus is turned off before setText, so the watcher doesn't start a new suggestion
            // request for the submitted word.
            mSearchFocus = false;
            mEtSearch.setText(keyword);
            mEtSearch.setSelection(keyword.length());
            mImDelete.setVisibility(View.VISIBLE);
        }
        // Replaces whatever is in the result container, so repeated searches keep a single result
        // fragment there. The keyword is passed under the "searchStr" argument key.
        LwFragmentUtils.replace(mContext.get().getSupportFragmentManager(), newResultInstance(keyword), R.id.fr_result_content);
    }

    public void onSearchLoveSuccess(SearchContentRankData data){
        // The list is cleared before the response is read. Every page therefore replaces the
        // previous one, and a failed page or one with no records hides the hot-search block.
        mContentLoveRankList.clear();
        searchContentRankData = data;
        // Only a non-null response with at least one record adds chips. For example, five records
        // give five chips, and null records give none.
        if (searchContentRankData != null && searchContentRankData.records != null&&searchContentRankData.records.size()>0) {
            changeResultData(searchContentRankData.records);
        }
        if(mContentLoveRankList.size() == 0){
            ll_hot_search.setVisibility(View.GONE);
        }else {
            ll_hot_search.setVisibility(View.VISIBLE);
            mLoveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are appended, so a second call adds to the first. data itself must not be null, because
     * records is read without a check.
     */
    public void onSearchTopicListSuccess(SearchTopicRankData data){
        if (data.records != null&&data.records.size()>0) {
            mTopicRankList.addAll(data.records);
            mRankAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Turns each record's keyword into a chip entry by setting mName, appending in response order.
     * Callers clear the list first.
     */
    public void changeResultData(ArrayList<SearchContentRankBean> resultData){
        for (int i=0; i<resultData.size(); i++){
            RmHistoryInfo info = new RmHistoryInfo();
            info.mName = resultData.get(i).keyword;
            mContentLoveRankList.add(info);
        }
    }

    /**
     * A null result or null data is treated like an error, which shows the history view again.
     */
    public void onSearchSuccess(Object obj) {
        SearchLenovoResult searchLenovoResult = (SearchLenovoResult)obj;

        if(searchLenovoResult == null){
            onSearchError("");
        }else{
            SearchLenovoData data = searchLenovoResult.data;
            if(data == null){
                onSearchError("");
            }else{
                // If the box was emptied after the request went out, the late response is dropped
                // and the list stays hidden.
                if(TextUtils.isEmpty(searchStr)){
                    mLsView.setVisibility(View.GONE);
                    return;
                }
                mLsView.setVisibility(View.VISIBLE);

                // Each section is cleared and refilled. A section missing from the response ends
                // up empty rather than keeping old rows.
                mCircleList.clear();
                if(data.circle != null){
                    mCircleList.addAll(data.circle);
                }
                myCircleAdapter.notifyDataSetChanged();

                mTopicList.clear();
                if(data.topic != null){
                    mTopicList.addAll(data.topic);
                }
                myTopicAdapter.notifyDataSetChanged();

                mUsrList.clear();
                if(data.user != null){
                    mUsrList.addAll(data.user);
                }
                myUsrAdapter.notifyDataSetChanged();

                mContentList.clear();
                if(data.label != null){
                    mContentList.addAll(data.label);
                }
                myContentAdapter.notifyDataSetChanged();

                // Hides history and results and keeps the suggestion list shown.
                setHistoryVisible(false);
            }
        }
    }

    /**
     * 关注发生变化返回
     */
    public void onReturnAttentionChange(boolean isCancel, String userId){
        // The flag is written on the row object itself, then its current position is looked up.
        // index is -1 when mUsrList no longer holds a matching item, for example after a newer
        // suggestion response replaced it, and then no row is refreshed.
        if(isCancel){
            BLToast.showToast(rootView, "取消关注成功！");
            // mConcernItem is the user tapped last in the user section. If another row was tapped
            // before this reply arrived, the concern flag is written to that later user instead.
            mConcernItem.concern = false;
        }else{
            BLToast.showToast(rootView, "关注成功！");
            mConcernItem.concern = true;
            LwJumpUtil.onFollowFriendsIntegral(rootView, userId);//跳转到关注送积分
        }
        int index = mUsrList.indexOf(mConcernItem);
        if (index >= 0) {
            myUsrAdapter.notifyItemChanged(index);
        }
    }

    /**
     * The message is not used; any failure simply returns the screen to the history state.
     */
    public void onSearchError(String msg) {
        setSearchData(null);
        setHistoryVisible(true);
    }

    /**
     * Hides the keyboard while the activity is still reachable, then drops both references.
     */
    public void onDestroyView() {
        hideSoftInput(mContext.get());
        rootView = null;
        mContext = null;
    }

    /**
     * Shows the history block only when stored entries exist, and always hides the result
     * container. mBoxInfos must be non-null whenever mHistoryInfo is.
     */
    public void setHtyNullData(){
        if (mHistoryInfo != null&&mHistoryInfo.mBoxInfos.size() != 0) {
            ll_history_layout.setVisibility(View.VISIBLE);
        }else {
            ll_history_layout.setVisibility(View.GONE);
        }
        mResultContent.setVisibility(View.GONE);
    }

    /**
     * true shows history (if it has entries) and hides suggestions; false hides history and shows
     * suggestions. The result container is hidden in both cases.
     */
    public void setHistoryVisible(boolean visible) {
        if (visible && mHistoryInfo != null&&mHistoryInfo.mBoxInfos.size() != 0) {
            mHistoryData.setVisibility(View.VISIBLE);
        } else {
            mHistoryData.setVisibility(View.GONE);
        }
        Log.e("licc", "setHistoryVisible");

        mLsView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mResultContent.setVisibility(View.GONE);
    }

    public void setSearchData(List<RmSearchInfo> list) {
        if (mSearchAdapter != null) {
            mSearchAdapter.setMallSearchInfo(list);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caps the list at ten entries. With 14 stored entries it returns subList(0, 10), a view
     * backed by the stored list; with ten or fewer it returns the stored list itself.
     */
    private List<RmHistoryInfo> getMallBoxInfo(RmHistoryResult result) {
        if (result == null) {
            return null;
        }
        List<RmHistoryInfo> boxInfos = result.mBoxInfos;
        int maxIndex=10;
        if(maxIndex>=boxInfos.size()){
            return boxInfos;
        }

        return boxInfos.subList(0,maxIndex);
    }

    /**
     * Uses the focused view's window token. When nothing has focus, a new unattached view stands
     * in so no null is dereferenced.
     */
    public static void hideSoftInput(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = mActivity.getCurrentFocus();
        if (view == null) {
            view = new View(mActivity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses the decor view's token, so no focused view is needed. The check skips the call when no
     * view is active in the input method.
     */
    public void dispatchTouchEvent() {
        // 判断是否显示软键盘,如果显示就隐藏
        InputMethodManager imm = (InputMethodManager) mContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mContext.get().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Builds a content fragment whose argument is stored under the "param" key.
     */
    public static RmSearchContentFragment newInstance(String param) {
        RmSearchContentFragment fragment = new RmSearchContentFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The keyword travels in the fragment arguments under "searchStr", so it is still there if the
     * system recreates the fragment.
     */
    public static RmSearchResultFragment newResultInstance(String searchStr) {
        RmSearchResultFragment fragment = new RmSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("searchStr", searchStr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置联想词列表的虚拟布局
     */
    private void initDelegateAdapter() {
        // DelegateAdapter requires a VirtualLayoutManager on the same RecyclerView.
        layoutManager = new VirtualLayoutManager(mContext.get());
        mLsView.setLayoutManager(layoutManager);
        //设置布局复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mLsView.setRecycledViewPool(viewPool);
        // Keeps up to 100 recycled views of view type 0, instead of the default pool limit.
        viewPool.setMaxRecycledViews(0,100);
        //设置适配器 DelegateAdapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mLsView.setAdapter(delegateAdapter);
        // 存放各个子Adapter，用于同步搜索词
        adapters = new ArrayList<>();
    }

}
