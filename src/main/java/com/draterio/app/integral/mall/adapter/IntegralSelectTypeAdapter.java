/*
 * Shows a list of point-range filter entries as rows, each with a range label and a check icon,
 * and lets a tap flip that entry's selection in place. The label comes from the entry's min and
 * max: only max gives "max积分以下", only min gives "min积分以上", and both give "min-max积分". Selection
 * lives in each entity's isSelected field, where 0 means unselected and any other value means
 * selected. A tap writes the new state straight into the entity and restyles the row, so whoever
 * holds the list reads the choices back from the entities.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IntegralSelectEntity;

import java.util.ArrayList;

public class IntegralSelectTypeAdapter extends RecyclerView.Adapter<IntegralSelectTypeAdapter.ViewHolder> {

    /**
     * The caller's own list object, assigned without copying, so the isSelected values that taps
     * write are visible to the caller.
     */
    private ArrayList<IntegralSelectEntity> mDataList;
    private Context mContext;
    private OnCircleSelectListener mListener;

    public IntegralSelectTypeAdapter(Context context, ArrayList<IntegralSelectEntity> dataList, OnCircleSelectListener listener)
    {
        this.mContext = context;
        this.mDataList = dataList;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_select_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An empty or null list leaves the row exactly as inflated.
        if (mDataList != null && mDataList.size() != 0){

            final IntegralSelectEntity selectEntity = mDataList.get(position);

            // If both min and max are null, no branch matches and the TextView keeps the text it
            // last showed.
            if (selectEntity.min == null && selectEntity.max != null){
                holder.tv_integral.setText(selectEntity.max + "积分以下");
            } else if (selectEntity.min != null && selectEntity.max == null){
                holder.tv_integral.setText(selectEntity.min + "积分以上");
            } else if (selectEntity.min != null && selectEntity.max != null){
                holder.tv_integral.setText(selectEntity.min + "-" + selectEntity.max +"积分");
            }

            // Color and icon are set on every bind because holders are recycled; skipping the
            // unselected branch would leave a reused row highlighted.
            if (selectEntity.isSelected == 0){
                holder.tv_integral.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.iv_select.setVisibility(View.GONE);
            } else {
                holder.tv_integral.setTextColor(ContextCompat.getColor(mContext, R.color.ig_FFD400));
                holder.iv_select.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the old one on each bind, so a tap always acts on the entity
            // bound last; it toggles the model and views directly, with no adapter notify.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (selectEntity.isSelected == 0) {
                        selectEntity.isSelected = 1;
                        holder.tv_integral.setTextColor(ContextCompat.getColor(mContext, R.color.ig_FFD400));
                        holder.iv_select.setVisibility(View.VISIBLE);
                    } else {
                        selectEntity.isSelected = 0;
                        holder.tv_integral.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        holder.iv_select.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Ids equal positions, so an item's id changes when rows shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up the label and check icon once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_integral;
        private ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_integral = itemView.findViewById(R.id.tv_integral);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Callback type that takes a row position.
     */
    public interface OnCircleSelectListener{
        void onItemClick(int position);
    }

}
