/*
 * Renders circle search results as one vlayout linear section. Each row shows the circle name, a
 * "members joined • posts" line, a cover image loaded by Glide, and an optional topic line. A tap
 * opens the circle page through LwJumpUtil, updates the shared SearchData state, and logs a click
 * event carrying the search word from getSearchWord. The list comes from the constructor and is
 * read by position without copying, so changes to it show only after the adapter is notified.
 */
package com.draterio.app.recommend.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.CircleListItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.SearchData;

import java.util.List;

/**
 *  搜索页的圈子列表
 */
public class SearchCircleListAdapter  extends BaseSearchAdapter<SearchCircleListAdapter.CircleHolder> {

    private List<CircleListItemEntity> mContentList;
    private Context mContext;
    private OnAddCircleChangeListener mListener;
    /**
     * Only checked for emptiness, to choose the section's top margin.
     */
    private String userId;

    public SearchCircleListAdapter(Context context, List<CircleListItemEntity> list,String userId) {
        this.mContext = context;
        this.mContentList = list;
        this.userId = userId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The top margin is 12dp when userId is empty and 0 otherwise. Rows are 12dp apart, with a
        // 12dp bottom margin.
        linearLayoutHelper.setMarginTop(userId.isEmpty() ? UnitUtil.dip2px(12f):UnitUtil.dip2px(0f));
        linearLayoutHelper.setDividerHeight(UnitUtil.dip2px(12f));
        linearLayoutHelper.setMarginBottom(UnitUtil.dip2px(12f));
        return linearLayoutHelper;
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_circle_item, parent, false);
        CircleHolder holder = new CircleHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(CircleHolder holder, int position) {
        CircleListItemEntity entity = mContentList.get(position);
        // An empty name clears whatever title a recycled holder last showed.
        if (!TextUtils.isEmpty(entity.circle_name)){
            holder.tvTitle.setText(entity.circle_name);
        } else {
            holder.tvTitle.setText("");
        }
        // Builds the stats line, showing a null count as 0. Example: circle_num 5 and content_num
        // null give "5人已加入 • 0篇内容".
        StringBuffer sb = new StringBuffer();
        if (entity.circle_num!= null){
            sb.append(entity.circle_num+"人已加入");
        }else {
            sb.append("0"+"人已加入");
        }
        sb.append(" • ");
        if (entity.content_num!= null){
            sb.append(entity.content_num+"篇内容");
        }else {
            sb.append("0"+"篇内容");
        }
        holder.tvContent.setText(sb.toString());
        // The add control is hidden on every search-result row.
        holder.tvAdd.setVisibility(View.GONE);
        // The image URL goes through ContentInfoUtils.getCompressionUrl together with the target
        // view. The F7F7F7 colour fills the view while loading and when loading fails.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(entity.circle_head_url,holder.coverImage)).placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).into(holder.coverImage);

        if (!TextUtils.isEmpty(entity.topic_title)){
            holder.tvContainTopic.setVisibility(View.VISIBLE);
            // topic_type "1" marks the topic as a vote with the "【投票】" tag. Any other value,
            // including null, uses the plain "话题: " prefix.
            if (!TextUtils.isEmpty(entity.topic_type)&&TextUtils.equals("1",entity.topic_type)){
                holder.tvContainTopic.setText("话题:【投票】"+entity.topic_title);
            }else {
                holder.tvContainTopic.setText("话题: "+entity.topic_title);
            }

        }else {
            // With no topic title the line is hidden, so a recycled row does not show a stale
            // topic.
            holder.tvContainTopic.setVisibility(View.GONE);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startCircleInfo(mContext,entity.circle_code,entity.circle_name);

                // These SearchData calls run before SearchData.currentEnter and currentType are
                // read for the event, so whatever state they change is what the event carries. The
                // event is tagged "圈子" and identifies the circle by circle_code.
                SearchData.typeInput();
                SearchData.enterCommunitySearchResult();
                SearchData.setSearchKey(getSearchWord());
                TraceUtil.searchResultClick(SearchData.currentEnter,getSearchWord(),SearchData.currentType,"圈子",entity.circle_code);

            }
        });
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


    public void setOnAddChangeListener(OnAddCircleChangeListener listener){
        mListener = listener;
    }

    public interface OnAddCircleChangeListener {
        void onChange(String id, boolean isChecked, int position);
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not search the view
     * tree again.
     */
    public static class CircleHolder extends RecyclerView.ViewHolder {
        public RoundLinearLayout container;
        public ImageView coverImage;
        public TextView tvTitle, tvContent, tvAdd;
        public TextView tvContainTopic;
        public ImageView iv_community_show;
        public CircleHolder(View itemView) {
            super(itemView);
            container = (RoundLinearLayout) itemView.findViewById(R.id.item_container);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvContent = (TextView) itemView.findViewById(R.id.content);
            tvAdd = (TextView) itemView.findViewById(R.id.add);
            tvContainTopic = (TextView) itemView.findViewById(R.id.tv_contain_topic);
            iv_community_show = (ImageView) itemView.findViewById(R.id.iv_community_show);
        }

    }
}
