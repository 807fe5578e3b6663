/*
 * Binds spike sale goods into list rows for a vlayout DelegateAdapter, using the layout helper the
 * caller supplies. Each row shows the title, the spike price, the struck-through market price and
 * the image, and then one of two layouts chosen by mType. For 0 or 1 it shows a sold count and a
 * sale state label; for other values it shows the progress widget. Tapping a row records tracking
 * data in GoodsFromPageData and opens the goods detail page. The adapter keeps the caller's list
 * reference, so the caller's changes show once the adapter is notified.
 */
package com.draterio.app.spike.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.spike.R;
import com.draterio.app.spike.entity.SpikeItemEntity;
import com.draterio.app.spike.util.Util;
import com.draterio.app.spike.view.CustomProgressBar;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.ArrayList;
import java.util.List;

public class SpikeItemAdapter extends DelegateAdapter.Adapter<SpikeItemAdapter.SpikeHolder> {

    private Context context;
    /**
     * Returned from onCreateLayoutHelper, so vlayout lays out these rows with the caller's helper.
     */
    private LinearLayoutHelper mLayoutHelper;
    private ArrayList<SpikeItemEntity> mList;
    /**
     * Chooses the row layout in onBindViewHolder: 0 or 1 gives the count and state view, and any
     * other value, including null, gives the progress view.
     */
    private String mType;
    private PagerAdapter headerVpAdapter = null;
    private String status = "";
    private OnAddShopClickPicListener mAddShopListener;

    public SpikeItemAdapter(Context context, LinearLayoutHelper layoutHelper, ArrayList<SpikeItemEntity> list, String type) {
        mLayoutHelper = layoutHelper;
        this.context = context;
        this.mType = type;
        this.mList = list;
    }

    public void setDataDetail(String status) {
        this.status = status;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public SpikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取RecyclerView的itemView
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.spike_list_item, parent, false);
        return new SpikeHolder(view);
    }

    @Override
    public void onBindViewHolder(SpikeHolder holder, final int position) {
        if (mList.size() > 0) {
            // position is local to this adapter, with the offset passed separately to
            // onBindViewHolderWithOffset, so it indexes mList directly.
            final SpikeItemEntity itemMsg = mList.get(position);
            holder.tvTitle.setText(itemMsg.getItem_title());
            // Both prices arrive as strings and go through Double.valueOf, which throws
            // NumberFormatException on non-numeric text, before Util.connerPrices formats them.
            holder.spikePrice.setText(Util.connerPrices(Double.valueOf(itemMsg.getSeckill_price())));
            holder.originalPrice.setText("¥ " + Util.connerPrices(Double.valueOf(itemMsg.getMkt_price())));
            // The strike-through flag is OR-ed into the existing paint flags, so flags already on
            // the view are kept.
            holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
            //商品图片
            Glide.with(context).load(itemMsg.getImage_default_id())
                    .placeholder(R.color.c_F7F7F7) //预加载图片
                    .error(R.color.c_F7F7F7) //加载失败要显示的图片
                    .format(DecodeFormat.PREFER_RGB_565) //设置图片解码器
                    .into(holder.iv_pic);
            // Each branch sets every visibility it uses, because holders are recycled and would
            // otherwise keep the last row's state. Each change is also reported to VdsAgent.
            if (TextUtils.equals(mType, "1") || TextUtils.equals(mType, "0")) {
                holder.tv_progress.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_progress, View.GONE);
                holder.tv_count.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_count, View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.progress, View.GONE);
                holder.tv_state.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_state, View.VISIBLE);
                // The sold-out label shows only when a positive limit is reached exactly, for
                // example limit 20 and sold 20. A limit of 0 means no cap, and the ongoing label
                // shows instead.
                if (itemMsg.getSeckill_limit_qty() > 0 && itemMsg.getSeckill_sold_qty() == itemMsg.getSeckill_limit_qty()) {
                    holder.tv_state.setText("今日秒杀售罄 恢复原价");
                } else {
                    holder.tv_state.setText("持续抢购中");
                }
                if (itemMsg.getSeckill_limit_qty() <= 0) {  //当秒杀配置完成时  若单品限量小于等于0 则无限量和进度条
                    holder.tv_count.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_count, View.VISIBLE);
                    holder.progress.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.progress, View.GONE);
                    holder.tv_progress.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_progress, View.GONE);
                    holder.layout_progress.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.layout_progress, View.GONE);
                    // With no cap only the sold count is shown, for example 已抢7件.
                    holder.tv_count.setText("已抢" + itemMsg.getSeckill_sold_qty() + "件");
                } else {
                    holder.tv_count.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_count, View.VISIBLE);
                    holder.tv_progress.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_progress, View.GONE);
                    holder.layout_progress.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.layout_progress, View.VISIBLE);
                    holder.tv_count.setText("已抢" + itemMsg.getSeckill_sold_qty() + "/" + itemMsg.getSeckill_limit_qty());
                    // The limit is positive in this branch, so the division is defined. Integer
                    // math floors the percentage: 3 sold of 8 gives 300/8 = 37.
                    int i = itemMsg.getSeckill_sold_qty()*100/itemMsg.getSeckill_limit_qty();
                    holder.progress.setProgress(i);
                }

            } else {
                holder.tv_progress.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_progress, View.VISIBLE);
                holder.tv_count.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_count, View.GONE);
                holder.tv_state.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_state, View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.progress, View.VISIBLE);
                // INVISIBLE hides the layout but keeps its space, unlike the GONE used in the
                // other branch.
                holder.layout_progress.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.layout_progress, View.INVISIBLE);

            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tracking data is set before the jump: first the goods type as spike, then
                    // the title, the area name and this row's position as captured at bind time.
                    GoodsFromPageData.setTypeGoodSpike();
                    GoodsFromPageData.setFromAreaAndName(itemMsg.getItem_title()
                            , "商品列表", position);
                    // The style number is turned into a string to look up the detail page.
                    LwJumpUtil.startGoodsDetailInfo(context, String.valueOf(itemMsg.getStyle_num_id()));

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list binds no rows.
        return mList.size();
    }

    @Override
    protected void onBindViewHolderWithOffset(SpikeHolder holder, int position, int offsetTotal, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);

    }

    //定义RecyclerView的ViewHolder和里面的元素
    class SpikeHolder extends RecyclerView.ViewHolder {
        public ImageView iv_pic;
        public TextView tvTitle;
        public TextView originalPrice;
        public TextView spikePrice;
        private RoundTextView tv_state;
        public LinearLayout itemLayout;
        public CustomProgressBar progress;
        private TextView tv_progress,tv_count;
        public RelativeLayout layout_progress;

        public SpikeHolder(final View itemView) {
            // Views are looked up once per holder and reused on every bind.
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            spikePrice = itemView.findViewById(R.id.spike_price);
            originalPrice = itemView.findViewById(R.id.original_price);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_state = itemView.findViewById(R.id.tv_state);
            itemLayout = itemView.findViewById(R.id.ll_item_layout);
            progress = itemView.findViewById(R.id.progress);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            tv_count = itemView.findViewById(R.id.tv_count);
            layout_progress = itemView.findViewById(R.id.layout_progress);
        }
    }


    /**
     * Listener type stored by setAddShopListener; it receives an item id.
     */
    public interface OnAddShopClickPicListener {
        void onItemClick(String item_id);
    }

    public void setAddShopListener(OnAddShopClickPicListener listener) {
        this.mAddShopListener = listener;
    }
}
