/*
 * Shows a bottom sheet listing a live room's goods, with category tabs, paging on scroll and a
 * keyword search panel laid over the list. showFragment has to run first: it stores the room id,
 * anchor flag, context and listener that onCreateDialog, through initView, hands to both adapters.
 * Each onResume or setRefreshList resets paging and fetches the categories, and that reply builds
 * the tab row and then requests page one of the goods. pageNum, category_id, loadMore and
 * isGoodsLoading are shared by the scroll listener, the tab clicks and the network callbacks, and
 * goods replies that no longer match them are dropped. Add taps in either list reach the caller
 * through AddShopClickListener.
 */
package com.tencent.qcloud.live.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.tencent.qcloud.live.adapter.GoodBottomListAdapter;
import com.tencent.qcloud.live.bean.GoodsStyleBean;
import com.tencent.qcloud.live.bean.LiveGoodListBean;
import com.tencent.qcloud.live.bean.LiveGoodListResult;
import com.tencent.qcloud.live.bean.LiveGoodsSortBean;
import com.tencent.qcloud.live.bean.LiveGoodsSortResult;
import com.tencent.qcloud.live.bean.LiveSearchGoodListEntity;
import com.tencent.qcloud.live.utils.LivePromUtil;
import com.tencent.qcloud.live.utils.ModelCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBottomListFragment extends BottomSheetDialogFragment {
    private LinearLayout ll_sort;
    private RecyclerView rv, rv_search;
    private EditText et_search;
    private ImageView im_delete;
    private RelativeLayout rl_search_result, error_layout;
    private NeterrorLayout error_search_layout;
    /**
     * Page index of the goods list, starting at 1. The scroll listener advances it, a failed later
     * page rolls it back, and a refresh or tab change resets it to 1.
     */
    private int pageNum = 1;
    private List<LiveGoodListBean> mList = new ArrayList<>();
    private List<LiveGoodListBean> mSearchList = new ArrayList<>();
    private List<LiveGoodsSortBean> mSortList = new ArrayList<>();
    /**
     * Tab labels in the same order as mSortList, so one index names the same category in both
     * lists.
     */
    private List<TextView> mSortTextview = new ArrayList<>();
    private GoodBottomListAdapter mAdapter, searchListAdapter;
    private Context mContext;
    private AddShopClickListener mListener;
    /**
     * The selected tab's series, sent as category_id. It is empty for the synthetic all-goods tab.
     */
    private String category_id = "";
    private FixHeightBottomSheetDialog dialog;
    private RoundRelativeLayout rl_search;
    private TextView tv_customer, tv_order, tv_buy;
    private String mLiveId;
    /**
     * Set false once a page comes back empty, which stops scroll-triggered requests until a reset
     * sets it true again.
     */
    private boolean loadMore = true;
    private boolean isAnchor;
    private boolean isGoodsLoading;
    /**
     * Index of the highlighted tab in mSortTextview and mSortList. Index 0 is the all-goods tab.
     */
    private int currentPosition = 0;
    private GoodsStyleBean currentGoodStyleBean;
    private View parentView;

    /**
     * Builds the sheet content by hand, sizes it and configures the bottom sheet behaviour.
     * initView runs before setContentView, so mContext, mLiveId and isAnchor must already be set
     * by showFragment.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        @SuppressLint("InflateParams") View v = View.inflate(getContext(), R.layout.fragment_bottom_goods_list, null);
        // Height is two thirds of the screen, using integer math. For example, a 1920 px screen
        // gives 3840 / 3 = 1280 px.
        v.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenHeight(getContext()) * 2) / 3));
        initView(v);
        dialog.setContentView(v);
        // Called directly because the view is set on the dialog here rather than returned from
        // onCreateView.
        onViewCreated(v, bundle);
        // The parent exists only after setContentView. The casts below need it to be a
        // CoordinatorLayout child that carries a BottomSheetBehavior.
        parentView = (View) v.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        behavior.setHideable(false);
        // The peek height equals the content height, so the collapsed state shows the whole sheet.
        // With hideable off, dragging down cannot hide it.
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(getContext()) * 2 / 3);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Clears the container's background so only the inflated layout's own background shows.
        parentView.setBackgroundColor(ContextCompat.getColor(v.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * Performs the same reset as onResume: page 1 of the all-goods tab, then a category reload,
     * which in turn reloads the goods.
     */
    public void setRefreshList() {
        pageNum = 1;
        loadMore = true;
        category_id = "";
        currentPosition = 0;
        getSortList();
    }

    /**
     * Stores the room, role, style and listener before showing. The isAdded check keeps a second
     * call from adding the fragment again while it is attached.
     */
    public void showFragment(Context context, FragmentManager fm, String liveId, boolean isAnchor, GoodsStyleBean goodStyleBean, AddShopClickListener listener) {
        mLiveId = liveId;
        mContext = context;
        mListener = listener;
        this.isAnchor = isAnchor;
        currentGoodStyleBean = goodStyleBean;
        // These tags feed the _sc parameter of both the search request and the goods request.
        GoodsFromPageData.setTypeLive();
        GoodsFromPageData.sourceType = mLiveId;
        if (!isAdded()) {
            show(fm, "GoodsBottomListFragment");
            VdsAgent.showDialogFragment(this, fm, "GoodsBottomListFragment");
        }
    }

    private void initView(View view) {
        tv_buy = view.findViewById(R.id.tv_buy);
        tv_customer = view.findViewById(R.id.tv_customer);
        tv_order = view.findViewById(R.id.tv_order);
        rl_search = view.findViewById(R.id.rl_search);
        rv_search = view.findViewById(R.id.rv_search);
        et_search = view.findViewById(R.id.et_search);
        im_delete = view.findViewById(R.id.im_delete);
        error_search_layout = view.findViewById(R.id.error_search_layout);
        rv = view.findViewById(R.id.rv);
        ll_sort = view.findViewById(R.id.ll_sort);
        rl_search_result = view.findViewById(R.id.rl_search_result);
        error_layout = view.findViewById(R.id.error_layout);
        // Clearing the text fires afterTextChanged with an empty string, and that hides the search
        // panel.
        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                et_search.clearFocus();
                et_search.setText("");
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text sends a new search. Emptying the field only hides
                // the panel and keeps the last results in mSearchList.
                String key = s.toString();
                if (key.length() != 0) {
                    im_delete.setVisibility(View.VISIBLE);
                    rl_search_result.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_search_result, View.VISIBLE);
                    getSearchGoodListData(key);
                } else {
                    im_delete.setVisibility(View.GONE);
                    rl_search_result.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_search_result, View.GONE);
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isSlidingToLast = !recyclerView.canScrollVertically(1);// true表示到底部
                // This runs on every scroll state change. A state change at the bottom starts the
                // next page only when paging is still open and no goods request is pending.
                if (isSlidingToLast) {
                    // isGoodsLoading stops a second page request while one is still in flight. It
                    // is cleared when the request finishes, and a failed page is taken back.
                    if (loadMore && !isGoodsLoading) {
                        Log.e("devlog", "onLoadMoreClick");
                        isGoodsLoading = true;
                        pageNum++;
                        getGoodListData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        rv_search.setLayoutManager(new LinearLayoutManager(mContext));
        // Both adapters forward add taps unchanged to the listener given to showFragment.
        searchListAdapter = new GoodBottomListAdapter(getActivity(), this, mSearchList, mLiveId, isAnchor, new GoodBottomListAdapter.GoodBottomClickListener() {
            @Override
            public void onShop(String goodsId, String goodsSkuId, int goodsCount) {
                mListener.onAdd(goodsId, goodsSkuId, goodsCount);
            }
        });
        rv_search.setAdapter(searchListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        mAdapter = new GoodBottomListAdapter(getActivity(), this, mList, mLiveId, isAnchor, new GoodBottomListAdapter.GoodBottomClickListener() {
            @Override
            public void onShop(String goodsId, String goodsSkuId, int goodsCount) {
                mListener.onAdd(goodsId, goodsSkuId, goodsCount);
            }
        });
        rv.setAdapter(mAdapter);
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startOrderCenter(getContext());
            }
        });
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens a local web page whose address is the H5 base URL with "custom" appended.
                LwJumpUtil.startWebViewLocal(mContext, NetworkConfig.getH5Url() + "custom", "客服页");

            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startAppShop(mContext);
            }
        });
    }

    /**
     * Every resume, including the first one after show, restarts from page 1 of the all-goods tab.
     * getSortList rebuilds the tabs, which puts the highlight back on tab 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        loadMore = true;
        category_id = "";
        currentPosition = 0;
        getSortList();
    }

    /**
     * Rebuilds the tab row from mSortList and keeps mSortTextview index-aligned with it. It relies
     * on currentPosition already being 0, because only tab 0 starts highlighted.
     */
    private void addTitleView() {
        ll_sort.removeAllViews();
        mSortTextview.clear();
        for (int i = 0; i < mSortList.size(); i++) {
            LiveGoodsSortBean bean = mSortList.get(i);
            @SuppressLint("InflateParams") LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.adaper_gs_sort_list, null);
            TextView mTvName = itemView.findViewById(R.id.tv_name);
            mTvName.setText(bean.category);
            // The loop index is copied so each click handler knows its own tab.
            final int finalI = i;
            if (i == 0) {
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.c_fc2642));
                mTvName.setTypeface(null, Typeface.BOLD);
            } else {
                mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                mTvName.setTypeface(null, Typeface.NORMAL);
            }
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Tapping the tab that is already selected sends no request.
                    if (currentPosition == finalI) {
                        return;
                    }
                    //第一次的设置选中
                    mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.c_fc2642));
                    mTvName.setTypeface(null, Typeface.BOLD);
                    //第二次取消之前的选中
                    TextView textView = mSortTextview.get(currentPosition);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                    textView.setTypeface(null, Typeface.NORMAL);
                    currentPosition = finalI;
                    // For example, going from tab 0 to tab 2 greys tab 0 and sends category_id =
                    // mSortList.get(2).series with page_num 1.
                    category_id = bean.series;
                    //重新变成第一页
                    pageNum = 1;
                    loadMore = true;
                    // The list is emptied before the request, so the previous category's goods
                    // disappear at once and the reply starts a fresh list.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    getGoodListData();
                }
            });
            mSortTextview.add(mTvName);
            ll_sort.addView(itemView);
        }
    }

    /**
     * Fetches the room's categories. A JSONException while building the body is only printed, and
     * the request is still sent.
     */
    private void getSortList() {
        JSONObject object = new JSONObject();
        try {
            object.put("room_no", mLiveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.product.category", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.e("devlog", "getSortList=" + result);
                mSortList.clear();
                LiveGoodsSortResult sortResult = new Gson().fromJson(result, LiveGoodsSortResult.class);
                // A synthetic first tab with empty series stands for all goods. It is added even
                // when the server returns no categories.
                LiveGoodsSortBean sortBean = new LiveGoodsSortBean();
                sortBean.is_select = true;
                sortBean.series = "";
                sortBean.category = "全部";
                mSortList.add(sortBean);
                if (sortResult.data != null && sortResult.data.size() > 0) {
                    mSortList.addAll(sortResult.data);
                }
                addTitleView();
                // The goods request follows the tab rebuild so it uses the reset category_id and
                // pageNum.
                getGoodListData();
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Sends the typed key with the room number. On success it replaces the search results or shows
     * an empty-state view.
     */
    private void getSearchGoodListData(String key) {
        JSONObject param = new JSONObject();
        try {
            param.put("room_no", mLiveId);
            param.put("key", key);
            // _sc is the Base64 of the page type and the Base64 of the source type, joined by "_".
            param.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType)+"_"+StringUtil.changeStrToBase64(GoodsFromPageData.sourceType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.product.search", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.e("devlog", "getSearchGoodListData=" + result);
                LiveSearchGoodListEntity listEntity = new Gson().fromJson(result, LiveSearchGoodListEntity.class);
                // Replies with any other code leave the previous results and views as they were.
                if (listEntity.code == 0) {
                    mSearchList.clear();
                    if (listEntity.data != null && listEntity.data.size() > 0) {
                        error_search_layout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(error_search_layout, View.GONE);
                        rv_search.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rv_search, View.VISIBLE);
                        mSearchList.addAll(listEntity.data);
                        searchListAdapter.notifyDataSetChanged();
                    } else {
                        // The list is already cleared here, so the refresh leaves rv_search empty
                        // beneath the empty-state view.
                        error_search_layout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(error_search_layout, View.VISIBLE);
                        error_search_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two);
                        searchListAdapter.notifyDataSetChanged();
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


    /**
     * Requests one page of goods for the current category and page. The reply is checked against
     * the values captured when the request was sent.
     */
    private void getGoodListData() {
        JSONObject param = new JSONObject();
        try {
            param.put("room_no", mLiveId);
            param.put("category_id", category_id);//类型
            param.put("status", 1);
            // Ten items per page. For example, page 3 asks for items 21 to 30.
            param.put("page_size", 10);// 每页显示显示条数
            param.put("page_num", pageNum);//当前显示的页码
            param.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType)+"_"+StringUtil.changeStrToBase64(GoodsFromPageData.sourceType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("devlog", "getGoodListData param=" + param.toString());
        // These snapshots let the callbacks recognise replies that have gone stale. For example,
        // page 4 is pending and a tab is tapped: the category no longer matches, so the reply is
        // ignored.
        final String requestCategory = category_id;
        final int requestPage = pageNum;
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.product.list", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.e("devlog", "getGoodListData=" + result);
                // A reply for another category, or for a later page than the current one (sent
                // before a reset to page 1), is dropped.
                if (!TextUtils.equals(requestCategory, category_id) || requestPage > pageNum) {
                    return;
                }
                // Only replies that pass the check above clear the in-flight flag.
                isGoodsLoading = false;
                LiveGoodListResult listResult = new Gson().fromJson(result, LiveGoodListResult.class);
                // On page 1 an empty reply closes paging and shows error_layout as the empty
                // state. A non-empty reply hides it.
                if (pageNum == 1) {
                    mList.clear();
                    // A response with no data object is treated as an empty page.
                    if (listResult.data == null || listResult.data.records == null || listResult.data.records.size() == 0) {
                        loadMore = false;
                        error_layout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(error_layout, View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        error_layout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(error_layout, View.GONE);
                    }
                } else {
                    // An empty later page closes paging. A short but non-empty page keeps it open,
                    // so the next bottom scroll sends one more request, which then comes back
                    // empty.
                    if (listResult.data == null || listResult.data.records == null || listResult.data.records.size() == 0) {
                        loadMore = false;
                    }
                }
                if (listResult.data != null && listResult.data.records != null && listResult.data.records.size() > 0) {
                    List<LiveGoodListBean> listBeans = listResult.data.records;
                    mList.addAll(listBeans);
                    mAdapter.notifyDataSetChanged();
                    // Prices are filled into the same bean objects after they are shown, so only a
                    // redraw is needed. The callback can arrive off the main thread, hence
                    // runOnUiThread. The redraw is skipped if the fragment has detached by then.
                    LivePromUtil.queryPrice(getActivity(), listBeans, new ModelCallBack<List<LiveGoodListBean>>() {
                        @Override
                        public void onSuccess(final List<LiveGoodListBean> data) {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void onFailed(String message) {

                        }
                    });
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // Only a failure for the current request is handled. Rolling pageNum back makes
                // the next bottom scroll retry the same page, for example 3 fails, goes back to 2,
                // and the next scroll asks for 3 again.
                if (TextUtils.equals(requestCategory, category_id) && requestPage == pageNum) {
                    isGoodsLoading = false;
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
    /**
     * 把当前款式的商品移到列表首位
     */
    private List<LiveGoodListBean> orderList(List<LiveGoodListBean> listBeans) {
        int aNow = 0;//记录当前的position
        for (int i = 0; i < listBeans.size(); i++) {
            if (currentGoodStyleBean.style_num_id == listBeans.get(i).style_num_id){
                aNow = i;
            }
        }
        LiveGoodListBean bean = listBeans.get(aNow);
        listBeans.remove(aNow);
        listBeans.add(0, bean);
        return listBeans;
    }

    /**
     * Receives the goods id, SKU id and count from an add tap in either list.
     */
    public interface AddShopClickListener {
        void onAdd(String goodsId, String goodsSkuId, int goodsCount);
    }
}
