/*
 * Looks up, once per holder, each view that a feed-item row binds: author header and name, time,
 * text, like, comment and share actions with their counts, a goods block with buy and send
 * buttons, a role badge, an address and a pinned top-comment panel. Subclasses call this
 * constructor first and then add their own media views. A lookup that finds no view leaves its
 * field null, so binding code must null-check any part a layout leaves out.
 */
package com.draterio.app.recommend.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public class AttentionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Every field declared here is assigned once in the constructor and nowhere else in this
     * class.
     */
    public ImageView iv_header,iv_liked,iv_share,iv_comment,iv_goods,iv_master_tag,iv_comment_like,iv_user_sex,iv_top_recomment;
    /**
     * btn_attention, btn_buy and btn_send are typed as TextView, so their layout views only need
     * to be a TextView or a subclass such as Button.
     */
    public TextView tv_name,tv_time,tv_content,tv_liked_count,
            tv_comment_count,tv_share_count,btn_attention,tv_goods,btn_buy,btn_send,tv_price,tvAddress,tvRole;
    public RelativeLayout share_action,like_action,comment_action,goods_info_container;
    public LinearLayout user_container,ll_recomment_like,llRoleContainer,content_container;
    /**
     * AttentionVideoViewHolder declares fields with these same two names and fills them from the
     * same ids, so either reference type reaches the same view.
     */
    public TextView atCircle;
    public View bottomView;
    public ImageView ivRole,ivOwnerAction;
    public LwImageView recomment_top_pic;
    public TextView recomment_top_name,recomment_top_content,recomment_top_time,tv_comment_likes;
    public RoundRelativeLayout rl_top_comment;
    public AttentionViewHolder(@NonNull View itemView) {
        super(itemView);
        // Uncast lookups rely on the generic findViewById taking the field's type, so a layout
        // view of another type throws ClassCastException at this assignment.
        iv_header = itemView.findViewById(R.id.iv_header);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_content = itemView.findViewById(R.id.tv_content);
        iv_liked = itemView.findViewById(R.id.iv_liked);
        iv_share = itemView.findViewById(R.id.iv_share);
        iv_comment = itemView.findViewById(R.id.iv_comment);
        tv_liked_count = itemView.findViewById(R.id.tv_liked_count);
        tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        tv_share_count = itemView.findViewById(R.id.tv_share_count);
        like_action = itemView.findViewById(R.id.like_action);
        comment_action = itemView.findViewById(R.id.comment_action);
        share_action = itemView.findViewById(R.id.share_action);
        iv_goods = itemView.findViewById(R.id.iv_goods);
        btn_attention = itemView.findViewById(R.id.btn_attention);
        user_container = itemView.findViewById(R.id.user_container);
        tv_goods = itemView.findViewById(R.id.tv_goods);
        goods_info_container = itemView.findViewById(R.id.goods_info_container);
        btn_buy = itemView.findViewById(R.id.btn_buy);
        btn_send = itemView.findViewById(R.id.btn_send);
        tv_price = itemView.findViewById(R.id.tv_price);
        tvRole = itemView.findViewById(R.id.tv_role);
        content_container = itemView.findViewById(R.id.content_container);
        atCircle = itemView.findViewById(R.id.at_circle);
        bottomView = itemView.findViewById(R.id.bottom_view);
        ivRole = itemView.findViewById(R.id.iv_role);
        llRoleContainer = itemView.findViewById(R.id.ll_role_container);
        // The id is tx_address, not tv_address, so a rename of the field or the id must keep the
        // two matched.
        tvAddress = (TextView) itemView.findViewById(R.id.tx_address);
        ivOwnerAction = (ImageView)itemView.findViewById(R.id.iv_owner_action);
        iv_master_tag = (ImageView)itemView.findViewById(R.id.iv_master_tag);
        // From here down, the fields fill the pinned top-comment panel: picture, name, text, time,
        // like count and like icon, rounded container and like row.
        recomment_top_pic = (LwImageView) itemView.findViewById(R.id.recomment_top_pic);
        recomment_top_name = (TextView) itemView.findViewById(R.id.recomment_top_name);
        recomment_top_content = (TextView) itemView.findViewById(R.id.recomment_top_content);
        recomment_top_time = (TextView) itemView.findViewById(R.id.recomment_top_time);
        tv_comment_likes = (TextView) itemView.findViewById(R.id.tv_comment_likes);
        iv_comment_like = (ImageView) itemView.findViewById(R.id.iv_comment_like);
        rl_top_comment = (RoundRelativeLayout) itemView.findViewById(R.id.rl_top_comment);
        ll_recomment_like = (LinearLayout) itemView.findViewById(R.id.ll_recomment_like);
        iv_user_sex = (ImageView) itemView.findViewById(R.id.iv_user_sex);
        iv_top_recomment = (ImageView) itemView.findViewById(R.id.iv_top_recomment);
    }
}
