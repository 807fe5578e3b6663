/*
 * Feeds blind-box goods into a vlayout DelegateAdapter block laid out as a two-column staggered
 * grid, each cell showing the box name, the price text as stored, and the box image. Tapping a
 * cell opens the box detail screen for its goods code after a fast-click check. The caller's list
 * is held by reference, and a null list is treated as empty.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwBlindBoxUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.IpGoodsListItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.RmUtils;

import java.util.ArrayList;

public class BoxListInCircleAdapter extends DelegateAdapter.Adapter<BoxListInCircleAdapter.TopicInCircleViewHolder>{

    private Context mContext;
    /**
     * Held by reference; it may be null, in which case the block shows no cells.
     */
    private ArrayList<IpGoodsListItemEntity> mDataList;


    public BoxListInCircleAdapter(Context mCtx, ArrayList<IpGoodsListItemEntity> data) {
        mContext = mCtx;
        mDataList = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with a gap of 5 dp, converted to pixels by RmUtils.dp2px.
        StaggeredGridLayoutHelper gridLayoutHelper = new StaggeredGridLayoutHelper(2);
        gridLayoutHelper.setGap(RmUtils.dp2px(mContext, 5));

        return gridLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached and its unguarded get
        // is never called on null.
        return mDataList == null?0:mDataList.size();
    }

    @Override
    public TopicInCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.box_ssr_item_layout, parent, false);
        TopicInCircleViewHolder viewHolder = new TopicInCircleViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopicInCircleViewHolder holder, int position) {
        final IpGoodsListItemEntity item = mDataList.get(position);

        // An empty name clears the recycled holder's earlier title.
        if (!TextUtils.isEmpty(item.box_name)) {
            holder.tv_title.setText(item.box_name);
        } else {
            holder.tv_title.setText("");
        }

        // The price is shown exactly as stored, with no '¥' prefix added here.
        holder.tv_money.setText(item.box_price);

        // The URL goes through getCompressionUrl with the target view. The c_F7F7F7 colour shows
        // while loading and on failure, and centerCrop fills the cell.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(item.box_img,holder.iv_box)).placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop().into(holder.iv_box);

        // A new listener is set per bind and captures this item, so recycled holders open the box
        // they now show.
        holder.rl_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // Taps that FastClickUtil reports as too quick are dropped, so a burst of taps
                // opens one detail screen.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                LwBlindBoxUtil.startBoxDetailActivityLogin(mContext,item.goods_code);
            }
        });

    }


    /**
     * Static, so a holder keeps no reference to the adapter. It only caches the four child views
     * found by id.
     */
    static class TopicInCircleViewHolder extends  RecyclerView.ViewHolder {

        public LwImageView iv_box;
        public TextView tv_title;
        public TextView tv_money;
        public RoundLinearLayout rl_box;

        TopicInCircleViewHolder(View itemView) {
            super(itemView);

            iv_box = itemView.findViewById(R.id.iv_box);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            rl_box = itemView.findViewById(R.id.rl_box);
        }

    }


}
