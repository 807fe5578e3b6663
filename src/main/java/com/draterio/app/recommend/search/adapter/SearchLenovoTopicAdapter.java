/*
 * Shows topic suggestions during a search as a vlayout linear section. Each row shows the topic
 * name with a "#" prefix and labels it as a vote or content topic. A tap opens the topic home page
 * through UserActionUtils.gotoTopicHome with the topic's code, name and type, then records the
 * search and logs a click event. The list comes from the constructor and is read by position.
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
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.SearchLenovoItemData;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.SearchData;

import java.util.List;

/**
 * 搜索联想 话题列表
 */
public class SearchLenovoTopicAdapter extends BaseSearchAdapter<SearchLenovoTopicAdapter.MyViewHolder> {

    private List<SearchLenovoItemData> mContentList;
    private Context mContext;

    public SearchLenovoTopicAdapter(Context context, List<SearchLenovoItemData> list) {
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
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_lenovo_topic_list, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // With a null or empty list the container is hidden. Otherwise it is made visible again,
        // since a recycled row may carry an earlier hide.
        if (mContentList == null || mContentList.size() == 0) {
            holder.item_container.setVisibility(View.GONE);
        } else {
            holder.item_container.setVisibility(View.VISIBLE);
            SearchLenovoItemData entity = mContentList.get(position);
            if (!TextUtils.isEmpty(entity.name)) {
                // Topic names are shown with a leading "#"; an empty name clears the row's
                // text.
                holder.tv_name.setText("#" + entity.name);
            } else {
                holder.tv_name.setText("");
            }
            // type "1" labels a vote topic with "投票话题"; every other value, null included, shows
            // "内容话题". The same type string is passed to gotoTopicHome on tap.
            if (TextUtils.equals("1",entity.type)){
                holder.tv_topic.setText("投票话题");
            }else {
                holder.tv_topic.setText("内容话题");
            }

            // Rebuilt each bind for this row's entity. Navigation runs first, then sqSearch, then
            // the event, which reads SearchData.searchKey as its keyword and is tagged "话题" with
            // the topic name.
            holder.item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionUtils.gotoTopicHome(mContext,entity.code,entity.name,true, entity.type);
                    SearchData.sqSearch(getSearchWord());
                    TraceUtil.searchResultClick(SearchData.currentEnter,SearchData.searchKey,SearchData.currentType,"话题",entity.name);

                }
            });
        }
    }

    /**
     * 话题列表的item数量
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return mContentList == null ? 0 : mContentList.size();
    }


    /**
     * Caches the topic label, name and container views once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_topic, tv_name;
        public RelativeLayout item_container;

        public MyViewHolder(View view) {
            super(view);
            tv_topic = view.findViewById(R.id.tv_topic);
            tv_name = view.findViewById(R.id.tv_name);
            item_container = view.findViewById(R.id.item_container);
        }

    }
}
