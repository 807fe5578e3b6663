/*
 * Caches the views of one vote item in the search results. They are found by id once when the
 * holder is created, so the adapter's bind step can reuse them each time the row is recycled. The
 * fields are public and are read and written directly by whoever binds the row. The holder sets no
 * text, progress values, images or listeners.
 */
package com.draterio.app.recommend.search.result.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.GridRelativeLayout;

/**
 * <p>
 * 搜索结果-投票
 */
public class SearchResultVoteViewHolder extends RecyclerView.ViewHolder {

    /**
     * A custom progress bar from the shared widget library. The holder only looks it up; any value
     * it shows is set by the binding code.
     */
    public MagicProgressBar magic_progress;
    public LinearLayout ll_layout;
    public RelativeLayout rl_progress;
    public GridRelativeLayout gridView;
    public ImageView iv_icon_vote;
    public TextView tv_from_circle;
    public TextView tv_title;
    public FrameLayout frame_vote_left;
    public FrameLayout frame_vote_right;
    public RoundRelativeLayout rll_white_cover;
    /**
     * A nested list inside the vote item. The holder attaches neither an adapter nor a layout
     * manager, so the binding code must supply both.
     */
    public RecyclerView recyclerView;
    public TextView tv_vote_right;
    public TextView tv_vote_left;
    public TextView tv_progress_right;
    public TextView tv_progress_left;
    public TextView tv_discussion_count;
    public TextView tv_count_time;
    public LinearLayout ll_pk;
    public RelativeLayout layout_item;
    public LwImageView iv_pic;
    public RoundRelativeLayout rll_cover;
    public TextView topic_content;

    /**
     * Every lookup runs against the inflated item view passed in. An id that layout lacks leaves
     * its field null instead of raising an error here, so binding code should expect that for
     * views the layout may omit.
     */
    public SearchResultVoteViewHolder(View itemView) {
        super(itemView);
        magic_progress = itemView.findViewById(R.id.magic_progress);
        ll_layout = itemView.findViewById(R.id.ll_layout);
        rl_progress = itemView.findViewById(R.id.rl_progress);
        gridView = itemView.findViewById(R.id.gridView);
        iv_icon_vote = itemView.findViewById(R.id.iv_icon_vote);
        tv_from_circle = itemView.findViewById(R.id.tv_from_circle);
        tv_title = itemView.findViewById(R.id.tv_title);
        frame_vote_left = itemView.findViewById(R.id.frame_vote_left);
        frame_vote_right = itemView.findViewById(R.id.frame_vote_right);
        rll_white_cover = itemView.findViewById(R.id.rll_white_cover);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        tv_vote_right = itemView.findViewById(R.id.tv_vote_right);
        tv_vote_left = itemView.findViewById(R.id.tv_vote_left);
        tv_progress_right = itemView.findViewById(R.id.tv_progress_right);
        tv_progress_left = itemView.findViewById(R.id.tv_progress_left);
        tv_discussion_count = itemView.findViewById(R.id.tv_discussion_count);
        tv_count_time = itemView.findViewById(R.id.tv_count_time);
        ll_pk = itemView.findViewById(R.id.ll_pk);
        layout_item = itemView.findViewById(R.id.layout_item);
    }
}
