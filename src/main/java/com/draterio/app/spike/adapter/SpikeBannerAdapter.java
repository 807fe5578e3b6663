/*
 * Renders the single header row of a flash-sale page inside a vlayout DelegateAdapter. It inflates
 * one title layout, shows a countdown to the sale's start or end depending on the SpikeEntity
 * status, and loads the first image URL as the background. The caller supplies the layout helper,
 * which is handed back unchanged to vlayout. The entity arrives separately through setSpikeEntity
 * and is read only when the row binds.
 */
package com.draterio.app.spike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.draterio.app.spike.R;
import com.draterio.app.spike.entity.SpikeEntity;
import com.draterio.app.spike.util.Util;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SpikeBannerAdapter extends DelegateAdapter.Adapter<SpikeBannerAdapter.SpikeHolder> {
    private Context context;
    private SingleLayoutHelper mLayoutHelper;
    /**
     * Only element 0 is ever used, as the background image URL.
     */
    private ArrayList<String> mList;
    private SpikeEntity spikeEntity = null;

    public SpikeBannerAdapter(Context context, SingleLayoutHelper mLayoutHelper, ArrayList<String> mList) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
        this.mList = mList;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the row for a new entity to show.
     */
    public void setSpikeEntity(SpikeEntity spikeEntity) {
        this.spikeEntity = spikeEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public SpikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spike_title_layout, parent, false);
        SpikeHolder holder = new SpikeHolder(view);
        return holder;
    }

    /**
     * Adds nothing to the base behaviour; the offset-aware bind just defers to super.
     */
    @Override
    protected void onBindViewHolderWithOffset(SpikeHolder holder, int position, int offsetTotal, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @Override
    public void onBindViewHolder(SpikeHolder holder, int position) {
        // With no entity set, the label and countdown keep whatever the layout defines.
        if (spikeEntity != null) {
            long longCurrent = DateUtil.getCurrentTimeInLong();
            if (spikeEntity.getActivity_status() == 1) {//未开始
                holder.countdownView.setVisibility(View.VISIBLE);
                holder.tv_timing.setText("距开始");
                Long startLong = Util.stringMillis(spikeEntity.getStart_time(), DateUtil.DEFAULT_FORMAT);
                // Counts down the gap between the start and now, e.g. start at 10:00:00 with now
                // at 09:58:00 gives 120000 ms.
                holder.countdownView.start(startLong - longCurrent);
            } else if (spikeEntity.getActivity_status() == 2) {//正在进行
                holder.countdownView.setVisibility(View.VISIBLE);
                holder.tv_timing.setText("距结束");
                Long endLong = Util.stringMillis(spikeEntity.getEnd_time(), DateUtil.DEFAULT_FORMAT);
                holder.countdownView.start(endLong - longCurrent);
            } else {//已经结束
                holder.tv_timing.setText("已结束");
                holder.countdownView.setVisibility(View.GONE);
            }
        }

        // A null or empty list leaves the background untouched.
        if(!(mList == null || mList.size() <= 0)) {
            Glide.with(context)
                    .load(mList.get(0))
                    .error(R.mipmap.icon_spike_title_bg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(holder.imgBg);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the list or entity holds.
        return 1;
    }

    class SpikeHolder extends RecyclerView.ViewHolder {
        public TextView tv_timing;
        public CountdownView countdownView;
        public ImageView imgBg;

        public SpikeHolder(View view) {
            super(view);
            tv_timing = (TextView) view.findViewById(R.id.tv_timing);
            countdownView = (CountdownView) view.findViewById(R.id.cv_countdown);
            imgBg = view.findViewById(R.id.img_bg);
        }
    }
}
