/*
 * Runs a box picker in a plain Dialog pinned to the bottom of the screen at four fifths of its
 * height. showFragment stores the event id, tag list and listener, then builds the dialog.
 * initView sets up a five-column grid and a tab row of "所有" followed by each tag, then requests
 * the first page at once. Tapping a tab reloads from page 1 with that tag, scrolling past the end
 * loads the next page, and tapping a box passes its box_no to the listener and closes the dialog.
 * isRefresh, pageNum, tagStr and requestSeq are shared between these paths and the network
 * callbacks.
 */
package com.draterio.app.koc.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.adapter.SelectBoxAdapter;
import com.draterio.app.koc.lottery.constant.LotteryMethod;
import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot;
import com.draterio.app.koc.lottery.entity.LotterySelectBoxResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain object rather than an Android Fragment, so the framework does not restore it. Its state
 * lives only as long as the caller keeps this instance.
 */
public class LotterySelectBoxFragment {
    private Context mContext;
    private String event_id;
    private RecyclerView recyclerView;
    private List<LotteryDetailPriceTagDot> tabList;
    private List<LotteryDetailPriceTagDot> filteredBoxes = new ArrayList<>();
    private ImageView ivClose;
    private LinearLayout llTabContainer;
    private RoundTextView tv_title;
    private List<String> tabTags = new ArrayList<>();
    private int selectedTabPosition = 0;
    private Dialog mDialog;
    private SelectBoxAdapter mAdapter;
    private SelectBoxClickListener mListener;
    private SmartRefreshLayout refresh_layout;
    private boolean isRefresh = true;
    /**
     * Tag sent with each box request. It stays empty until a tab is tapped, and after that it
     * holds that tab's text.
     */
    private String tagStr = "";
    private int pageNum = 1;
    /**
     * Counts refreshes. Each request remembers the value current when it was sent, so replies from
     * before a newer refresh can be told apart.
     */
    private int requestSeq = 0;

    public LotterySelectBoxFragment() {
    }

    public void showFragment(Context context, String event_id, List<LotteryDetailPriceTagDot> tabList,
                             SelectBoxClickListener selectBoxClickListener) {
        this.event_id = event_id;
        this.mContext = context;
        this.mListener=selectBoxClickListener;
        this.tabList=tabList;
        // The arguments are stored before this check, so a call while the dialog is open returns
        // early but still replaces the listener and tab list held by this instance.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_select_box, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(mContext) * 4 / 5));
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            // Sizes the window itself, not just the content view, to full width and four fifths of
            // the screen height, anchored to the bottom.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(mContext) * 4 / 5);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置 背景透明
        }

        initView(view);

