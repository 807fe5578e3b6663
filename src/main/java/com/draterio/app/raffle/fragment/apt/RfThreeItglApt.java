/*
 * Lists exchange options in recyclable ListView rows, each showing a count, a point price and a
 * confirm button that hands that row's RfExchangeData to a registered IRfConfirmEvent. The caller
 * supplies items through setCircleAdsData and a click handler through setConfirmEvent. getView
 * reuses rows through a ViewHolder kept as the view tag and rebinds every field on each call. When
 * an item offers a cycle price, its regular price appears struck through beside it.
 */
package com.draterio.app.raffle.fragment.apt;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfExchangeData;

import java.util.List;

/*
点击领奖
 */
public class RfThreeItglApt extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null until a non-empty list is set, so getCount reports zero until then.
     */
    private List<RfExchangeData> mExchangeData;
    /**
     * Optional; clicks on the confirm button do nothing while it is null.
     */
    private IRfConfirmEvent mConfirmEvent;
    public RfThreeItglApt(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mExchangeData != null ? mExchangeData.size() : 0;
    }

    @Override
    public RfExchangeData getItem(int position) {
        return mExchangeData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row has its holder built and stored as the tag, while a recycled row already
        // carries one from initViewHolder.
        if( convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rf_three_integral_item,null);
            initViewHolder(viewHolder,convertView);
        }
        else {
            viewHolder = ( ViewHolder ) convertView.getTag();
        }
        setViewData(viewHolder,position);
        return convertView;
    }

    private void initViewHolder(ViewHolder viewHolder, View view) {
        viewHolder.mTvCount = ( TextView ) view.findViewById( R.id.tv_count );
        viewHolder.mTvPoint = ( TextView ) view.findViewById( R.id.tv_point );
        viewHolder.mTvDiscountPoint = ( TextView ) view.findViewById( R.id.tv_discount_point );
        viewHolder.mTvConfirmRedeem = ( TextView ) view.findViewById( R.id.tv_confirm_redeem );
        view.setTag( viewHolder );
    }

    /**
     * Each visible property set in one branch is reset in the other, because a recycled row may
     * still show the previous item's state.
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        RfExchangeData exchange = mExchangeData.get(position);
        // For example, an exchange_count of 3 renders as "3次".
        viewHolder.mTvCount.setText(exchange.exchange_count + "次");
        viewHolder.mTvDiscountPoint.setText(exchange.exchange_point + "积分");
        // The plain price applies when the option is used up or cycle_type equals "0".
        // TextUtils.equals tolerates a null cycle_type, which fails the comparison and takes the
        // discounted branch.
        if(exchange.is_use_over || TextUtils.equals("0",exchange.cycle_type)){
            viewHolder.mTvDiscountPoint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvDiscountPoint, View.GONE);
            viewHolder.mTvPoint.setText("(" + exchange.exchange_point + "积分)");
            // Clears only the strike-through bit that an earlier discounted bind may have left on
            // this recycled view, keeping the other paint flags.
            viewHolder.mTvDiscountPoint.setPaintFlags(viewHolder.mTvDiscountPoint.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            viewHolder.mTvConfirmRedeem.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.rf_confirm_unsel));
        }else {
            viewHolder.mTvDiscountPoint.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvDiscountPoint, View.VISIBLE);
            viewHolder.mTvPoint.setText("(" + exchange.cycle_exchange_point + "积分)");
            // Strikes through the regular price so it reads as the original beside the cycle price
            // shown in mTvPoint.
            viewHolder.mTvDiscountPoint.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mTvConfirmRedeem.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.rf_confirm_sel));
        }

        // A new listener is set on each bind and captures this position's item, so a recycled
        // button never reports a previous row's data.
        viewHolder.mTvConfirmRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(mConfirmEvent != null){
                    mConfirmEvent.onConfirmClick(exchange);
                }
            }
        });
    }

    public class ViewHolder{
        TextView mTvCount;
        TextView mTvPoint;
        TextView mTvDiscountPoint;
        TextView mTvConfirmRedeem;
    }

    public void setCircleAdsData(List<RfExchangeData> data){
        // Null or empty input is ignored, which keeps the previous list and skips the refresh.
        if(data == null || data.size() == 0)return;
        this.mExchangeData = data;
        notifyDataSetChanged();
    }

    public interface IRfConfirmEvent{
        void onConfirmClick(RfExchangeData integral);
    }
    public void setConfirmEvent(IRfConfirmEvent confirmEvent){
        this.mConfirmEvent = confirmEvent;
    }
}
