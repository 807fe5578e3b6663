/*
 * Binds GoodCouponTypeChildEntity items into right-column RecyclerView rows that show cat_name,
 * with a check image and bold text when is_select is set. As in the left-column adapter, a tap
 * only reports the bound position to the OnSelectClickListener. The caller owns the selection
 * state and must refresh the adapter to restyle the rows.
 */
package com.draterio.app.onlinemall.suitable.allgoods.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.GoodCouponTypeChildEntity;

import java.util.List;

public class GoodTypeRightAdapter extends RecyclerView.Adapter<GoodTypeRightAdapter.MyViewHolder> {

    private List<GoodCouponTypeChildEntity> mList;
    private Context mContext;
    private OnSelectClickListener mListener;

    public GoodTypeRightAdapter(Context context, List<GoodCouponTypeChildEntity> list,
                                OnSelectClickListener mListener){
        this.mContext = context;
        this.mList = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public GoodTypeRightAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_type_right_view,  parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodTypeRightAdapter.MyViewHolder holder, final int postion) {
        GoodCouponTypeChildEntity jsonData = mList.get(postion);
        holder.tv_name.setText(jsonData.cat_name);
        // Both branches reset the image visibility and the typeface, so a recycled holder never
        // keeps the previous row's selected look. INVISIBLE keeps the image's space, so the names
        // stay aligned whether or not the row is selected.
        if(jsonData.is_select){
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            holder.iv_select.setVisibility(View.INVISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener receives the position fixed at bind time.
                mListener.onclick(postion);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when the adapter was built with a null list.
        return mList != null ? mList.size() : 0;
    }

    public interface OnSelectClickListener{
        void onclick(int postion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_select;
        private TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
