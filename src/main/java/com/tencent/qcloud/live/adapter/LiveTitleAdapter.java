/*
 * Provides a one-row header section for vlayout that labels the list below it by type. It styles
 * that label for either the home screen or another screen. The type and screen choice are fixed at
 * construction. Only the visibility can change later, through setShowTitle, which rebinds the row.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.tencentim.R;

/**
 * 列表标题
 */
public class LiveTitleAdapter extends DelegateAdapter.Adapter<LiveTitleAdapter.MyHolder> {

    private Context mContext;
    private int mType;
    /**
     * Starts visible. Hiding keeps the row in the adapter, since getItemCount stays 1, but makes
     * its text GONE.
     */
    private boolean isShowTitle = true;
    /**
     * Public, but read only during a bind, so assigning it directly has no visible effect until
     * the adapter is notified.
     */
    public boolean isHomeUi = true;

    public LiveTitleAdapter(Context context, int type,boolean isHomeUi) {
        this.mContext = context;
        this.mType = type;
        this.isHomeUi = isHomeUi;
    }

    /**
     * The notify is needed because onBindViewHolder is the only place where the flag reaches the
     * view.
     */
    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_live_title, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Type 0 labels the section as live now and 1 as upcoming previews. Every other value,
        // including negatives, labels it as live updates.
        if (mType == 0) {
            holder.tv_title.setText("直播中");
        } else if (mType == 1) {
            holder.tv_title.setText("直播预告");
        } else {
            holder.tv_title.setText("直播动态");
        }
        // Dark text on the home screen, white text otherwise.
        if(isHomeUi){
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.lw_333333));
        }else{
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }
        if (isShowTitle) {
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }


    }

}
