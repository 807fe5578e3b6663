/*
 * ListView adapter that shows one row per RfExchangeData entry, with a count, a point price and a
 * redeem button. The list arrives through setCircleAdsData, and getView recycles rows through a
 * ViewHolder kept in the view tag. setViewData fills each row and forwards button clicks to the
 * IRfConfirmEvent set by setConfirmEvent. Until a non-empty list is supplied, the adapter reports
 * zero rows.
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

/**
 *     一次性兑换积分
 */
public class RfOneItglApt extends BaseAdapter {

    private Context mContext;
    private List<RfExchangeData> mExchangeData;
    private IRfConfirmEvent mConfirmEvent;

    public RfOneItglApt(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Reports zero rows until data is set, so the list can be attached before any data
        // arrives.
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
        ViewHolder viewHolder;
        View createConvertView = convertView;
        if (null == createConvertView) {
            viewHolder = new ViewHolder();
            // Inflates without a parent, so the layout params on the root of the item layout are
            // not applied.
            createConvertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.rf_one_integral_item, null);
            initViewHolder(viewHolder, createConvertView);
        } else {
            // A recycled row reuses the holder that initViewHolder stored in its tag.
            viewHolder = (ViewHolder) createConvertView.getTag();
        }
        setViewData(viewHolder, position);
        return createConvertView;
    }

    private void initViewHolder(ViewHolder viewHolder, View convertView) {
        viewHolder.mTvCount = convertView.findViewById(R.id.tv_count);
        viewHolder.mTvPoint = convertView.findViewById(R.id.tv_point);
        viewHolder.mTvDiscountPoint = convertView.findViewById(R.id.tv_discount_point);
        viewHolder.mTvConfirmRedeem = convertView.findViewById(R.id.tv_confirm_redeem);
        convertView.setTag(viewHolder);
    }

    private void setViewData(ViewHolder viewHolder, int position) {
        RfExchangeData exchangeData = mExchangeData.get(position);

        viewHolder.mTvCount.setText(exchangeData.exchange_count + "次");

        viewHolder.mTvDiscountPoint.setText(exchangeData.exchange_point + "积分");
        // The struck-through style applies when the points are not used up and cycle_type is not
        // "0". For example, cycle_type "1" with is_use_over false strikes out exchange_point and
        // shows cycle_exchange_point in brackets.
        if (!exchangeData.is_use_over && !TextUtils.equals("0", exchangeData.cycle_type)) {//显示划线
            viewHolder.mTvDiscountPoint.setVisibility(View.VISIBLE);
            // VdsAgent is told about each visibility change, right after the real setVisibility
            // call.
            VdsAgent.onSetViewVisibility((View) viewHolder.mTvDiscountPoint, View.VISIBLE);
            viewHolder.mTvPoint.setText("(" + exchangeData.cycle_exchange_point + "积分)");
            viewHolder.mTvDiscountPoint.setPaintFlags(viewHolder.mTvDiscountPoint.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            viewHolder.mTvConfirmRedeem.setBackground(ContextCompat.getDrawable(mContext
                    , R.drawable.rf_confirm_redeem_two));
        } else {
            viewHolder.mTvDiscountPoint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) viewHolder.mTvDiscountPoint, View.GONE);
            viewHolder.mTvPoint.setText("(" + exchangeData.exchange_point + "积分)");
            // The strike flag is cleared explicitly, because a recycled row may still carry it
            // from a struck-through item.
            viewHolder.mTvDiscountPoint.setPaintFlags(viewHolder.mTvDiscountPoint.getPaintFlags()
                    & (~Paint.STRIKE_THRU_TEXT_FLAG));
            viewHolder.mTvConfirmRedeem.setBackground(ContextCompat.getDrawable(mContext
                    , R.drawable.rf_confirm_redeem));
        }
        // Each bind attaches a new listener that captures this row's exchangeData, so a recycled
        // view reports the item it currently shows. Nothing happens when no confirm event is set.
        viewHolder.mTvConfirmRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != mConfirmEvent) {
                    mConfirmEvent.onConfirmClick(exchangeData);
                }
            }
        });
    }

    /**
     * A null or empty list is ignored, which leaves the previous data and rows on screen.
     */
    public void setCircleAdsData(List<RfExchangeData> exchangeData) {
        if (exchangeData != null && exchangeData.size() != 0) {
            this.mExchangeData = exchangeData;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView mTvCount;//兑换次数
        TextView mTvPoint;//兑换积分
        TextView mTvDiscountPoint;//优惠积分
        TextView mTvConfirmRedeem;//确认兑换
    }

    public void setConfirmEvent(IRfConfirmEvent confirmEvent) {
        mConfirmEvent = confirmEvent;
    }

    /**
     * Receives a redeem click together with the row's exchange entry.
     */
    public interface IRfConfirmEvent {
        //点击确认兑换
        void onConfirmClick(RfExchangeData exchangeData);
    }

}
