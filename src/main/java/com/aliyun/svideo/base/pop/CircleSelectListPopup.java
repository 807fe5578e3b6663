/*
 * Shows a bottom sheet listing circles, fetched page by page through
 * CircleDataUtils.getCircleList, and hands the tapped circle to an OnItemSelectListener before
 * closing. onCreate binds the views, builds the adapter over mList, starts the first load with
 * getData and then wires search, pull-to-refresh, load-more and item taps. mList and mPageNumber
 * are shared by every callback: getData and refreshDataList clear mList and load page 1, while
 * load-more appends the next page. mIsRefreshing blocks touches on the list while a
 * refreshDataList request is pending.
 */
package com.aliyun.svideo.base.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.CircleSelectEntity;
import com.aliyun.svideo.base.Entity.CircleSelectItemEntity;
import com.aliyun.svideo.base.adapter.CircleSelectAdapter;
import com.aliyun.svideo.base.utils.CircleDataUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.draftBean.CircleItemEntity;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子选择弹层
 *
 */
public class CircleSelectListPopup extends BottomPopupView {
    private RecyclerView rv;
    /**
     * Rows shown by the adapter; index 0 may be a placeholder entry added by getData or
     * refreshDataList, and item clicks index straight into this list.
     */
    private List<CircleSelectItemEntity> mList = new ArrayList<>();
    private CircleSelectAdapter mMyAdapter;
    private ImageView back;
    private RelativeLayout search_container;
    private EditText search_input;
    private ImageView input_clear,iv_search;
    private SmartRefreshLayout refresh_layout;
    private NeterrorLayout error_layout;
    private TextView tv_center;
    /**
     * True only between refreshDataList starting a request and either of its callbacks; getData
     * and load-more leave it untouched.
     */
    private boolean mIsRefreshing = false;
    /**
     * Page last requested; load-more increments it before asking and decrements it on failure, and
     * refreshDataList sets it back to 1.
     */
    private int mPageNumber = 1;
    /**
     * Receives the chosen circle; item clicks call it directly, so it must be set through the
     * first constructor or setClickListener before a row is tapped.
     */
    private OnItemSelectListener mListener;

    /**
     * mList starts as the empty list from its declaration; rows arrive from the first load in
     * onCreate.
     */
    public CircleSelectListPopup(@NonNull Context context,   OnItemSelectListener mListener) {
        super(context);
          this.mListener = mListener;
    }

    /**
     * The given list becomes mList; the loads started in onCreate clear it before filling it with
     * server rows.
     */
    public CircleSelectListPopup(@NonNull Context context, List<CircleSelectItemEntity> mList) {
        super(context);
        this.mList = mList;
    }

