/*
 * Shows post suggestions during a search as a vlayout linear section of name-only rows. A tap is
 * first filtered by FastClickUtil, then recorded through SearchData and TraceUtil, then passed to
 * the OnItemClickListener given to the constructor. That listener receives the suggested name and
 * decides what happens next, since this adapter opens no page itself.
 */
package com.draterio.app.recommend.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.SearchLenovoItemData;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.SearchData;

import java.util.List;

/**
 * 搜索联想 帖子列表
 */
public class SearchLenovoContentAdapter extends BaseSearchAdapter<SearchLenovoContentAdapter.MyViewHolder> {

    private List<SearchLenovoItemData> mContentList;
    private Context mContext;

    public SearchLenovoContentAdapter(Context context, List<SearchLenovoItemData> list, OnItemClickListener listener) {
        this.mContext = context;
        this.mContentList = list;
        // Every accepted tap calls this listener, so a non-null one is needed here.
        this.mClickListener = listener;
    }

    /**
     * 创建vlayout布局样式
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_lenovo_content_label, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // With a null or empty list the container is hidden. Otherwise it is shown again, undoing
        // a hide left on a recycled row.
        if (mContentList == null || mContentList.size() == 0) {
            holder.item_container.setVisibility(View.GONE);
        } else {
            holder.item_container.setVisibility(View.VISIBLE);
            SearchLenovoItemData entity = mContentList.get(position);
            // An empty name clears a recycled row's old text.
            if (!TextUtils.isEmpty(entity.name)) {
                holder.tv_name.setText(entity.name);
            } else {
                holder.tv_name.setText("");
            }
            holder.item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isFastClick reports true, the tap is dropped before any tracking or
                    // callback runs.
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    // sqSearch runs before SearchData's fields are read for the event. This event
                    // takes SearchData.searchKey as its keyword, not getSearchWord, and is tagged
                    // "帖子" with the post name.
                    SearchData.sqSearch(getSearchWord());
                    TraceUtil.searchResultClick(SearchData.currentEnter,SearchData.searchKey,SearchData.currentType,"帖子",entity.name);
                    // Runs last, so the search state and click event are recorded before the
                    // listener acts on the name.
                    mClickListener.onItemClick(entity.name);
                }
            });
        }
    }

    /**
     * 帖子列表的item数量
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return mContentList == null ? 0 : mContentList.size();
    }

    /**
     * Assigned only in the constructor.
     */
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {

        void onItemClick(String name);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public RelativeLayout item_container;

        public MyViewHolder(View view) {
            super(view);
            item_container = view.findViewById(R.id.item_container);
            tv_name = view.findViewById(R.id.tv_name);
        }

    }
}
