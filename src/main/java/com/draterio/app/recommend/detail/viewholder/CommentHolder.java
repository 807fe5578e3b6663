/*
 * Caches the avatar, comment text and like-count views of one comment row, so a RecyclerView
 * adapter can bind each row without repeating findViewById lookups.
 */
package com.draterio.app.recommend.detail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draterio.app.recommend.R;

public class CommentHolder extends RecyclerView.ViewHolder {

    public ImageView ivHeader;
    public TextView tvContent;
    public TextView tvLikeCount;

    public CommentHolder(View view) {
        super(view);
        tvContent = view.findViewById(R.id.tv_content);
        tvLikeCount = view.findViewById(R.id.tv_like_count);
        ivHeader = view.findViewById(R.id.iv_header);
    }
}
