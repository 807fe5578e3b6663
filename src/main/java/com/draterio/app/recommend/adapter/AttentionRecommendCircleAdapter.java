/*
 * Binds each recommended circle row: the circle's name, its head image loaded through Glide, and a
 * join label that reads joined or join depending on the item's membership flag. Taps on the join
 * label go to the host through the child-click registration. Taps on the rest of the row open the
 * circle's home page through UserActionUtils, after a fast-click check.
 */
package com.draterio.app.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.UserLabelEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.List;

public class AttentionRecommendCircleAdapter extends QuickRecycleAdapter<UserLabelEntity> {


    public AttentionRecommendCircleAdapter(List<? extends UserLabelEntity> data) {
        super(data);
    }

    /**
     * Every row uses this one layout, so the adapter has a single view type.
     */
    @Override
    protected int getGetLayoutResId() {
        return R.layout.community_my_circle_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserLabelEntity item) {

        helper.setText(R.id.tv_title,item.getCircle_name());
        LwImageView iv_img = helper.getView(R.id.iv_img);

        // The image URL goes through ContentInfoUtils.getCompressionUrl with the target view. The
        // default circle image shows while loading and on failure, and a loaded image fades in
        // over 1000 ms.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item.getCircle_head_url(),iv_img))
                .placeholder(R.mipmap.item_circle_default)
                .error(R.mipmap.item_circle_default)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(iv_img);

        // Registering this id sends taps on the join label to the host's item-child-click listener
        // instead of the row listener below.
        helper.addOnClickListener(R.id.join_circle);
        TextView join_status = helper.getView(R.id.join_circle);
        join_status.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(join_status, View.VISIBLE);
        // Only the value 1 counts as joined; any other value, such as 0 or 2, shows the join
        // prompt.
        if(item.is_add_circle() == 1){
            join_status.setText("已加入");
        }else {
            join_status.setText("+加入");
        }

        helper.getView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Taps that FastClickUtil reports as too quick return early, so a burst of taps
                // opens the circle home once.
                if(FastClickUtil.isFastClick()){
                    return;
                }
                UserActionUtils.gotoCircleHome(mContext,item.getCircle_code(),item.getCircle_name());
            }
        });

    }

}
