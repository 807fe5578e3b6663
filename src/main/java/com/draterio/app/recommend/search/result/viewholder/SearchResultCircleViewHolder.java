/*
 * Holds the views of one circle row in the search results. They are looked up by id once when the
 * holder is built, so the adapter can bind recycled rows without repeated lookups.
 */
package com.draterio.app.recommend.search.result.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.recommend.R;

/**
 * <p>
 * 搜索结果-圈子
 */
public class SearchResultCircleViewHolder extends RecyclerView.ViewHolder {
    public RoundLinearLayout container;
    //图片
    public ImageView coverImage, iv_community_show;
    //圈子名称
    public TextView tvTitle;
    //圈子描述
    public TextView tvContent;
    public TextView tvAdd;
    public TextView tvContainTopic;

    /**
     * Each field comes from the inflated item view passed in. An id missing from that layout
     * leaves its field null rather than failing here.
     */
    public SearchResultCircleViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.item_container);
        coverImage = itemView.findViewById(R.id.iv_pic);
        tvTitle = itemView.findViewById(R.id.title);
        tvContent = itemView.findViewById(R.id.content);
        tvAdd = itemView.findViewById(R.id.add);
        tvContainTopic = itemView.findViewById(R.id.tv_contain_topic);
        iv_community_show = itemView.findViewById(R.id.iv_community_show);
    }
}