        mDialog.show();
        VdsAgent.showDialog(mDialog);

    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    private void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        llTabContainer = view.findViewById(R.id.ll_tab_container);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_title = view.findViewById(R.id.tv_title);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        tv_title.setText("选取箱子");
        // Pull-to-refresh is off; only load-more is used, and tab taps do the reloading.
        refresh_layout.setEnableRefresh(false);
        // Five boxes per grid row, so one page of 40 fills eight rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 5);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SelectBoxAdapter(mContext, filteredBoxes);
        mAdapter.setOnItemClickListener(new SelectBoxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LotteryDetailPriceTagDot boxItem) {
                // Hands the chosen box_no to the caller before closing; mListener is whatever the
                // last showFragment call supplied.
                mListener.selectBox(boxItem.box_no);
                dismiss();
            }
        });
        recyclerView.setAdapter(mAdapter);

        getTabData();

        ivClose.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for pageNum + 1 under the current tag without changing
                // requestSeq.
                isRefresh = false;
                getBoxData();
            }
        });
    }

    private void getTabData() {
        // Rebuilds the tab texts from scratch: index 0 is always "所有" and index i + 1 is tabList's
        // entry i, so a null tabList yields only the "所有" tab.
        tabTags.clear();
        tabTags.add("所有");
        if(tabList!=null){
            for (LotteryDetailPriceTagDot goodsTagItem : tabList) {
                tabTags.add(goodsTagItem.tag);
            }
        }
        initTabs();
        isRefresh = true;
        // Clears any earlier no-more-data state so load-more works again for the fresh first page.
        refresh_layout.resetNoMoreData();
        getBoxData();
    }

    private void initTabs() {
        llTabContainer.removeAllViews();
        for (int i = 0; i < tabTags.size(); i++) {
            String tabTag = tabTags.get(i);
            RoundTextView textView = (RoundTextView) View.inflate(mContext, R.layout.item_select_box_tab, null);
            textView.setText(tabTag);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, UIUtils.dip2px(10, mContext), 0);
            textView.setLayoutParams(params);

            if (i == selectedTabPosition) {
                textView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffdb34));
            } else {
                textView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffe2c5));
            }

            final int position = i;
            textView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                selectedTabPosition = position;
                updateTabStyle();
                isRefresh = true;
                tagStr = tabTag;
                // A new tag starts from page 1 with a new requestSeq, so load-more must be
                // re-enabled, and any reply still pending for the old tag is dropped.
                refresh_layout.resetNoMoreData();
                getBoxData();
            });

            llTabContainer.addView(textView);
        }
    }

    private void updateTabStyle() {
        // Recolours the existing tab views instead of rebuilding them, which relies on the
        // container's children being in the same order as tabTags.
        for (int i = 0; i < llTabContainer.getChildCount(); i++) {
            RoundTextView textView = (RoundTextView) llTabContainer.getChildAt(i);
            if (i == selectedTabPosition) {
                textView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffdb34));
            } else {
                textView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffe2c5));
            }
        }
    }

    private void getBoxData() {
        if (isRefresh) {
            pageNum = 1;
            // Example: tab A's refresh sends seq 1, then tab B's refresh sends seq 2. When A's
            // reply arrives, 1 != 2, so it is thrown away.
            requestSeq++;
        } else {
            pageNum++;
        }
        final boolean requestRefresh = isRefresh;
        final int seq = requestSeq;
        JSONObject obj = new JSONObject();
        try {
            obj.put("event_id", event_id);
            obj.put("tag", tagStr);
            obj.put("page_size", 40);
            obj.put("page_num", pageNum);
        } catch (JSONException e) {
        }
        Log.e("licc", "getBoxData param=" + obj.toString());
        NetworkCallback<String> callback = new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                Log.e("licc", "getBoxData=" + s);
                // Both spinners are stopped before the stale check, so even a discarded reply ends
                // the loading indicator.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                Gson gson = new Gson();
                LotterySelectBoxResult selectBoxResult = gson.fromJson(s, LotterySelectBoxResult.class);
                if (seq != requestSeq) {
                    return;
                }
                if (selectBoxResult.getCode() == 0) {
                    // Refresh replaces the list and load-more appends to it. Replies to requests
                    // made before a later refresh are ignored.
                    if (requestRefresh) {
                        filteredBoxes.clear();
                    }

                    filteredBoxes.addAll(selectBoxResult.getData().getRecords());
                    mAdapter.notifyDataSetChanged();
                    // When the server reports no further pages, load-more is disabled until a
                    // refresh resets it.
                    if (!selectBoxResult.getData().getPaging_available()) {
                        refresh_layout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                // Undoes the page advance for a failed load-more, so the next scroll asks for the
                // same page again. For example, with pages 1 and 2 shown, a failed request for
                // page 3 sets pageNum back to 2. A failed refresh leaves pageNum at 1.
                if (!requestRefresh && seq == requestSeq) {
                    pageNum--;
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        };
        NetworkHelperUtil.queryKLCWApi(LotteryMethod.LOTTERY_SELECT_BOX_LIST, obj.toString(), "post", callback);
    }

    /**
     * Receives the box_no of the tapped box; the dialog dismisses itself right after the call.
     */
    public interface SelectBoxClickListener {
        void selectBox(String box_no);
    }
}
