/*
 * Fills a grid of gift cards for one activity; each row shows the cover title, a sold count and
 * the cover image. A tap on a row passes that row's CardListItemBean to the OnItemClickListener
 * given at construction. BuyCardListAdapter builds one of these for each of its sections and
 * forwards the callback to its own listener.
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
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.refillcard.data.CardListItemBean;

import java.util.List;

public class BuyCardItemAdapter extends RecyclerView.Adapter<BuyCardItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<CardListItemBean> mList;
    /**
     * Must be non-null, since every tap calls it directly.
     */
    private OnItemClickListener mListener;

    public BuyCardItemAdapter(Context context, List<CardListItemBean> list, OnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.buy_card_list_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 点击事件
     */
    interface OnItemClickListener {
        /**
         * Receives the tapped row's bean, not its position, so callers need no index lookup.
         */
        void onclick(CardListItemBean itemBean);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        final CardListItemBean itemBean = mList.get(position);
        // An empty title clears the text so a recycled view shows no stale name.
        if (!TextUtils.isEmpty(itemBean.cover_title)) {
            holder.card_name.setText(itemBean.cover_title);
        } else {
            holder.card_name.setText("");
        }
        // The sold label wraps paid_quantity; for example, 12 gives 已售12件.
        holder.tv_count.setText("已售" + itemBean.paid_quantity + "件");
        Glide.with(mContext)
                .load(ImUrlUtil.onChangeUrl(itemBean.cover_url, holder.pic))
                .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                .centerCrop()
                .into(holder.pic);
        // The click listener is replaced on every bind, so a recycled view always reports the bean
        // it currently displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onclick(itemBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Caches the title, image and sold-count views of one inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView card_name;
        private ImageView pic;
        private TextView tv_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_name = itemView.findViewById(R.id.card_name);
            pic = itemView.findViewById(R.id.pic);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
