/*
 * Supplies one row per comment to a vlayout DelegateAdapter, arranged by the LinearLayoutHelper
 * passed in. Each row shows the comment text, its like count and the commenter's avatar, which
 * Glide loads.
 */
package com.draterio.app.recommend.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.detail.viewholder.CommentHolder;
import com.draterio.app.recommend.entity.CommentItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;

import java.util.ArrayList;

public class CommentsDelegateAdapter extends DelegateAdapter.Adapter<CommentHolder>{
    Context mContext;
    LinearLayoutHelper mLayoutHelper;
    /**
     * Held by reference, not copied, and getItemCount and onBindViewHolder read it live, so a
     * caller that changes this list must notify the adapter before the next layout.
     */
    ArrayList<CommentItemEntity> mCommentsList;

    public CommentsDelegateAdapter(Context context, LinearLayoutHelper layoutHelper,ArrayList<CommentItemEntity> commentsList){
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCommentsList = commentsList;
    }
    /**
     * Returns the helper given to the constructor, so the caller chooses this section's linear
     * arrangement.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comments_detail,parent,false);
        return new CommentHolder(root);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // position indexes mCommentsList directly, so it is this adapter's own position within its
        // section, from 0 to size minus 1.
        CommentItemEntity itemEntity = mCommentsList.get(position);

        holder.tvContent.setText(itemEntity.getComment_content());
        holder.tvLikeCount.setText(itemEntity.getLikes());
        String headerUrl = ContentInfoUtils.getUserImageHeader(itemEntity.getUser_info());
        // The default header image stands in both while loading and when the load fails; the
        // loaded image is cropped to a circle and faded in over 1000 ms.
        Glide.with(mContext).load(headerUrl)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.ivHeader);
    }

    @Override
    public int getItemCount() {
        return mCommentsList.size();
    }
}
