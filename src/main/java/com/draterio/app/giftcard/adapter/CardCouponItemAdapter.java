/*
 * RecyclerView adapter listing the users of one coupon group, each with an avatar, the coupon
 * amount behind a yuan sign, and a tag shown only for the big winner. It keeps the list reference
 * it is given rather than a copy, so later changes to that list appear only after the adapter is
 * notified.
 */
package com.draterio.app.giftcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.CouponDetailUserItem;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class CardCouponItemAdapter extends RecyclerView.Adapter<CardCouponItemAdapter.MyViewHolder> {


    private Context mContext;
    private List<CouponDetailUserItem> mList;

    public CardCouponItemAdapter(Context context, List<CouponDetailUserItem> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_adapter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Guards against a null or empty list; since getItemCount reports 0 for null, binding
        // normally arrives here only with a valid position.
        if(mList != null && mList.size() != 0){

            CouponDetailUserItem userItem = mList.get(position);

            // TextUtils.equals accepts null, so a missing flag hides the tag like any value other
            // than "1"; both branches set visibility because holders are reused.
            if (TextUtils.equals(userItem.is_big_winner,"1")){
                holder.tv_user_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_user_tag, View.VISIBLE);
            }else {
                holder.tv_user_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_user_tag, View.GONE);
            }

            // An amount of 5, for example, renders as "¥5".
            holder.coupon_price.setText("¥" + userItem.coupon_amount);

            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(userItem.user_head_img, holder.iv_user_head))
                    .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .centerCrop()
                    .into(holder.iv_user_head);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds no rows.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LwImageView iv_user_head;
        private RoundTextView tv_user_tag;
        private TextView coupon_price;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_user_head = itemView.findViewById(R.id.iv_user_head);
            tv_user_tag = itemView.findViewById(R.id.tv_user_tag);
            coupon_price = itemView.findViewById(R.id.coupon_price);
        }
    }
}
