/*
 * Binds blind-box goods into cells of the three-box layout, each showing the box name, the price
 * after '¥', and the box image. Tapping a cell opens the box detail screen for its goods code
 * through LwBlindBoxUtil, after a fast-click check. The row count is fixed at three, whatever the
 * list holds, so the caller's list must supply at least three entries, and only the first three
 * are ever shown.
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

public class BoxGoodsThreeAdapter extends RecyclerView.Adapter<BoxGoodsThreeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference. Only indexes 0 to 2 are read, because getItemCount is fixed at 3.
     */
    private ArrayList<IpGoodsListItemEntity> mDataList;


    public BoxGoodsThreeAdapter(Context mCtx, ArrayList<IpGoodsListItemEntity> data) {
        mContext = mCtx;
        mDataList = data;
    }

    @Override
    public BoxGoodsThreeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_box_in_circle_three, parent, false);
        BoxGoodsThreeAdapter.ViewHolder viewHolder = new BoxGoodsThreeAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BoxGoodsThreeAdapter.ViewHolder holder, final int position) {

        final IpGoodsListItemEntity item = mDataList.get(position);

        // An empty name clears the recycled holder's earlier title.
        if (!TextUtils.isEmpty(item.box_name)) {
            holder.tv_title.setText(item.box_name);
        } else {
            holder.tv_title.setText("");
        }

        // The price is concatenated after '¥', so a box_price of 120 shows as ¥120.
        holder.tv_money.setText("¥"+item.box_price);

        // The URL goes through getCompressionUrl with the target view. The c_F7F7F7 colour stands
        // in while loading and on failure, clearing any image left from recycling.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(item.box_img,holder.iv_box))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop()
                .into(holder.iv_box);

        // The listener is reset on every bind and closes over this item, so reused holders open
        // the box they currently show.
        holder.rl_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // Taps that FastClickUtil judges too close together return early, so one burst
                // opens a single detail screen.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                LwBlindBoxUtil.startBoxDetailActivityLogin(mContext,item.goods_code);
            }
        });

    }

    /**
     * Fixed at 3. With fewer than three entries, mDataList.get in onBindViewHolder throws
     * IndexOutOfBoundsException, and entries after the third are never bound.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids 0, 1 and 2 name the three cells.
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
