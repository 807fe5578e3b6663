/*
 * A RecyclerView adapter that shows the SKU options, each as an image, a name and an out-of-stock
 * label. Tapping an in-stock row makes it the only selected bean in the list and rebinds every
 * row. The list is held by reference, so the isSelect flags written here are the caller's own
 * beans. The listener is told the position only when the selection actually moves.
 */
package com.draterio.app.confirmorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class GoodsSkuItemAdapter extends RecyclerView.Adapter<GoodsSkuItemAdapter.MyViewHolder> {


    /**
     * Backing list. getItemCount and onBindViewHolder both treat null as empty. The click handler
     * writes isSelect on these beans.
     */
    private List<GoodsSkuItemBean> mList;

    private Context mContext;

    /**
     * Called with the tapped position only when an in-stock row goes from unselected to selected.
     */
    private OnSelectOnclick mListener; //监听



    public GoodsSkuItemAdapter(Context mContext, List<GoodsSkuItemBean> mList, OnSelectOnclick onSelectOnclick) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = onSelectOnclick;
    }

    public interface OnSelectOnclick {

        void onTabSelect(int position);
    }


    /**
     * Caches the four views of one inflated order_sku_item row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private LwImageView gs_img;
        private RoundLinearLayout ll_sku;
        private RoundTextView tv_title;
        private RoundTextView tv_out_stock;

        public MyViewHolder(View view) {
            super(view);

            tv_title = view.findViewById(R.id.tv_title);
            gs_img = view.findViewById(R.id.gs_img);
            ll_sku = view.findViewById(R.id.ll_sku);
            tv_out_stock = view.findViewById(R.id.tv_out_stock);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_sku_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        final GoodsSkuItemBean itemBean = mList.get(position);
        // The URL is passed through ImUrlUtil.onChangeUrl first. The same colour resource shows
        // while loading and on failure.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(itemBean.spec_img_url))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7).into(holder.gs_img);
        holder.tv_title.setText(itemBean.spec_name);
        // Rows are recycled, so each branch resets the label visibility, the title colour and the
        // border colour. An out-of-stock row (stock 0 or below) gets the grey style whatever its
        // isSelect is.
        if (itemBean.stock > 0) {
            holder.tv_out_stock.setVisibility(View.GONE);
            // Paired with each setVisibility so VdsAgent sees the same change.
            VdsAgent.onSetViewVisibility(holder.tv_out_stock, View.GONE);
            if (itemBean.isSelect) {
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.c_F5341F));
                holder.ll_sku.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_F5341F));
            } else {
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.lw_333333));
                holder.ll_sku.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.F2F2F2));
            }
        } else {
            holder.tv_out_stock.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_out_stock, View.VISIBLE);
            holder.ll_sku.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.F2F2F2));
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }


        // Captures position and itemBean from this bind. Taps on out-of-stock rows do nothing.
        holder.ll_sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (itemBean.stock > 0) {
                    // Say row 1 is selected and row 2 is tapped: rows 0 and 1 are cleared, row 2
                    // is set and the listener gets 2. Tapping the already selected row 1 clears
                    // row 0, then breaks, so later rows are untouched and no callback fires.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == position) {
                            if (mList.get(i).isSelect) {//判断当前的选择状态
                                break;
                            } else {
                                mList.get(i).isSelect = true;
                                mListener.onTabSelect(position);
                            }
                        } else {
                            mList.get(i).isSelect = false;
                        }
                    }

                    // Rebinds all rows so the new colours show. It runs even when the tap changed
                    // nothing.
                    notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

}
