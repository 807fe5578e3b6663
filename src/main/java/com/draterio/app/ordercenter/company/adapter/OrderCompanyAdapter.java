/*
 * Lists delivery companies in a ListView, recycling rows through a ViewHolder kept in each row's
 * tag. A letter header, the first pinyin character, appears only on a row whose pinyin differs
 * from the row above.
 */
package com.draterio.app.ordercenter.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.delivery.OrderDeliveryResult;

import java.util.List;

public class OrderCompanyAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderDeliveryResult> mDeliveryResults;

    public OrderCompanyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Zero until setBrandData supplies a non-empty list, so the list shows nothing before data
        // arrives.
        return (mDeliveryResults!=null)?mDeliveryResults.size():0;
    }

    @Override
    public OrderDeliveryResult getItem(int i) {
        return mDeliveryResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated and its holder attached once; recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.order_heat_item, null);
            initViewHolder(holder, view);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        setViewData(holder,i);
        return view;
    }

    private void initViewHolder(ViewHolder holder,View view){
        holder.mLetterTitle = view.findViewById(R.id.tv_letter_title);
        holder.mTvName = view.findViewById(R.id.tv_name);
        view.setTag(holder);
    }

    private void setViewData(ViewHolder holder,int position){
        OrderDeliveryResult item = mDeliveryResults.get(position);
        // An empty pinyin or value clears the text, so a recycled row never keeps the previous
        // item's text.
        if(!TextUtils.isEmpty(item.pinyin)){
            holder.mLetterTitle.setText(String.valueOf(item.pinyin.charAt(0)));
        } else {
            holder.mLetterTitle.setText("");
        }

        if(!TextUtils.isEmpty(item.value)){
            holder.mTvName.setText(item.value);
        } else {
            holder.mTvName.setText("");
        }

        if (isFistItem(position)){
            holder.mLetterTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mLetterTitle, View.VISIBLE);
        } else {
            holder.mLetterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mLetterTitle, View.GONE);
        }
    }

    public void setBrandData(List<OrderDeliveryResult> resultData){
        // Null or empty input is ignored and the old list kept; otherwise the list is stored by
        // reference.
        if(resultData == null || resultData.size() == 0) return;
        mDeliveryResults = resultData;
        notifyDataSetChanged();
    }

    public boolean isFistItem(int position){
        // Compares whole pinyin strings, not first letters: for pinyin "a", "a", "b" the header
        // shows at positions 0 and 2. Pinyin "an" after "ai" also shows a header, even though both
        // start with a.
        if(position == 0)return true;
        return !TextUtils.equals(getItem(position).pinyin,getItem(position-1).pinyin);
    }

    public class ViewHolder {
        TextView mLetterTitle;
        TextView mTvName;
    }
}
