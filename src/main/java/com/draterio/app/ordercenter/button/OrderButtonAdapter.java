/*
 * RecyclerView adapter that renders OrderButtonEntity items as text buttons and forwards taps to a
 * single GoodButtonItemEvent listener. Each row inflates order_text_item, and bind fills its
 * TextView from the entity. When the entity holds -1, bind falls back to the order_delete_bg
 * drawable and the order_000000 color. The click handler reads the adapter's listener field at tap
 * time, so a listener set after binding still reaches rows already on screen. A null list shows
 * zero rows.
 */
package com.draterio.app.ordercenter.button;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.ordercenter.R;

import java.util.List;

public class OrderButtonAdapter extends RecyclerView.Adapter<OrderButtonAdapter.BrandHolder> {

    private List<OrderButtonEntity> mButtonEntityList;
    public GoodButtonItemEvent itemEvent;

    public OrderButtonAdapter(List<OrderButtonEntity> buttonEntityList) {
        this.mButtonEntityList = buttonEntityList;
    }

    /**
     * Replaces the list by reference and redraws every row; passing null empties the view, because
     * getItemCount treats null as zero.
     */
    public void setAdvListBeanList(List<OrderButtonEntity> beans) {
        this.mButtonEntityList = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) {
        // Assumes a non-null entity at each position; the list is held by reference, so changes
        // made to it elsewhere need a notify call before they show.
        holder.bind(mButtonEntityList.get(position));
    }

    @Override
    public int getItemCount() {
        return mButtonEntityList == null ? 0 : mButtonEntityList.size();
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final TextView mTvStatus;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            mTvStatus = itemView.findViewById(R.id.tv_status);
        }

        public void bind(OrderButtonEntity buttonEntity) {
            // Null or empty names clear the text, so a recycled holder does not keep the previous
            // button's label.
            if (!TextUtils.isEmpty(buttonEntity.mButtonName)) {
                mTvStatus.setText(buttonEntity.mButtonName);
            } else {
                mTvStatus.setText("");
            }
            // -1 is the entity's unset marker; any other value must be a drawable resource id.
            // Both branches set a background, so a recycled row never keeps a stale one.
            if (-1 != buttonEntity.mTextBg) {
                mTvStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(), buttonEntity.mTextBg));
            }else {
                mTvStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.order_delete_bg));
            }
            // The same -1 rule applies to mTextColor, which must otherwise be a color resource id.
            if (-1 != buttonEntity.mTextColor) {
                mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), buttonEntity.mTextColor));
            }else {
                mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.order_000000));
            }
            // A new listener is attached on every bind and replaces the previous one, so a tap
            // reports the entity this row currently shows.
            mTvStatus.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // With no listener set, the tap is ignored.
                    if (itemEvent != null) {
                        itemEvent.onGoodButtonClick(buttonEntity);
                    }
                }
            });
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setItemEvent(GoodButtonItemEvent itemEvent) {
        this.itemEvent = itemEvent;
    }

    public interface GoodButtonItemEvent {

        void onGoodButtonClick(OrderButtonEntity buttonEntity);
    }
}
