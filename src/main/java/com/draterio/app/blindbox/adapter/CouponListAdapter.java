/*
 * Binds each BoxCouponsBean to box_coupon_item and reports row taps by position to an
 * OnItemClickListener. The adapter only reads isSelect; the listener's owner must change the
 * beans' isSelect and notify the adapter to redraw the ticks.
 */
package com.draterio.app.blindbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BoxCouponsBean;

import java.util.ArrayList;

/**
 * 可用卡券列表：券名、优惠金额、使用说明和有效期；选中的券（isSelect）打勾，点行回调其位置。
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<BoxCouponsBean> mList;
    private OnItemClickListener mListener;

    public CouponListAdapter(Context context, ArrayList<BoxCouponsBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.box_coupon_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BoxCouponsBean bean = mList.get(position);
        holder.tv_name.setText(bean.qname);
        // The money is shown after a ¥ sign and the validity as "start - end", both taken as
        // given.
        holder.tv_money.setText("¥" + bean.couponMoney);
        holder.tv_tip.setText(bean.usetip);
        holder.tv_date.setText(bean.sdate + " - " + bean.edate);
        // Set on every bind, selected or not, because holders are reused.
        holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext,
                bean.isSelect ? R.mipmap.box_agreement_select : R.mipmap.box_agreement_unselect));
        // A new listener per bind; it reads the position at click time instead of using the bound
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VdsAgent.onClick is called before the listener on every tap.
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    // getAdapterPosition gives the row's current place, or
                    // RecyclerView.NO_POSITION if the holder is no longer bound.
                    mListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_money, tv_tip, tv_date;
        private ImageView iv_select;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_money = view.findViewById(R.id.tv_money);
            tv_tip = view.findViewById(R.id.tv_tip);
            tv_date = view.findViewById(R.id.tv_date);
            iv_select = view.findViewById(R.id.iv_select);
        }
    }

    /**
     * position is the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
