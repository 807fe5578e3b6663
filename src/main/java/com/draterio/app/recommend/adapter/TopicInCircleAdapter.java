/*
 * Shows topic items as a staggered grid block inside a vlayout DelegateAdapter. It uses a
 * single-item row layout when the list holds one entry and a grid cell layout otherwise. Binding
 * writes the title and two count lines, then loads the cover as a Bitmap through Glide into a
 * SimpleTarget that is kept on the holder. When the list holds more than one entry, the bitmap's
 * vibrant Palette color, or a fixed fallback, becomes the card background at 0.9 alpha. A tap
 * opens the topic home page through UserActionUtils.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.ArrayList;

/**
 * 圈子--话题--图片列表
 */

public class TopicInCircleAdapter extends DelegateAdapter.Adapter<TopicInCircleAdapter.TopicInCircleViewHolder> {

    /**
     * The caller's list, read for its size when the layout helper and holders are created, and
     * again inside each image callback.
     */
    private ArrayList<TopicVoteAndContentItem> mDataList;
    private Context mContext;

    public TopicInCircleAdapter(Context context, ArrayList<TopicVoteAndContentItem> recCircleTopic) {
        this.mContext = context;
        this.mDataList = recCircleTopic;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // The list size is read once here as the first constructor argument, with 2 as the second;
        // setGap then sets the spacing to 10 dp, converted by RmUtils.dp2px.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper=new StaggeredGridLayoutHelper(mDataList.size(),2);
        staggeredGridLayoutHelper.setGap(RmUtils.dp2px(mContext,10));

        return staggeredGridLayoutHelper;
    }

    @Override
    public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public TopicInCircleAdapter.TopicInCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the layout depends only on the list size when the holder is
        // created: one item gets the single layout, while zero, two or more get the grid cell
        // layout.
        if (mDataList.size() == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_in_circle_single, parent, false);
            return new TopicInCircleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_in_circle_second, parent, false);
            return new TopicInCircleViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(TopicInCircleViewHolder holder, int position) {

        TopicVoteAndContentItem item = mDataList.get(position);

        if (!TextUtils.isEmpty(item.topic_title)) {
            // TextUtils.equals accepts null, so a missing type falls through to the "#" prefix:
            // "Travel" with type "1" reads "【投票】Travel", and otherwise "#Travel".
            if (TextUtils.equals(item.topic_type,"1")) {
                holder.topicTitle.setText("【投票】" + item.topic_title);

            } else {
                holder.topicTitle.setText("#" + item.topic_title);
            }
        } else {
            holder.topicTitle.setText("");
        }

        // Vote topics fill the two lines from vote_num and discuss_num, and other topics from
        // content_num and partake_user_num; each empty value is shown as 0.
        if(!TextUtils.isEmpty(item.topic_type)&& TextUtils.equals("1",item.topic_type)){
            if(!TextUtils.isEmpty(item.vote_num)){
                holder.tvContentCount.setText(item.vote_num+"人已投票");
            }else {
                holder.tvContentCount.setText("0人已投票");
            }

            if(!TextUtils.isEmpty(item.discuss_num)){
                holder.tvDiscussionCount.setText(item.discuss_num+"人正在热议");
            }else {
                holder.tvDiscussionCount.setText("0人正在热议");
            }

        }else{
            if (!TextUtils.isEmpty(item.content_num)) {
                holder.tvContentCount.setText(item.content_num + "篇内容");
            }else{
                holder.tvContentCount.setText("0篇内容");
            }

            if(!TextUtils.isEmpty(item.partake_user_num)){
                holder.tvDiscussionCount.setText(item.partake_user_num+"人正在热议");
            }else {
                holder.tvDiscussionCount.setText("0人正在热议");
            }

        }


        // The target is kept on the holder and cleared on rebind, so an earlier load cannot land
        // on the row once it shows a different item.
        if (holder.imageTarget != null) {
            Glide.with(mContext).clear(holder.imageTarget);
        }
        // asBitmap is needed because Palette reads pixels from a Bitmap; the SimpleTarget sets the
        // image itself instead of handing the view to Glide.
        holder.imageTarget = Glide.with(mContext).asBitmap().load(ContentInfoUtils.getCompressionUrl(item.topic_url, holder.ivTopic)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                holder.ivTopic.setImageBitmap(bitmap);
                // Only the multi-item grid tints its card; the single layout keeps its own
                // background.
                if (mDataList.size() > 1) {
                    setBackGround(bitmap, holder.rlTopic);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (mDataList.size() > 1) {
                    // On failure the card gets 0xF7F7F7 at 0.9 alpha, which is 0xE5F7F7F7, and the
                    // image shows the c_F7F7F7 resource.
                    holder.rlTopic.getDelegate().setBackgroundColor(getColorWithAlpha(0.9f, 0xF7F7F7));
                }
                holder.ivTopic.setImageResource(R.color.c_F7F7F7);
            }
        });

        // A new listener on each bind captures this item, so the tap follows the topic now shown.
        holder.rlTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserActionUtils.gotoTopicHome(mContext, item.topic_code, item.topic_title, false, item.topic_type);
            }
        });

    }

    /**
     * Uses the RGB of the palette's vibrant swatch, falls back to color_666666 when the bitmap has
     * no vibrant swatch, and applies the color at 0.9 alpha.
     */
    public void setBackGround(Bitmap bitmap, RoundRelativeLayout layout) {
        Palette palette = createPaletteSync(bitmap);
        Palette.Swatch vis = palette.getVibrantSwatch();
        int defaultColor = ContextCompat.getColor(mContext, R.color.color_666666);
        int color = defaultColor;
        if (vis != null) {
            color = vis.getRgb();
        }

        layout.getDelegate().setBackgroundColor(getColorWithAlpha(0.9f, color));
    }

    public Palette createPaletteSync(Bitmap bitmap) {
        // generate() computes the palette synchronously, so its whole cost is paid inside the
        // image callback.
        Palette p = Palette.from(bitmap).generate();
        return p;
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // alpha*255 is truncated and clamped to 0..255 before it moves to the top byte, so 0.9
        // gives 229 (0xE5) and 1.5 would clamp to 255. The low 24 bits of baseColor are kept, and
        // because the alpha part has zero low bits, the addition acts as a bitwise OR, so any
        // alpha already in baseColor is replaced.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }


    static class TopicInCircleViewHolder extends RecyclerView.ViewHolder {

        public TextView topicTitle; //标题
        public TextView tvContentCount; //内容/投票人数
        public TextView tvDiscussionCount; //热议人数
        public ImageView ivTopic; //图片
        public RoundRelativeLayout rlTopic;//根布局
        /**
         * The Glide target of this row's current load, null until the first bind; onBindViewHolder
         * clears it before starting the next load.
         */
        SimpleTarget<Bitmap> imageTarget;


        TopicInCircleViewHolder(View itemView) {
            super(itemView);
            topicTitle = itemView.findViewById(R.id.tv_topic_title);
            ivTopic = itemView.findViewById(R.id.iv_topic);
            tvContentCount = itemView.findViewById(R.id.tv_content_count);
            tvDiscussionCount = itemView.findViewById(R.id.tv_discussion_count);
            rlTopic = itemView.findViewById(R.id.rl_topic);

        }

    }
}
