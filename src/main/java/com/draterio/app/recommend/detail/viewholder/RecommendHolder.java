/*
 * Holder for one recommended item row. It looks up the cover image, like icon and count, text,
 * author avatar, player tag icon, user name and the rounded container once, so an adapter can set
 * them without repeated lookups.
 */
package com.draterio.app.recommend.detail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.recommend.R;

public class RecommendHolder extends RecyclerView.ViewHolder {
    public ImageView coverImg;

    public RoundLinearLayout itemContainer;
    public ImageView ivLiked;
    public TextView tvContent;
    public TextView tvLiked;

    public ImageView ivHeader;
    public ImageView ivPlayerTag;
    public TextView tvUserName;

    public RecommendHolder(View view) {
        super(view);
        coverImg = view.findViewById(R.id.cover_img);

        ivLiked = view.findViewById(R.id.iv_like);
        tvContent = view.findViewById(R.id.tv_content);
        tvLiked = view.findViewById(R.id.tv_like);

        ivHeader = view.findViewById(R.id.iv_header);
        ivPlayerTag = view.findViewById(R.id.iv_player_tag);
        tvUserName = view.findViewById(R.id.user_name);

        // item_container must be a RoundLinearLayout in the layout, because the generic lookup
        // casts to the field's type.
        itemContainer = view.findViewById(R.id.item_container);
    }
}
