/*
 * Renders exchange options as selectable ListView rows. The single position recorded by setChecked
 * gets white text and a selected background, and every other row gets black text. setCircleAdsData
 * supplies items and setChecked moves the highlight, and both call notifyDataSetChanged so getView
 * rebinds rows through the ViewHolder kept in the view tag. Prices follow the same rule as the
 * confirm list: a cycle price with the regular price struck through, or only the regular price
 * when the option is used up or cycle_type is "0".
 */
package com.draterio.app.raffle.fragment.apt;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfExchangeData;

import java.util.List;

/*
选择积分
 */
public class RfTwoItglApt extends BaseAdapter {
    private Context mContext;
    private List<RfExchangeData> mExchangeData;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted at first.
     */
    private int checkedAds = -1;

    public RfTwoItglApt(Context context) {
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
        // A new row has its holder built and tagged, while a recycled row reuses the holder
        // already stored in its tag.
        if( convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rf_two_integral_item,null);
            initViewHolder(viewHolder,convertView);
        }
        else {
            viewHolder = ( ViewHolder ) convertView.getTag();
        }
        setViewData(viewHolder,position);
        return convertView;
    }

    private void initViewHolder(ViewHolder viewHolder, View view) {
        viewHolder.mRlItgItem = ( LinearLayout ) view.findViewById( R.id.rl_itg_item );
        viewHolder.mTvCount = ( TextView ) view.findViewById( R.id.tv_count );
        viewHolder.mTvPoint = ( TextView ) view.findViewById( R.id.tv_point );
        viewHolder.mTvDiscountPoint = ( TextView ) view.findViewById( R.id.tv_discount_point );
        view.setTag( viewHolder );
    }

    private void setViewData(ViewHolder viewHolder, int position) {
        RfExchangeData exchange = mExchangeData.get(position);
        viewHolder.mTvCount.setText(exchange.exchange_count + "次");
        viewHolder.mTvDiscountPoint.setText(exchange.exchange_point + "积分");
        // Both branches set all three text colors and the background, since a recycled row keeps
        // the previous item's styling.
        if(checkedAds == position){
            viewHolder.mTvCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_FFFFFF));
            viewHolder.mTvPoint.setTextColor(ContextCompat.getColor(mContext,R.color.color_FFFFFF));
            viewHolder.mTvDiscountPoint.setTextColor(ContextCompat.getColor(mContext,R.color.color_FFFFFF));
            viewHolder.mRlItgItem.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rf_integral_sel));
        }
        else {
            viewHolder.mTvCount.setTextColor(ContextCompat.getColor(mContext,R.color.color_000000));
            viewHolder.mTvPoint.setTextColor(ContextCompat.getColor(mContext,R.color.color_000000));
            viewHolder.mTvDiscountPoint.setTextColor(ContextCompat.getColor(mContext,R.color.color_000000));
            viewHolder.mRlItgItem.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rf_integral_unsel));
        }

        // A null cycle_type fails the "0" comparison, so it shows the discounted layout unless
        // is_use_over is set.
        if(exchange.is_use_over || TextUtils.equals("0",exchange.cycle_type)){
            viewHolder.mTvDiscountPoint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvDiscountPoint, View.GONE);
            viewHolder.mTvPoint.setText("(" + exchange.exchange_point + "积分)");
            // Removes only the strike-through bit that an earlier discounted bind may have left on
            // this recycled view.
            viewHolder.mTvDiscountPoint.setPaintFlags(viewHolder.mTvDiscountPoint.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }else {
            viewHolder.mTvDiscountPoint.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvDiscountPoint, View.VISIBLE);
            viewHolder.mTvPoint.setText("(" + exchange.cycle_exchange_point + "积分)");
            viewHolder.mTvDiscountPoint.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public class ViewHolder{
        LinearLayout mRlItgItem;
        TextView mTvCount;
        TextView mTvPoint;
        TextView mTvDiscountPoint;
    }

    public void setCircleAdsData(List<RfExchangeData> data){
        // Null or empty lists are dropped, leaving the current items on screen.
        if(data == null || data.size() == 0)return;
        this.mExchangeData = data;
        notifyDataSetChanged();
    }

    /**
     * No bounds check is made; an index outside the list highlights nothing, so setChecked(-1)
     * clears the selection.
     */
    public void setChecked(int index){
        checkedAds = index;
        notifyDataSetChanged();
    }
}
