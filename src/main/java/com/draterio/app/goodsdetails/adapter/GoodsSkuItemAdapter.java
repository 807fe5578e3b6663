/*
 * Shows SKU spec names as single-selection chips. The isSelect flag on each bean holds the
 * selection. A click sets that flag on the clicked item only, reports the position to the
 * OnSelectOnclick listener, and redraws the whole list. Selected chips use red text and stroke;
 * the rest use dark text with a light stroke.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.goodsdetails.R;

import java.util.List;

public class GoodsSkuItemAdapter extends RecyclerView.Adapter<GoodsSkuItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<GoodsSkuItemBean> mList;
    private OnSelectOnclick mListener;

    /**
     * The listener is called without a null check on every click, so it must not be null.
     */
    public GoodsSkuItemAdapter(Context context, List<GoodsSkuItemBean> list,  OnSelectOnclick itemClickListener){
        mContext = context;
        mList = list;
        mListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_sku_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null or empty list binds nothing; getItemCount already returns 0 for null.
        if (mList == null || mList.size() == 0){
            return;
        }
        GoodsSkuItemBean bean = mList.get(position);
        if (bean.isSelect){
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.c_F5341F));
            holder.tv_title.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_F5341F));
        }else{
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.lw_333333));
            holder.tv_title.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.F2F2F2));
        }
        holder.tv_title.setText(bean.spec_name);

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every other flag so exactly one bean is selected afterwards.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position){
                        mList.get(i).isSelect = true;
                    }else {
                        mList.get(i).isSelect = false;
                    }
                }
                // The listener runs before the redraw, while the beans already hold the new
                // selection.
                mListener.onTabSelect(position);
                // Every row is rebound, which recolours the old and new selections and reattaches
                // listeners with their current positions.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return  mList !=null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    public interface OnSelectOnclick {

        void  onTabSelect(int position);
    }

}
