/*
 * Holds the two views of the empty-comments row, an image and a total-comment text, looked up once
 * in the constructor for a RecyclerView adapter to fill.
 */
package com.draterio.app.recommend.detail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draterio.app.recommend.R;

public class CommentsEmptyHolder extends RecyclerView.ViewHolder {

    public ImageView ivEmpty;
    public TextView tvTotalComment;

    public CommentsEmptyHolder(View view) {
        super(view);
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvTotalComment = view.findViewById(R.id.tv_total_comment);
    }
}
