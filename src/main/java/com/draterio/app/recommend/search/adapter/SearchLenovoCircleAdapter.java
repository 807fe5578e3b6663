/*
 * Shows circle suggestions while a search is typed, as a vlayout linear section of rows with the
 * circle name and member count. A tap opens the circle through LwJumpUtil, records the search with
 * SearchData.sqSearch, and logs a click event using the word from getSearchWord. The list is
 * handed in by the constructor and read by position without copying.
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
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.SearchLenovoItemData;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.SearchData;

import java.util.List;

/**
 * 搜索联想 圈子列表
 */
public class SearchLenovoCircleAdapter extends BaseSearchAdapter<SearchLenovoCircleAdapter.MyViewHolder> {

    private List<SearchLenovoItemData> mContentList;
    private Context mContext;

    public SearchLenovoCircleAdapter(Context context, List<SearchLenovoItemData> list) {
        this.mContext = context;
        this.mContentList = list;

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
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_lenovo_circle_list, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // With a null or empty list the row container is hidden. Otherwise it is made visible
        // again, because a recycled row may have been hidden earlier.
        if (mContentList == null || mContentList.size() == 0) {
            holder.item_container.setVisibility(View.GONE);
        } else {
            holder.item_container.setVisibility(View.VISIBLE);
            SearchLenovoItemData entity = mContentList.get(position);
            // An empty name clears the previous text in a recycled row.
            if (!TextUtils.isEmpty(entity.name)) {
                holder.tv_name.setText(entity.name);
            } else {
                holder.tv_name.setText("");
            }
            // Both branches produce the same "N人已加入" form: numb 0 gives "0人已加入" and 37 gives
            // "37人已加入".
            if (entity.numb == 0){
                holder.tv_count.setText( "0人已加入");
            }else {
                holder.tv_count.setText(entity.numb + "人已加入");
            }

            // Rebuilt on each bind so the tap uses this row's entity. Navigation uses the circle
            // code, while the event, tagged "圈子", carries the circle name. sqSearch runs before
            // currentEnter and currentType are read for the event.
            holder.item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LwJumpUtil.startCircleInfo(mContext,entity.code,entity.name);
                    SearchData.sqSearch(getSearchWord());
                    TraceUtil.searchResultClick(SearchData.currentEnter,getSearchWord(),SearchData.currentType,"圈子",entity.name);

                }
            });
        }
    }

    /**
     * 圈子列表的item数量
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return mContentList == null ? 0 : mContentList.size();
    }


    /**
     * Holds the count, name and container views, found once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_count, tv_name;
        public RelativeLayout item_container;

        public MyViewHolder(View view) {
            super(view);
            tv_count = view.findViewById(R.id.tv_count);
            tv_name = view.findViewById(R.id.tv_name);
            item_container = view.findViewById(R.id.item_container);
        }

    }
}
