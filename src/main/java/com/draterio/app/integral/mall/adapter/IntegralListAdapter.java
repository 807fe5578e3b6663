/*
 * Lists the continuous-day rewards from the header entity, one round label per exchange item
 * showing its day count and points. An item is highlighted and shows the signed image when its
 * continuousDay is at most singDaysItem.continuousDays; other items get the grey background. Every
 * call reads the header entity's lists directly, so changes to them appear only after a notify
 * call.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.SingExchangeItem;
import com.draterio.app.integral.floor.heard.IntegralHeardEntity;

public class IntegralListAdapter extends RecyclerView.Adapter<IntegralListAdapter.ViewHolder>{

    private Context mContext;
    private boolean isShow = false;
    private IntegralHeardEntity heardEntity;

    public IntegralListAdapter(Context context, IntegralHeardEntity heardEntity){
        mContext = context;
        this.heardEntity = heardEntity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_integral_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SingExchangeItem exchangeItem = heardEntity.exchangeItems.get(position);
        holder.tv_integral.setText(exchangeItem.continuousDay + "天" + exchangeItem.continuousAward + "积分");
        // Without singDaysItem the label still gets its text, but the image and colour stay as the
        // recycled view left them.
        if (heardEntity.singDaysItem == null) return;
        // With continuousDays 3, the items for days 1 to 3 are highlighted and day 4 is not; the
        // boundary day counts as reached.
        if (exchangeItem.continuousDay <= heardEntity.singDaysItem.continuousDays){
            holder.iv_signed.setVisibility(View.VISIBLE);
            holder.tv_integral.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.ig_FFC832));
        } else {
            holder.iv_signed.setVisibility(View.GONE);
            holder.tv_integral.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.ig_ebebeb));
        }
    }

    @Override
    public int getItemCount() {
        return heardEntity.exchangeItems.size();
    }

    /**
     * Returning the position as the id ties each id to list order, not to the item itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView tv_integral;
        private ImageView iv_signed;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_integral = itemView.findViewById(R.id.tv_integral);
            iv_signed = itemView.findViewById(R.id.iv_signed);
        }
    }

}
