/*
 * Shows a single status row for the comments section, with three states: nothing until a total is
 * set, an empty-state image when the total is zero, or a count label otherwise.
 */
package com.draterio.app.recommend.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.detail.viewholder.CommentsEmptyHolder;

public class CommentsEmptyDeleteAdapter extends DelegateAdapter.Adapter<CommentsEmptyHolder> {
    private int mTotalComments = -1;    //-1 表示评论总数未设置
    private SingleLayoutHelper mLayoutHelper;

    public CommentsEmptyDeleteAdapter(SingleLayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Only stores the value, and the row picks it up on its next bind, so callers refresh the
     * adapter after setting it.
     */
    public void setTotalComments(int totalComments) {
        this.mTotalComments = totalComments;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CommentsEmptyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.deletegate_item_empty_comments,
                parent, false);
        return new CommentsEmptyHolder(root);
    }

    @Override
    public void onBindViewHolder(CommentsEmptyHolder holder, int position) {
        if (mTotalComments == -1){  //未设置，全部隐藏
            holder.ivEmpty.setVisibility(View.GONE);
            holder.tvTotalComment.setVisibility(View.GONE);
        } else if (mTotalComments == 0){  //评论为空，展示空状态
            holder.ivEmpty.setVisibility(View.VISIBLE);
            holder.tvTotalComment.setVisibility(View.GONE);
        } else { //有评论，展示评论总数
            holder.ivEmpty.setVisibility(View.GONE);
            holder.tvTotalComment.setVisibility(View.VISIBLE);
            // Any value other than -1 and 0 reaches this branch, including other negatives; for 12
            // the label reads 共12条评论.
            holder.tvTotalComment.setText("共" + String.valueOf(mTotalComments) + "条评论");
        }
    }

    /**
     * Always one item, so the status row keeps its slot even when both views inside it are hidden.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
