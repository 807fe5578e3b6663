/*
 * Fills a plain RecyclerView with gift cards the user has already bought, one row per
 * CardListItemBean, showing the cover title and cover image. Rows have no click handling. The
 * adapter keeps the caller's list object itself, so later changes to that list appear only after
 * the caller notifies the adapter.
 */
package com.draterio.app.refillcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.refillcard.data.CardListItemBean;

import java.util.List;

/**
 * 购买过的礼品卡
 */
public class BuyCardHistoryAdapter extends RecyclerView.Adapter<BuyCardHistoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<CardListItemBean> mList;

    public BuyCardHistoryAdapter(Context context, List<CardListItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public BuyCardHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_card_history, parent, false);
        return new BuyCardHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Mirrors getItemCount, which reports 0 items for a null or empty list, so nothing is
        // bound in that case.
        if (mList == null || mList.size() == 0) {
            return;
        }
        final CardListItemBean itemBean = mList.get(position);
        // An empty title clears the text, so a recycled row does not show another card's name.
        if (!TextUtils.isEmpty(itemBean.cover_title)) {
            holder.card_name.setText(itemBean.cover_title);
        } else {
            holder.card_name.setText("");
        }
        // The cover URL first passes through ImUrlUtil.onChangeUrl together with the target view.
        // The c_F7F7F7 colour resource is shown while the image loads and also if loading fails.
        // centerCrop fills the view and crops whatever overflows.
        Glide.with(mContext)
                .load(ImUrlUtil.onChangeUrl(itemBean.cover_url, holder.pic))
                .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                .centerCrop()
                .into(holder.pic);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so that rebinding a recycled
     * row skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView card_name;
        private ImageView pic;
        private TextView order_price;
        private TextView order_time;
        private RoundTextView tv_copy;
        private TextView order_no;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_name = itemView.findViewById(R.id.card_name);
            pic = itemView.findViewById(R.id.pic);
            order_price = itemView.findViewById(R.id.order_price);
            order_time = itemView.findViewById(R.id.order_time);
            tv_copy = itemView.findViewById(R.id.tv_copy);
            order_no = itemView.findViewById(R.id.order_no);
        }
    }
}