    /**
     * Shares its layout with TopicSelectListPopup; the search bar inside it is made visible in
     * onCreate.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.circle_select_listview;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        back = findViewById(R.id.back);
        rv = findViewById(R.id.rv_circle);
        search_container = findViewById(R.id.search_container);
        search_input = findViewById(R.id.search_input);
        input_clear = findViewById(R.id.input_clear);
        error_layout = findViewById(R.id.error_layout);
        refresh_layout = findViewById(R.id.refresh_layout);
        iv_search = findViewById(R.id.iv_search);
        tv_center = findViewById(R.id.tv_center);
        // The search bar is shown here; the topic popup using the same layout does not touch it.
        search_container.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(search_container, VISIBLE);
        refresh_layout.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Pull-to-refresh is enabled so the onRefresh handler below can call refreshDataList.
        refresh_layout.setEnableRefresh(true);
        // The adapter is built over mList, so each load mutates mList and then calls
        // notifyDataSetChanged instead of handing over a new list.
        mMyAdapter = new CircleSelectAdapter(getContext(),mList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        rv.setAdapter(mMyAdapter);
        // Initial load of page 1 with the current search text; unlike refreshDataList it always
        // puts the placeholder row first and does not set mIsRefreshing.
        getData();
        // Returning true consumes the event before the RecyclerView's own touch handling runs;
        // mIsRefreshing is set only by refreshDataList and cleared in both of its callbacks.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //刷新期间拦截列表的触摸事件
                if (mIsRefreshing){
                    return true;
                }else {
                    return false;
                }
            }
        });
        // Tapping the bar or the centre label (next listener) swaps the label for the input field
        // and search icon, focuses the field and opens the soft keyboard; both handlers run the
        // same steps.
        search_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                iv_search.setVisibility(VISIBLE);
                search_input.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(search_input, VISIBLE);
                tv_center.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(tv_center, GONE);
                // showSoftInput needs the field to hold focus to open the keyboard, so focus is
                // requested first.
                search_input.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) search_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_input, 0);
            }
        });
        tv_center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                iv_search.setVisibility(VISIBLE);
                search_input.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(search_input, VISIBLE);
                tv_center.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(tv_center, GONE);
                search_input.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) search_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_input, 0);
            }
        });
        // Setting empty text fires afterTextChanged, which hides this button; the list is not
        // reloaded.
        input_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                search_input.setText("");
            }
        });
        // Any editor action reloads page 1 with the typed text, since the action id and key event
        // are not checked; returning true marks the action as handled.
        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
               refreshDataList();
                return true;
            }
        });
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows whenever the field holds any text, including only spaces,
                // because this check does not trim.
                if (!TextUtils.isEmpty(editable.toString())){
                    input_clear.setVisibility(VISIBLE);
                }else {
                    input_clear.setVisibility(GONE);
                }
            }
        });
        // Builds a CircleItemEntity from the tapped row, copying code and name only when they are
        // non-empty, so a row without them, such as the placeholder, yields an entity with neither
        // field set here.
        mMyAdapter.setOnItemClickListener(new CircleSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CircleItemEntity entity = new CircleItemEntity();
                // Guards a click on an empty list; the entity created above is then simply
                // dropped.
                if (mList.isEmpty()) return;
                if (!TextUtils.isEmpty(mList.get(position).circle_code)){
                    entity.circle_code = mList.get(position).circle_code;
                }
                if (!TextUtils.isEmpty(mList.get(position).circle_name)){
                    entity.circle_name = mList.get(position).circle_name;
                }
                // The listener is notified first, then the popup closes in the same click.
                mListener.onItemClick(entity);
                dismiss();
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; e.g. after page 1 this asks for page 2,
                // and a failure drops it back to 1 so the next pull asks for page 2 again.
                mPageNumber++;
                // Passes false where the page-1 loads pass true, and the same trimmed search text,
                // so paging stays within the current search.
                CircleDataUtils.getCircleList(false,mPageNumber,search_input.getText().toString().trim(),new CircleDataCallBack<CircleSelectEntity.DataBean>() {
                    @Override
                    public void onSuccess(CircleSelectEntity.DataBean dataBean) {
                        refresh_layout.finishLoadMore();
                        // Appends without clearing or adding a placeholder; a null result or list
                        // appends nothing, but the adapter is still notified.
                        if (dataBean != null && dataBean.list != null){
                            mList.addAll(dataBean.list);
                        }
                        mMyAdapter.notifyDataSetChanged();
                        // last_page puts the footer into its no-more-data state, which stops
                        // further load-more.
                        if (dataBean != null && dataBean.last_page){
                            refresh_layout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailed(String str) {
                        mPageNumber--;
                        // finishLoadMore(false) ends the footer animation marked as failed, after
                        // the page number was rolled back.
                        refresh_layout.finishLoadMore(false);
                    }
                });
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshDataList();
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 80% of the window height, e.g. a 2000 px window gives 1600 px; the
        // cast drops any fraction.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
    }

    /**
     * Receives the selected circle; the popup dismisses itself right after calling it.
     */
    public interface OnItemSelectListener {
        void onItemClick(CircleItemEntity entity);
    }
    /**
     * Replaces the listener at any time; the next item tap uses whichever listener is set then.
     */
    public void setClickListener( OnItemSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Reloads from page 1 with the trimmed search text and replaces mList on success;
     * mIsRefreshing is raised first so list touches are blocked until a callback clears it.
     */
    private void refreshDataList(){
        mIsRefreshing = true;
        mPageNumber = 1;
        CircleDataUtils.getCircleList(true,mPageNumber,search_input.getText().toString().trim(),new CircleDataCallBack<CircleSelectEntity.DataBean>() {
            @Override
            public void onSuccess(CircleSelectEntity.DataBean dataBean) {
                refresh_layout.finishRefresh();
                // An empty or missing result shows the empty-state view, and a non-empty one hides
                // it again.
                if (dataBean == null ||dataBean.list == null ||dataBean.list.isEmpty()){
                    error_layout.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(error_layout, VISIBLE);
                    error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
                }else {
                    error_layout.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(error_layout, GONE);
                }
                mList.clear();
                // The placeholder row is added only when the search field is empty, so a search
                // shows only matching circles; e.g. with no text and 3 results mList holds 4 rows.
                if (TextUtils.isEmpty(search_input.getText().toString().trim())){
                    mList.add(new CircleSelectItemEntity());
                }
                if (dataBean != null && dataBean.list != null){
                    mList.addAll(dataBean.list);
                }
                mMyAdapter.notifyDataSetChanged();
                if (dataBean != null && dataBean.last_page){
                    refresh_layout.finishLoadMoreWithNoMoreData();
                }
                // Cleared only after the adapter has been told about the new rows.
                mIsRefreshing = false;
            }

            @Override
            public void onFailed(String str) {
                // Failure ends the header animation and unblocks touches, but keeps the rows
                // already in mList.
                refresh_layout.finishRefresh();
                mIsRefreshing = false;
                error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);

            }
        });
    }
    /**
     * Initial load, called once from onCreate while mPageNumber is still 1.
     */
    private void getData(){
        CircleDataUtils.getCircleList(true,mPageNumber,search_input.getText().toString().trim(),new CircleDataCallBack<CircleSelectEntity.DataBean>() {
            @Override
            public void onSuccess(CircleSelectEntity.DataBean dataBean) {
                if (dataBean == null ||dataBean.list == null ||dataBean.list.isEmpty()){
                    error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
                }
                refresh_layout.finishLoadMore();
                refresh_layout.finishRefresh();
                mList.clear();
                // The placeholder goes first whatever the search text, so a 10-item first page
                // gives 11 rows and position 1 is the first server item.
                mList.add(new CircleSelectItemEntity());
                if (dataBean != null && dataBean.list != null){
                    mList.addAll(dataBean.list);
                }
                mMyAdapter.notifyDataSetChanged();
                if (dataBean != null && dataBean.last_page){
                    refresh_layout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailed(String str) {
                // On failure mList is left as it was, which is empty when the first constructor
                // was used.
                error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
            }
        });
    }

}
