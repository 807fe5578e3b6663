/*
 * Caches the views of one topic row in the search results: title, source circle, content, picture,
 * container, cover, discussion count and time. They are found by id once at construction and read
 * directly by the binding code. The holder itself sets no content or listeners.
 */
package com.draterio.app.recommend.search.result.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

/**
 * <p>
 * 搜索结果-话题
 */
public class SearchResultTopicViewHolder extends RecyclerView.ViewHolder {

    public TextView topic_title;
    public TextView tv_from_circle;
    public TextView topic_content;
    /**
     * Uses the shared widget library's image view type, so the item layout must declare that type
     * under R.id.iv_pic.
     */
    public LwImageView iv_pic;
    public RoundRelativeLayout item_container;
    public TextView tv_discussion_count;
    public RoundRelativeLayout rll_cover;
    public TextView tv_count_time;

    /**
     * The lookups run against the passed-in item view, so that layout must contain all eight ids.
     */
    public SearchResultTopicViewHolder(View itemView) {
        super(itemView);
        topic_title = itemView.findViewById(R.id.topic_title);
        tv_from_circle = itemView.findViewById(R.id.tv_from_circle);
        topic_content = itemView.findViewById(R.id.topic_content);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        item_container = itemView.findViewById(R.id.item_container);
        tv_discussion_count = itemView.findViewById(R.id.tv_discussion_count);
        rll_cover = itemView.findViewById(R.id.rll_cover);
        tv_count_time = itemView.findViewById(R.id.tv_count_time);
    }
}
