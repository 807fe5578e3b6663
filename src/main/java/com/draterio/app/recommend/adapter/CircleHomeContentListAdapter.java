/*
 * Shows up to four content items in a two-column staggered grid inside a vlayout DelegateAdapter.
 * Each cell gets the item's text, a cover image and rounded corners chosen from its position and
 * the list size. Tapping a cell opens either a full-screen video list or an image detail page,
 * depending on the item's resource type. The list is kept by reference from the constructor, so
 * the caller must notify the adapter after changing it.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.AttentionItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;

public class CircleHomeContentListAdapter extends DelegateAdapter.Adapter<CircleHomeContentListAdapter.TopicInCircleViewHolder> {

    private Context mContext;
    private ArrayList<AttentionItemEntity> mDataList;

    public CircleHomeContentListAdapter(Context mContext, ArrayList<AttentionItemEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, so positions 0 and 1 form the top row and 2 and 3 the bottom row when four
        // items are shown.
        return new StaggeredGridLayoutHelper(2);
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, and longer lists are cut to their first four items; for
        // example, 7 items give a count of 4 and 3 items give 3.
        if (mDataList == null) return 0;
        if (mDataList.size() > 4) {
            return 4;
        } else {
            return mDataList.size();
        }
    }

    @NonNull
    @Override
    public TopicInCircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_home_all_content_item, parent, false);
        return new TopicInCircleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicInCircleViewHolder holder, int position) {
        // Position is always below the capped count, so it is a valid index into the list.
        AttentionItemEntity item = mDataList.get(position);
        if (item.getContent() != null) {
            holder.tvTitle.setText(item.getContent());
        }

        // Stays empty when an image item has no resources, and that empty value is still passed
        // through the compression step and to Glide.
        String resUrl = "";
        // Resource type "1" is treated as video, so the cover comes from ContentInfoUtils instead
        // of the first resource.
        if (TextUtils.equals("1", item.getResource_type())) {
            resUrl = ContentInfoUtils.getVideoCover(item);
       } else {
            if (item.getResources() != null && item.getResources().size() > 0)
                resUrl = item.getResources().get(0).getResource_url();
        }
        // The URL is rewritten by ContentInfoUtils using the target ImageView before it is loaded.
        resUrl = ContentInfoUtils.getCompressionUrl(resUrl ,holder.ivImg );
        // Placeholder and error use the same colour, so a missing or failed image shows as a plain
        // light block.
        Glide.with(mContext)
                .load(resUrl)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop()
                .into(holder.ivImg);

        // Corner radii use the full list size, not the capped count. With 3 items, position 0 gets
        // 5dp top corners and position 2 gets 5dp bottom corners, while position 1 is left
        // unchanged. With more than 3, positions 0 and 1 get top corners and 2 and 3 get bottom
        // corners. With fewer than 3, no radius is set.
        if (mDataList.size() == 3) {
            if (position == 0) {
                holder.ll_round.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(5));
                holder.ll_round.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(5));
                holder.ll_round.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
                holder.ll_round.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
            } else if (position == 2) {
                holder.ll_round.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
                holder.ll_round.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
                holder.ll_round.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(5));
                holder.ll_round.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(5));
            }
        } else if (mDataList.size() > 3) {
            if (position == 0 || position == 1) {
                holder.ll_round.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(5));
                holder.ll_round.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(5));
                holder.ll_round.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
                holder.ll_round.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
            } else {
                holder.ll_round.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
                holder.ll_round.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
                holder.ll_round.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(5));
                holder.ll_round.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(5));
            }
        }
        // The listener is set again on every bind, so a recycled holder always opens the item it
        // currently shows.
        holder.ll_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the same type "1" test as the cover choice, so video items open the full
                // video list and all others open image detail.
                if (TextUtils.equals("1", item.getResource_type())) {
                    UserActionUtils.getFullVideoList(mContext, item.getContent_code(),
                            "", Constans.QUERY_TYPE_RECOMMEND, Constans.FS_ENTER_TYPE_NOTHING);
                } else {
                    UserActionUtils.gotoContentImageDetail(mContext,item.getContent_code(), null,null,"");
                }
            }
        });
    }

    /**
     * Looks up the three child views once per inflated row so binding does not search the view
     * tree again.
     */
    static class TopicInCircleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivImg;
        public RoundLinearLayout ll_round;

        TopicInCircleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImg = itemView.findViewById(R.id.iv_img);
            ll_round = itemView.findViewById(R.id.ll_round);
        }
    }
}
