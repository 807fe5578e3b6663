/*
 * Shows SKU style pictures in a RecyclerView and marks the selected one with a red frame stroke,
 * while the others get a transparent stroke. Each item's isSelect flag decides the stroke when a
 * row is bound. Tapping an unselected picture moves the flag to that item, reports its position
 * and style_num_id to the OnSelectOnclick, and redraws every row. The list is kept by reference
 * and changed in place, so the caller's beans carry the new flags.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundFrameLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.image.imageloader.Image;

import java.util.List;

public class GoodsSkuPicAdapter extends RecyclerView.Adapter<GoodsSkuPicAdapter.MyViewHolder> {

    private Context mContext;
    private List<GoodsSkuItemBean> mList;
    /**
     * Called on every selecting tap with no null check, so it must be non-null whenever pictures
     * can be clicked.
     */
    private OnSelectOnclick mListener;

    public GoodsSkuPicAdapter(Context context, List<GoodsSkuItemBean> list, OnSelectOnclick
            listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    public interface OnSelectOnclick {
        void onPicSelect(int position, long style_num_id);
    }

    /**
     * Stores the given reference as is and rebinds all rows; a null list shows no rows because
     * getItemCount then returns 0.
     */
    public void setListData(List<GoodsSkuItemBean> itemBeanList) {
        mList = itemBeanList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the layout's params are resolved.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_sku_pic_item,
                parent, false);
        return new MyViewHolder(inflate);
    }

    /**
     * Index of the last bound item whose isSelect was true. A click clears isSelect on every item
     * before selecting the tapped one; it starts at 0.
     */
    private int oldPosition = 0;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (null == mList || mList.size() == 0) {
            return;
        }

        final GoodsSkuItemBean itemBean = mList.get(position);
        Image.setPic(itemBean.spec_img_url, holder.pic);
        // Both branches set a stroke because holders are recycled, so a row could otherwise keep a
        // previous item's red frame.
        if (itemBean.isSelect) {
            oldPosition = position;
            holder.frame_layout.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R
                    .color.gs_ff0000));
        } else {
            holder.frame_layout.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R
                    .color.transparent));
        }
        // A new listener is set on each bind so the captured itemBean and position belong to the
        // row now shown.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //重复点击不赋值
                if (itemBean.isSelect) {
                    return;
                }
                // Clear every item so only the tapped one stays selected, whatever was bound before.
                for (GoodsSkuItemBean bean : mList) {
                    bean.isSelect = false;
                }
                itemBean.isSelect = true;
                mListener.onPicSelect(position, Long.valueOf(itemBean.style_num_id));
                // A full rebind repaints both frames: selecting index 2 while 0 was selected turns
                // 0 transparent and 2 red.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView tv_no_stock;
        private RoundFrameLayout frame_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            tv_no_stock = (TextView) itemView.findViewById(R.id.tv_no_stock);
            frame_layout = (RoundFrameLayout) itemView.findViewById(R.id.frame_layout);
        }
    }
}
