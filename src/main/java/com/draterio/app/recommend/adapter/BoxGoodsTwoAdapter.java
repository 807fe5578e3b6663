/*
 * Binds blind-box goods from a caller-owned list into cells of the two-box layout, each showing
 * the box name, the price after '¥', and the box image. Tapping a cell opens the box detail screen
 * for the item's goods code through LwBlindBoxUtil, once a fast-click check passes. The row count
 * follows the list size, and the list is held by reference, so changes to it need an adapter
 * notification before they appear.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwBlindBoxUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.IpGoodsListItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;

import java.util.ArrayList;

public class BoxGoodsTwoAdapter extends RecyclerView.Adapter<BoxGoodsTwoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller, not copied. It must be non-null, since getItemCount calls size() on
     * it.
     */
    private ArrayList<IpGoodsListItemEntity> mDataList;


    public BoxGoodsTwoAdapter(Context mCtx, ArrayList<IpGoodsListItemEntity> data) {
        mContext = mCtx;
        mDataList = data;
    }

    @Override
    public BoxGoodsTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_box_in_circle_second, parent, false);
        BoxGoodsTwoAdapter.ViewHolder viewHolder = new BoxGoodsTwoAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BoxGoodsTwoAdapter.ViewHolder holder, final int position) {

        final IpGoodsListItemEntity item = mDataList.get(position);

        // An empty name clears the title on a recycled holder.
        if (!TextUtils.isEmpty(item.box_name)) {
            holder.tv_title.setText(item.box_name);
        } else {
            holder.tv_title.setText("");
        }

        // The price follows '¥', so a box_price of 35 shows as ¥35.
        holder.tv_money.setText("¥"+item.box_price);

        // The image URL passes through getCompressionUrl with the target view. The c_F7F7F7 colour
        // shows while loading and on failure, so a recycled cell never keeps the previous box's
        // picture.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(item.box_img,holder.iv_box))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop()
                .into(holder.iv_box);

        // A fresh listener is set on each bind and captures this item, so a reused holder opens
        // the box now bound to it.
        holder.rl_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // Taps that FastClickUtil marks as too fast are ignored, so rapid taps start one
                // detail screen.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                LwBlindBoxUtil.startBoxDetailActivityLogin(mContext,item.goods_code);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed ahead of a cell.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView iv_box;
        public TextView tv_money;
        public RoundLinearLayout rl_box;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_box = itemView.findViewById(R.id.iv_box);
            tv_money = itemView.findViewById(R.id.tv_money);
            rl_box = itemView.findViewById(R.id.rl_box);
        }
    }


}
