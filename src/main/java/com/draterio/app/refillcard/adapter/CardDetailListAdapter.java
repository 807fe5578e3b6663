/*
 * Lists card face values as selectable tiles and tracks a single choice. Each
 * ActivityCardItemBean's is_select flag drives the highlighted look, and selectPosition records
 * which index holds that flag. A tap on another tile calls onSelectClick with its bean, moves the
 * flag from the old index to the new one and rebinds every row. A caller that preselects a tile
 * other than index 0 needs to set selectPosition to match.
 */
package com.draterio.app.refillcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.refillcard.data.ActivityCardItemBean;

import java.util.List;

public class CardDetailListAdapter extends RecyclerView.Adapter<CardDetailListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ActivityCardItemBean> mList;
    private onCardSelectListener mListener;

    /**
     * Starts at 0, so the first tap clears is_select on item 0 whichever tile was flagged before.
     */
    public int selectPosition = 0;

    public CardDetailListAdapter(Context context, List<ActivityCardItemBean> list, onCardSelectListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.card_money_item, parent, false);
        return new CardDetailListAdapter.MyViewHolder(view);
    }

    public interface onCardSelectListener {
        void onSelectClick(ActivityCardItemBean itemBean);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        final ActivityCardItemBean itemBean = mList.get(position);
        // The face value is formatted by LwToolUtil.colverPrices and followed by 元, both in the
        // amount and in the description line.
        holder.card_money.setText(LwToolUtil.colverPrices(itemBean.face_value) + "元");
        holder.card_content.setText("星禾礼品卡" + LwToolUtil.colverPrices(itemBean.face_value) + "元面额");
        if (itemBean.discount_available) {
            holder.tv_coupon.setVisibility(View.VISIBLE);
            // discount_rate is multiplied by 10 before formatting; for example, 0.85 is passed as
            // 8.5, and 折 is appended.
            holder.tv_coupon.setText(LwToolUtil.colverPrices(itemBean.discount_rate*10) + "折");
        } else {
            holder.tv_coupon.setVisibility(View.GONE);
        }
        // A selected tile gets the c_fff3df fill, the c_edbf76 stroke and the check icon. Other
        // tiles get white for both fill and stroke, with the icon hidden.
        if (itemBean.is_select) {
            holder.ll_card.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fff3df));
            holder.ll_card.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_edbf76));
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.ll_card.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.ll_card.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.white));
            holder.iv_select.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tile that is already selected does nothing, so the listener is not
                // told twice about the same choice.
                if (selectPosition == position){
                    return;
                }
                // The listener runs before the flags move. Then the old index is cleared and the
                // new one set; for example, tapping index 2 while 0 is selected clears item 0,
                // flags item 2 and stores 2.
                mListener.onSelectClick(itemBean);
                mList.get(selectPosition).is_select = false;
                mList.get(position).is_select = true;
                selectPosition = position;
                // A full refresh redraws both the old and new tiles and rebinds every click
                // handler with current positions.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Caches the amount, discount badge, check icon, description and rounded container views of
     * one tile.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView card_money;
        private RoundTextView tv_coupon;
        private ImageView iv_select;
        private TextView card_content;
        private RoundLinearLayout ll_card;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_money = itemView.findViewById(R.id.card_money);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            iv_select = itemView.findViewById(R.id.iv_select);
            card_content = itemView.findViewById(R.id.card_content);
            ll_card = itemView.findViewById(R.id.ll_card);
        }
    }
}
