/*
 * Shows the activity header as one full-width item: the description text and the head image loaded
 * with Glide, falling back to a colour if loading fails. Tapping the image opens the rules web
 * page, whose address is the H5 base URL from NetworkConfig with "koc-rules" appended.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocActivityDetailResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;

public class KocHomeTitleAdapter extends DelegateAdapter.Adapter<KocHomeTitleAdapter.MyViewHolder>{

    private Context mContext;
    private KocActivityDetailResult kocMaterialResult;

    public KocHomeTitleAdapter(Context mContext, KocActivityDetailResult kocMaterialResult) {
        this.mContext = mContext;
        this.kocMaterialResult = kocMaterialResult;
    }

    /**
     * Does not notify, so the owner must request a rebind before the new text and image appear.
     */
    public void setKocMaterialResult(KocActivityDetailResult kocMaterialResult) {
        this.kocMaterialResult = kocMaterialResult;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        return singleLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_title, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With no detail yet, the holder keeps its inflated defaults and the image gets no click
        // handler.
        if (kocMaterialResult == null) {
            return;
        }

        holder.tv_content.setText(kocMaterialResult.activity_desc);
        // Glide loads the image asynchronously; on failure it shows the c_F7F7F7 colour instead.
        Glide.with(mContext).load(kocMaterialResult.head_img_url).error(R.color.c_F7F7F7).into(holder.iv_bg);
        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url() + "koc-rules", "活动规则");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one item, the header.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_bg;
        private TextView tv_content;

        public MyViewHolder(View view) {
            super(view);
            iv_bg=(ImageView)view.findViewById(R.id.iv_bg);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
}
