/*
 * vlayout delegate adapter that lays out coupon groups as a linear section, one row per group with
 * the user's avatar, the group's success time, a progress bar and a nested three-column grid of
 * the group's members. Each bind builds a fresh CardCouponItemAdapter over that group's member
 * list, so the inner grid is recreated rather than updated when a row is reused.
 */
package com.draterio.app.giftcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.CouponDetailItemData;
import com.draterio.app.giftcard.view.GiftCardProgress;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class MineCouponListAdapter extends DelegateAdapter.Adapter<MineCouponListAdapter.MyViewHolder> {

    private Context mContext;
    private List<CouponDetailItemData> mList;
    private String mType;

    public MineCouponListAdapter(Context context, List<CouponDetailItemData> list) {
        mContext = context;
        mList = list;
    }

    /**
     * A LinearLayoutHelper makes this section a plain single-column list inside the virtual
     * layout.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coupon_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        if(mList != null && mList.size() != 0){

            CouponDetailItemData itemData = mList.get(position);

            // Both bar arguments and both halves of the text use group_human_qty, so a group of 3
            // shows a full bar and "（3/3）".
            holder.progress.setTotalAndCurrentCount(itemData.group_human_qty, itemData.group_human_qty);
            holder.tv_progress.setText("（" + itemData.group_human_qty + "/" + itemData.group_human_qty + "）");
            holder.spell_time.setText(itemData.group_effective_success_time);

            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(itemData.this_user_head, holder.iv_user_head))
                    .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .centerCrop()
                    .into(holder.iv_user_head);

            // A new grid manager and adapter are set on every bind, replacing whatever members the
            // reused row showed before.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            holder.rv.setLayoutManager(gridLayoutManager);

            CardCouponItemAdapter couponItemAdapter = new CardCouponItemAdapter(mContext, itemData.group_user_models);
            holder.rv.setAdapter(couponItemAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LwImageView iv_user_head;
        private TextView spell_time;
        private TextView tv_progress;
        private GiftCardProgress progress;
        private RecyclerView rv;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_user_head = itemView.findViewById(R.id.iv_user_head);
            spell_time = itemView.findViewById(R.id.spell_time);
            progress = itemView.findViewById(R.id.progress);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            rv = itemView.findViewById(R.id.rv);
        }
    }
}
