/*
 * Renders one sort bar for a goods list with four choices (overall, sales, new and price) plus a
 * show-more link. Each click restyles the bar on the bound holder, stores the choice in
 * currectPosition, passes a sort key to OnGoodsOrderListener, and then records the click through
 * TraceUtil with the current category id. currectPosition is the shared state: 0 overall, 1 sales,
 * 2 new, 3 price descending, 4 price ascending. A click on the tab that is already selected is
 * ignored, while the price control toggles between 3 and 4. setCatId and setCurrectPosition change
 * this state from outside and trigger a rebind.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.util.track.TraceUtil;

/**
 * 首页标题
 */
public class HomeGoodsTitleAdapter extends DelegateAdapter.Adapter<HomeGoodsTitleAdapter.ViewHolder> {

    /**
     * Used to resolve the colours and drawables applied inside the click handlers.
     */
    private Context mContext;
    /**
     * Receives the sort key and show-more events. Every handler calls it without a null check, so
     * it must be non-null.
     */
    private OnGoodsOrderListener mListener;
    /**
     * Selected sort: 0 overall, 1 sales, 2 new, 3 price descending, 4 price ascending. The
     * handlers compare against it to drop repeat clicks, so an outside write changes which click
     * counts as a repeat.
     */
    public int currectPosition = 0;
    /**
     * Read at click time as a trace parameter, so a value set later through setCatId applies to
     * the next click.
     */
    private String mCatId;

    public HomeGoodsTitleAdapter(Context context, OnGoodsOrderListener listener, String catId) {
        mContext = context;
        mListener = listener;
        mCatId = catId;
    }

    /**
     * The handlers read the field itself, so later clicks report the new id. notifyDataSetChanged
     * rebinds the single row.
     */
    public void setCatId(String catId) {
        mCatId = catId;
        notifyDataSetChanged();
    }

    /**
     * Changes the selection without calling the listener. The rebind only reattaches click
     * handlers, because onBindViewHolder applies no styling.
     */
    public void setCurrectPosition(int position) {
        currectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * SingleLayoutHelper lays out exactly one item, matching getItemCount.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinemall_goods_title_layout,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Drops the click before any state change when FastClickUtil reports it as too
                // soon after the previous one.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // Tapping the selected tab again does nothing, so the listener is not asked to
                // reload the same order.
                if (currectPosition == 0) {
                    return;
                }

                // The chosen tab gets the highlight colour and bold text. The other tabs go grey
                // and normal, and the price icon returns to its neutral drawable.
                holder.tv_all.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.rc_ffd400));
                holder.tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_hot.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.rc_e8e8e8));
                holder.tv_hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_new.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.rc_e8e8e8));
                holder.tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.iv_price.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_order_price));
                holder.tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Set before onOrder, so a listener reading the public field already sees the new
                // choice.
                currectPosition = 0;

                // An empty key asks for the default order.
                mListener.onOrder("");

                TraceUtil.scClick("商品列表-筛选", "", "", mCatId, "综合");
            }
        });

        holder.tv_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Same repeat guard for sales, which sends soldQuantityDesc.
                if (currectPosition == 1) {
                    return;
                }

                holder.tv_hot.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.rc_ffd400));
                holder.tv_hot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_all.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.rc_e8e8e8));
                holder.tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_new.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.rc_e8e8e8));
                holder.tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.iv_price.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_order_price));
                holder.tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                currectPosition = 1;
                mListener.onOrder("soldQuantityDesc");

                TraceUtil.scClick("商品列表-筛选", "", "", mCatId, "销量");
            }
        });

        holder.tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Same repeat guard for new, which sends newDesc.
                if (currectPosition == 2) {
                    return;
                }
                holder.tv_new.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.rc_ffd400));
                holder.tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tv_all.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.rc_e8e8e8));
                holder.tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_hot.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.rc_e8e8e8));
                holder.tv_hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.iv_price.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_order_price));
                holder.tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                currectPosition = 2;
                mListener.onOrder("newDesc");

                TraceUtil.scClick("商品列表-筛选", "", "", mCatId, "新品");
            }
        });

        holder.rl_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Price toggles rather than guarding. From 3 a click switches to ascending (4)
                // with the up icon. From any other state, including 4, it selects descending (3)
                // with the down icon. For example, a run of clicks goes 0 → 3 → 4 → 3.
                if (currectPosition == 3) {
                    holder.tv_new.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                            R.color.rc_e8e8e8));
                    holder.tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.tv_all.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                            R.color.rc_e8e8e8));
                    holder.tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.tv_hot.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                            R.color.rc_e8e8e8));
                    holder.tv_hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    holder.iv_price.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_order_price_top));
                    holder.tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    currectPosition = 4;
                    mListener.onOrder("priceAsc");

                    TraceUtil.scClick("商品列表-筛选", "", "", mCatId, "价格升序");
                } else {
                    // Reached from 0, 1, 2 or 4, so price always starts descending when coming
                    // from another tab.
                    holder.tv_new.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                            R.color.rc_e8e8e8));
                    holder.tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.tv_all.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                            R.color.rc_e8e8e8));
                    holder.tv_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.tv_hot.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,
                            R.color.rc_e8e8e8));
                    holder.tv_hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    holder.iv_price.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_order_price_bottom));
                    holder.tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    currectPosition = 3;

                    mListener.onOrder("priceDesc");

                    TraceUtil.scClick("商品列表-筛选", "", "", mCatId, "价格倒序");
                }
            }
        });

        // No fast-click or state check here; the click goes straight to the listener.
        holder.tv_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onShowMore();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up the views once per inflated row. The RoundTextView tabs are recoloured through
     * getDelegate() rather than a plain background.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public RoundTextView tv_all;
        public RoundTextView tv_new;
        public RoundTextView tv_hot;
        public TextView tv_price;
        public RelativeLayout rl_price;
        public TextView tv_show_all;
        public ImageView iv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_all = itemView.findViewById(R.id.tv_all);
            tv_new = itemView.findViewById(R.id.tv_new);
            tv_hot = itemView.findViewById(R.id.tv_hot);
            tv_price = itemView.findViewById(R.id.tv_price);
            rl_price = itemView.findViewById(R.id.rl_price);
            tv_show_all = itemView.findViewById(R.id.tv_show_all);
            iv_price = itemView.findViewById(R.id.iv_price);
        }
    }

    /**
     * onOrder receives "", "soldQuantityDesc", "newDesc", "priceAsc" or "priceDesc". onShowMore is
     * fired by the show-all link.
     */
    public interface OnGoodsOrderListener {
        void onOrder(String wayType);

        void onShowMore();
    }
}
