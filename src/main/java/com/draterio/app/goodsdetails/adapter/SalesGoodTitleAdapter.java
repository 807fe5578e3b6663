/*
 * Renders the header block of a sale page as one vlayout item: an error block, a countdown or an
 * "ended" label, the begin–end date range, an expandable description with a collapse button, and
 * two buttons whose taps go to OnTextClickListener. The entity comes from the constructor and can
 * be replaced through setSalesGoodTitleEntity, which rebinds. Each visibility change and click is
 * also reported to the GrowingIO VdsAgent.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.view.ExpandableTextView;
import com.draterio.app.baseresource.view.exp.app.StatusType;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.SalesGoodTitleEntity;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.util.DateUtil;

/**
 * getItemCount always returns 1 and the layout helper is a SingleLayoutHelper, so this adapter
 * fills one slot inside a DelegateAdapter.
 */
public class SalesGoodTitleAdapter extends DelegateAdapter.Adapter<SalesGoodTitleAdapter.MyHolder> {
    private Context mContext;
    /**
     * Set to true once the description has been written into content_tv, and never reset for the
     * life of this adapter.
     */
    private boolean hasSetData = false;
    private SalesGoodTitleEntity salesGoodTitleEntity;
    private OnTextClickListener mListener;
    private boolean showEmptyView = false;


    public SalesGoodTitleAdapter(Context context, SalesGoodTitleEntity salesGoodEntity,OnTextClickListener listener) {
        this.mContext = context;
        this.salesGoodTitleEntity = salesGoodEntity;
        this.mListener= listener;
    }

    /**
     * Replaces the entity and requests a full rebind. A null entity makes onBindViewHolder return
     * early, so the views keep what they last showed.
     */
    public void setSalesGoodTitleEntity( SalesGoodTitleEntity salesGoodEntity){
        this.salesGoodTitleEntity = salesGoodEntity;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and requests no refresh, so the new value shows at the next bind.
     */
    public void setShowEmptyView(boolean showEmptyView){
        this.showEmptyView = showEmptyView;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // With no entity nothing is bound, and every view keeps its inflated or previous state.
        if (salesGoodTitleEntity==null){
            return;
        }

        if (showEmptyView){
            holder.vi_error.setVisibility(View.VISIBLE);
            // Each visibility change is repeated to VdsAgent so the SDK can track it; the same
            // pairing is used throughout.
            VdsAgent.onSetViewVisibility(holder.vi_error, View.VISIBLE);
        }else {
            holder.vi_error.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.vi_error, View.GONE);
        }

        long currentTime = DateUtil.getCurrentTimeInLong();

        // Once the current time reaches end_day, the ended label replaces the countdown. Otherwise
        // the countdown starts with the remaining difference: for example, an end_day 5000 above
        // the current time starts it at 5000.
        if (currentTime>= salesGoodTitleEntity.end_day){
            holder.tv_activity_end.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_activity_end, View.VISIBLE);
            holder.cv_countdown.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.cv_countdown, View.GONE);
        }else {
            holder.tv_activity_end.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_activity_end, View.GONE);
            holder.cv_countdown.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.cv_countdown, View.VISIBLE);
            holder.cv_countdown.start(salesGoodTitleEntity.end_day-currentTime);
        }
        holder.tv_time.setText(DateUtil.getTimeStr(salesGoodTitleEntity.begin_day, DateUtil.YMD_FORMAT_FIVE)+ "-"
                + DateUtil.getTimeStr(salesGoodTitleEntity.end_day, DateUtil.YMD_FORMAT_FIVE));

        Log.e("devtag","content_tv setContent");
        // Runs only on the first bind of this adapter. Later binds, including those after
        // setSalesGoodTitleEntity, keep the text already in content_tv, which is the description
        // followed by a fixed string resource.
        if (hasSetData==false){
            holder.content_tv.setContent(salesGoodTitleEntity.description+mContext.getResources().getString(R.string.sales_game_info));
            hasSetData = true;
        }

        // The close button shows only while the text is expanded. Listeners are reattached on
        // every bind so that they refer to the current holder.
        holder.content_tv.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType statusType) {
                Log.e("devtag","StatusType="+statusType);
                if (StatusType.STATUS_EXPAND ==statusType){
                    holder.tv_close.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_close, View.VISIBLE);
                }else {
                    holder.tv_close.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_close, View.GONE);
                }
            }
        });

        holder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Collapses the text and hides the close button in one step.
                holder.content_tv.action(StatusType.STATUS_CONTRACT);
                holder.tv_close.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_close, View.GONE);

            }
        });
        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Taps that FastClickUtil reports as too close together are dropped before
                // reaching mListener, which must be non-null.
                if (FastClickUtil.isFastClick()){
                    return;
                }

                mListener.onTypeClick(holder);
            }
        });

        holder.tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (FastClickUtil.isFastClick()){
                    return;
                }
                mListener.onOrderClick(holder);
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_sales_title_item,parent,false);
        return new MyHolder(view);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Caches each child view of the item layout. The listener callbacks receive this holder and
     * can reach any of them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public CountdownView cv_countdown;
        public TextView tv_time;
        public ExpandableTextView content_tv;
        public TextView tv_activity_end;
        public TextView tv_close;
        public TextView tv_type;
        public TextView tv_order;
        public LinearLayout vi_error;
        public LinearLayout ll_layout_tab;
        public View at_view;

        public MyHolder(View itemView) {
            super(itemView);
            cv_countdown = itemView.findViewById(R.id.cv_countdown);
            tv_time = itemView.findViewById(R.id.tv_time);
            content_tv = itemView.findViewById(R.id.content_tv);
            tv_activity_end = itemView.findViewById(R.id.tv_activity_end);
            tv_close = itemView.findViewById(R.id.tv_close);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_order = itemView.findViewById(R.id.tv_order);
            vi_error = itemView.findViewById(R.id.vi_error);
            ll_layout_tab = itemView.findViewById(R.id.ll_layout_tab);
            at_view = itemView.findViewById(R.id.at_view);
        }
    }

    /**
     * Receives the whole holder, so the caller can act on its views when tv_type or tv_order is
     * tapped.
     */
    public interface OnTextClickListener{
        void onTypeClick(SalesGoodTitleAdapter.MyHolder holder);
        void onOrderClick(SalesGoodTitleAdapter.MyHolder holder);
    }

}
