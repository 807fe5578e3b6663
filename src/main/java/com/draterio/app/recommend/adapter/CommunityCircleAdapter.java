/*
 * Builds the recommended-circles section of a vlayout page, with one card for each UserLabelEntity
 * in the caller's list. Each card shows the circle name, its content and member counts, an
 * optional topic label and up to three preview images loaded through Glide. Tapping a card opens
 * that circle's home through UserActionUtils. A "more" link appears only on the entity flagged as
 * last, and it reports an Umeng event and opens CircleListActivity. The constructor stores the
 * caller's list reference, so later changes to that list are what gets bound.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.CircleListActivity;
import com.draterio.app.recommend.entity.UserLabelEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A DelegateAdapter section whose row count and content come straight from mList; layout is
 * handled by the LinearLayoutHelper passed in.
 */
public class CommunityCircleAdapter extends DelegateAdapter.Adapter<CommunityCircleAdapter.RecommendCircleHolder> {
    private LinearLayoutHelper mLayoutHelper;
    /**
     * The caller's list, stored by reference: getItemCount and onBindViewHolder read it live, so
     * callers must notify this adapter after changing it.
     */
    private ArrayList<UserLabelEntity> mList ;
    private Context context;
    private OnVideoPicClickListener mListener;

    public CommunityCircleAdapter(Context context, LinearLayoutHelper linearLayoutHelper, ArrayList<UserLabelEntity> mList) {
        this.mLayoutHelper = linearLayoutHelper;
        this.context = context;
        this.mList = mList;
    }

    /**
     * 点击回调
     */
    public interface OnVideoPicClickListener {
        /**
         * 点击事件回调
         * @param item 具体某一项
         */
        void onItemClick(String item);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper from the constructor; DelegateAdapter uses it to place this section's
        // rows.
        return mLayoutHelper;
    }

