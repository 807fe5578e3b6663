/*
 * Shows card records in a RecyclerView, one row per list item, filling each row with the item's
 * cover title and cover image. The constructor stores the context and list, onCreateViewHolder
 * inflates a row whose view references the holder looks up once, and onBindViewHolder reads the
 * item at the given position into that holder. getItemCount reports zero for a null list, so
 * binding only happens for positions inside the list.
 */
package com.draterio.app.refillcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.refillcard.data.CardListItemBean;

import java.util.List;

public class CardRecordListAdapter extends RecyclerView.Adapter<CardRecordListAdapter.MyViewHolder> {

    private  Context mContext;
    /**
     * Held as the caller's own list object, not a copy, so rows reflect the caller's changes once
     * the adapter is notified of them.
     */
    private List<CardListItemBean> mList;

    public CardRecordListAdapter(Context context, List<CardListItemBean> mList) {

        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_card_record, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Repeats the null check from getItemCount, so a bind with no data leaves the row
        // untouched instead of failing on mList.get.
        if (mList != null && mList.size() != 0) {

            CardListItemBean itemBean = mList.get(position);

            // An empty title clears the text that is already in the view.
            if (!TextUtils.isEmpty(itemBean.cover_title)) {
                holder.card_name.setText(itemBean.cover_title);
            } else {
                holder.card_name.setText("");
            }

            // Glide ties the request to mContext's lifecycle and replaces any earlier request on
            // this recycled ImageView. The URL first goes through ImUrlUtil.onChangeUrl together
            // with the target view, and the same color shows while loading and on failure.
            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(itemBean.cover_url,holder.pic))
                    .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .centerCrop()
                    .into(holder.pic);

        }

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows rather than a NullPointerException.
        return (mList != null ? mList.size() : 0);
    }

    /**
     * Caches the row's child views so binding does no repeated findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView card_name;
        private ImageView pic;
        private TextView order_price;
        private TextView card_no;
        private RoundTextView card_state;
        private TextView tv_send_name;
        private LwImageView iv_header;
        private TextView tv_user_id;




        public MyViewHolder(View view) {
            super(view);

            card_name = view.findViewById(R.id.card_name);
            pic = view.findViewById(R.id.pic);
            order_price = view.findViewById(R.id.order_price);
            card_no = view.findViewById(R.id.card_no);
            card_state = view.findViewById(R.id.card_state);
            tv_send_name = view.findViewById(R.id.tv_send_name);
            iv_header = view.findViewById(R.id.iv_header);
            tv_user_id = view.findViewById(R.id.tv_user_id);
        }
    }
}
