/*
 * Shows a bottom sheet of the topics in one circle, selected by circleCode, and passes the tapped
 * topic to an OnItemSelectListener before closing. onCreate binds views from the same layout as
 * the circle popup, sets the title, loads page 1 via CircleDataUtils.getTopicList and then wires
 * paging and clicks. Only load-more is active: pull-to-refresh is switched off and its handler is
 * empty. mList and mPageNumber are the shared state; the first load clears mList and puts a
 * placeholder row first, and each later page is appended.
 */
package com.aliyun.svideo.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.TopicSelectEntity;
import com.aliyun.svideo.base.Entity.TopicSelectItemEntity;
import com.aliyun.svideo.base.adapter.TopicSelectAdapter;
import com.aliyun.svideo.base.utils.CircleDataUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.draftBean.TopicBean;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe :话题选择弹层
 */
public class TopicSelectListPopup extends BottomPopupView {


    /**
     * Set only by the three-argument constructor; item taps call it directly.
     */
    private OnItemSelectListener mListener;
    /**
     * Passed unchanged to every topic request to pick the circle.
     */
    private String circleCode;
    private List<TopicSelectItemEntity> mList = new ArrayList<>();
    /**
     * Last requested page; load-more pre-increments it and a failure rolls it back.
     */
    private int mPageNumber = 1;
    /**
     * Leaves circleCode and mListener unset.
     */
    public TopicSelectListPopup(Context context) {
        super(context);
    }

    public TopicSelectListPopup(Context context,String circleCode, OnItemSelectListener mListener) {
        super(context);
        this.circleCode = circleCode;
        this.mListener = mListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.circle_select_listview;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are locals, not fields; the anonymous callbacks below can capture them because
        // they are effectively final.
        ImageView back = findViewById(R.id.back);
        RecyclerView rv = findViewById(R.id.rv_circle);
        TextView title = findViewById(R.id.title);
        NeterrorLayout error_layout = findViewById(R.id.error_layout);
        SmartRefreshLayout refresh_layout = findViewById(R.id.refresh_layout);
        // Refresh is disabled, so the list only changes through the first load and load-more.
        refresh_layout.setEnableRefresh(false);
        title.setText("选择圈内话题");
        title.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(title, VISIBLE);
        TopicSelectAdapter mMyAdapter = new TopicSelectAdapter(getContext(),mList);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mMyAdapter);
        mMyAdapter.setOnItemClickListener(new TopicSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies title and code from the tapped row and sets is_new to "0"; the
                // placeholder at index 0 passes on whatever fields it was constructed with.
                TopicBean entity = new TopicBean();
                entity.topic_title = mList.get(position).topic_title;
                entity.topic_code = mList.get(position).topic_code;
                entity.is_new = "0";
                mListener.onItemClick(entity);
                dismiss();
            }
        });
        // The first page is requested here, before the load-more listener is attached.
        CircleDataUtils.getTopicList(true,mPageNumber,circleCode,new CircleDataCallBack<TopicSelectEntity.DataBean>() {
            @Override
            public void onSuccess(TopicSelectEntity.DataBean dataBean) {

                if (dataBean == null ||dataBean.list == null ||dataBean.list.isEmpty()){
                    error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
                }
                // The placeholder row is always inserted first; e.g. 5 topics give 6 rows, with
                // the first topic at position 1.
                mList.clear();
                mList.add(new TopicSelectItemEntity());
                if (dataBean != null && dataBean.list != null){
                    mList.addAll(dataBean.list);
                }
                mMyAdapter.notifyDataSetChanged();
                // If the first page is already the last, the footer goes into its no-more-data
                // state so load-more stops.
                if (dataBean != null && dataBean.last_page){
                    refresh_layout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailed(String str) {
                error_layout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // ++mPageNumber advances before the call: after page 1 this requests page 2, and
                // on failure the decrement returns it to 1 so the next attempt asks for page 2
                // again.
                CircleDataUtils.getTopicList(false, ++mPageNumber,circleCode, new CircleDataCallBack<TopicSelectEntity.DataBean>() {
                    @Override
                    public void onSuccess(TopicSelectEntity.DataBean dataBean) {
                        refresh_layout.finishLoadMore();
                        // Appends without a placeholder; a null result or list adds nothing, but
                        // the adapter is still notified.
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
                        refresh_layout.finishLoadMore(false);
                        mPageNumber--;
                    }
                });
            }

            // Left empty because refresh is disabled above.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        // Caps the sheet at half the window height, e.g. 1800 px gives 900 px, lower than the
        // circle popup's 80%.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .5f);
    }

    /**
     * Receives a TopicBean built from the tapped row; the popup dismisses itself right after
     * calling it.
     */
    public interface OnItemSelectListener {
        void onItemClick(TopicBean entity);
    }

}