    @Override
    public RecommendCircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_recommend_circle, parent, false);
        return new RecommendCircleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendCircleHolder holder, int position) {
        // position runs from 0 to mList.size() - 1 within this adapter's own range, so it indexes
        // mList directly.
        UserLabelEntity entity = mList.get(position);
        // Both branches set visibility because holders are recycled: without the else, a reused
        // holder would keep the "more" link from an earlier last row.
        if (entity.isLast()) {
            holder.go_circle_list.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.go_circle_list, View.VISIBLE);
        } else {
            holder.go_circle_list.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.go_circle_list, View.GONE);
        }

        holder.tvTitle.setText(entity.getCircle_name());
        // The counts are joined to fixed suffixes, e.g. a content count of 12 renders as "12篇内容"
        // and a user count of 300 as "300人已加入".
        holder.tv_content.setText(entity.getContent_count()+"篇内容");
        holder.tv_count.setText(entity.getUser_count()+"人已加入");
        // An empty or null title hides the label with INVISIBLE rather than GONE, so the label
        // keeps its space and cards with and without a topic stay the same height.
        if (TextUtils.isEmpty(entity.getTopic_title())){
            holder.tv_contain_topic.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_contain_topic, View.INVISIBLE);
        }else {
            holder.tv_contain_topic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_contain_topic, View.VISIBLE);
            holder.tv_contain_topic.setText("话题："+entity.getTopic_title());
        }
        // A null list and an empty list are treated the same and hide the whole image strip.
        if (entity.getContents() != null && entity.getContents().size()>0){
            holder.ll_pic_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_pic_layout, View.VISIBLE);
            // With one entry only img_one loads; the other two become INVISIBLE so their slots
            // keep their space instead of collapsing.
            if (entity.getContents().size() == 1){
                holder.img_one.setVisibility(View.VISIBLE);
                holder.img_two.setVisibility(View.INVISIBLE);
                holder.img_three.setVisibility(View.INVISIBLE);
                // Each resource URL first passes through ContentInfoUtils.getCompressionUrl
                // together with the target view, and the result goes to setImgUrl.
                setImgUrl(holder.img_one, ContentInfoUtils.getCompressionUrl(entity.getContents().get(0).getResource_url(),holder.img_one));
            } else if (entity.getContents().size() == 2){
                setImgUrl(holder.img_one, ContentInfoUtils.getCompressionUrl(entity.getContents().get(0).getResource_url(),holder.img_one));
                setImgUrl(holder.img_two, ContentInfoUtils.getCompressionUrl(entity.getContents().get(1).getResource_url(),holder.img_two));
                holder.img_one.setVisibility(View.VISIBLE);
                holder.img_two.setVisibility(View.VISIBLE);
                holder.img_three.setVisibility(View.INVISIBLE);
            } else {
                setImgUrl(holder.img_one, ContentInfoUtils.getCompressionUrl(entity.getContents().get(0).getResource_url(),holder.img_one));
                setImgUrl(holder.img_two, ContentInfoUtils.getCompressionUrl(entity.getContents().get(1).getResource_url(),holder.img_two));
                setImgUrl(holder.img_three, ContentInfoUtils.getCompressionUrl(entity.getContents().get(2).getResource_url(),holder.img_three));
                holder.img_one.setVisibility(View.VISIBLE);
                holder.img_two.setVisibility(View.VISIBLE);
                holder.img_three.setVisibility(View.VISIBLE);
            }
        }else {
            // The image views are also set GONE so a recycled holder starts from a known state;
            // each branch above sets all three again when the strip is shown.
            holder.ll_pic_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_pic_layout, View.GONE);
            holder.img_one.setVisibility(View.GONE);
            holder.img_two.setVisibility(View.GONE);
            holder.img_three.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this bind's entity, replacing the
        // listener left by the holder's previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The circle's code and name are passed together to open that circle's home
                // screen.
                UserActionUtils.gotoCircleHome(context,entity.getCircle_code(),entity.getCircle_name());
            }
        });

        holder.go_circle_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                /**
                 * 友盟点击事件
                 */
                LwUMPushUtil.onUmengEvent(context, "community_circle_more", null);
                // The event is reported before the list screen starts, using the same key as the
                // header's show-all link.
                context.startActivity(new Intent(context, CircleListActivity.class));
            }
        });
    }

    /**
     * Glide ties the load to the adapter's context, shows the same colour resource while loading
     * and on failure, and fades the image in over 1000 ms; loading into a view replaces any
     * earlier request on it, so a recycled card does not show a stale image.
     */
    private void setImgUrl(ImageView img_one,String resource_url) {
        Glide.with(context)
                .load(resource_url)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(img_one);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list gives this section no rows.
        return mList.size();
    }

    /**
     * Looks each child view up once, when the holder is created, so binding only sets values.
     */
    class RecommendCircleHolder extends RecyclerView.ViewHolder {
        private TextView go_circle_list;
        private RoundTextView tv_contain_topic;
        private TextView tv_content;
        private TextView tv_count;
        private TextView tvTitle;
        private ImageView img_one,img_two,img_three;
        private LinearLayout ll_pic_layout;
        private RecommendCircleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_contain_topic = itemView.findViewById(R.id.tv_contain_topic);

            img_one = itemView.findViewById(R.id.img_one);
            img_two = itemView.findViewById(R.id.img_two);
            img_three = itemView.findViewById(R.id.img_three);
            ll_pic_layout = itemView.findViewById(R.id.ll_pic_layout);

            // The field name differs from the layout id tv_go_circle_list that it is found by.
            go_circle_list = itemView.findViewById(R.id.tv_go_circle_list);

        }
    }

    @Override
    protected void onBindViewHolderWithOffset(RecommendCircleHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // Passes straight through to the DelegateAdapter default; the offset and payloads are not
        // used here.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    /**
     * 赋值点击监听
     * @param listener 回调
     */
    public void setClickListener(OnVideoPicClickListener listener) {
        // Stores the callback and replaces any earlier one.
        this.mListener = listener;
    }
}
