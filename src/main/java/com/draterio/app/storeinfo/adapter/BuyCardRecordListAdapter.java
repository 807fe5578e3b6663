/*
 * Shows opened-card records as rows in a vlayout linear section, each with a shop name, a purchase
 * time and a status badge with a matching icon. onBindViewHolder fills the text fields and then
 * picks the badge colour, text, text colour and icon from the numeric status: 0, 1 or 2. Statuses
 * 1 and 2 share the grey badge, the white text and the same icon, and differ only in label. Any
 * other status sets none of these, so a recycled row keeps the badge and icon of the record it
 * showed before.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.OpenCardListEntity;
import com.draterio.app.util.UnitUtil;

import java.util.List;

public class BuyCardRecordListAdapter extends DelegateAdapter.Adapter<BuyCardRecordListAdapter.RecordHolder> {

    private Context mContext;
    /**
     * Kept by reference from the constructor; getItemCount treats null as an empty list.
     */
    private List<OpenCardListEntity> mDataList;

    public BuyCardRecordListAdapter(Context context, List<OpenCardListEntity> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The 15dp top and bottom margins wrap the whole section, not each row.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginBottom(UnitUtil.dip2px(15));
        layoutHelper.setMarginTop(UnitUtil.dip2px(15));
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_card_record,parent,false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        OpenCardListEntity entity = mDataList.get(position);
        // Both fields are joined to their labels with string concatenation, so a null shop_name or
        // create_dtme shows as the text "null".
        holder.tv_shop.setText("购卡门店："+entity.shop_name );
        holder.tv_date.setText("购卡时间："+entity.create_dtme);
        // status is compared as a number, unlike the string flags used by BuyCardRecordAdapter.
        if (entity.status == 0){//已生效
            // The badge colour goes through the RoundTextView delegate so it fills the rounded
            // shape.
            holder.tv_status.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorEDEDEE));
            holder.tv_status.setText("已生效");
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
            holder.iv_title.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_open_card_status));
        }else if (entity.status == 1){//已到期
            holder.tv_status.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.si_c5c5c5));
            holder.tv_status.setText("已到期");
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.iv_title.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.open_card_un_status));
        }else if (entity.status == 2){//已退卡
            holder.tv_status.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.si_c5c5c5));
            holder.tv_status.setText("已退卡");
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.iv_title.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.open_card_un_status));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not called.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Caches the icon, the two text lines and the rounded status badge, found once when the row is
     * inflated.
     */
    public class RecordHolder extends RecyclerView.ViewHolder {

        public ImageView iv_title;
        public TextView tv_shop;
        public TextView tv_date;
        public RoundTextView tv_status;

        public RecordHolder(@NonNull View itemView) {
            super(itemView);

            iv_title = itemView.findViewById(R.id.iv_title);
            tv_shop = itemView.findViewById(R.id.tv_shop);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
