/*
 * Binds each recommended topic row: a '#'-prefixed title, a cover image from Glide, and a follow
 * button whose text and background follow the item's joined flag. A divider line is shown only on
 * the first row. Taps on the follow button go to the host's child-click listener, and taps on the
 * row open the topic home with the topic's code, title and type.
 */
package com.draterio.app.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.List;

public class AttentionRecommendTopicAdapter extends QuickRecycleAdapter<AppTopicDetailDto> {


    public AttentionRecommendTopicAdapter(List<? extends AppTopicDetailDto> data) {
        super(data);
    }

    @Override
    protected int getGetLayoutResId() {
        return R.layout.item_attention_recomment_topic;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppTopicDetailDto item) {

        // The title gets a leading '#', so a title of "art" shows as "#art".
        helper.setText(R.id.tv_topic_name,("#"+item.getTopic_title()));
        ImageView iv_topic = helper.getView(R.id.iv_topic);
        // The cover URL passes through getCompressionUrl with the target view. The default topic
        // header image covers loading and failure, and a loaded image cross-fades over 1000 ms.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item.getTopic_url(),iv_topic))
                .placeholder(R.mipmap.bg_default_topic_home_header)
                .error(R.mipmap.bg_default_topic_home_header)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv_topic);

        // Follow taps are passed to the host's item-child-click listener rather than handled in
        // this binder.
        helper.addOnClickListener(R.id.join_topic);
        TextView join_status = helper.getView(R.id.join_topic);

        // Each branch sets text, colour and background, so a recycled holder never keeps the look
        // of the other state.
        if(item.is_join()){
            join_status.setText("已关注");
            join_status.setBackgroundResource(R.drawable.bg_user_attentioned_shape);
            join_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }else {
            join_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            join_status.setText("关注");
            join_status.setBackgroundResource(R.drawable.bg_user_attention_shape);
        }


        View interval_line = helper.getView(R.id.interval_line);
        // Only adapter position 0 shows the divider. Every other position, including
        // RecyclerView.NO_POSITION (-1), hides it with GONE so it takes no space.
        if(helper.getAdapterPosition() == 0){
            interval_line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(interval_line, View.VISIBLE);
        }else {
            interval_line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(interval_line, View.GONE);
        }


        helper.getView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // No fast-click guard runs here, so every tap calls gotoTopicHome. The true flag
                // and the topic type are passed through as given.
                UserActionUtils.gotoTopicHome(mContext,item.getTopic_code(),item.getTopic_title(),true,item.getTopic_type());
            }
        });


    }

}
