/*
 * Lists picture files in a RecyclerView and lets the user pick one as the main picture.
 * mainPosition marks that row: it shows "主图" while every other row offers "设为主图". Tapping the
 * label of a non-main row moves mainPosition there, redraws the list and posts SettingMainPicEvent
 * with the new index over EventBus.
 */
package com.aliyun.svideo.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.event.SettingMainPicEvent;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.draftBean.PicEditorBean;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicShowAdapter extends RecyclerView.Adapter<PicShowAdapter.ViewHolder> {

    private Context mContext;
    private List<PicEditorBean> mlist;
    /**
     * Index of the main row. It starts at the first item and changes only when a label is tapped.
     */
    private int mainPosition = 0;
    private int mCurPosition;

    public PicShowAdapter(Context context,List<PicEditorBean> list,int position) {
        this.mContext = context;
        this.mlist = list;
        this.mCurPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_show_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Each picPath is treated as a local file and loaded through a file Uri.
        Glide.with(mContext).load(Uri.fromFile(new File(mlist.get(position).picPath))).into(viewHolder.ivImg);
        // Both branches set the label because a recycled holder may still show the other text.
        if(position == mainPosition){
            viewHolder.tvMain.setText("主图");
        } else {
            viewHolder.tvMain.setText("设为主图");
        }
        viewHolder.tvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the row that is already main does nothing, so no duplicate event is
                // posted. position is the value captured at bind time. For example, with main at
                // 0, tapping row 2 sets mainPosition to 2, refreshes every row and posts index 2.
                if(position != mainPosition){
                    mainPosition = position;
                    notifyDataSetChanged();
                    // The tapped label changes at once instead of waiting for the rebind that
                    // notifyDataSetChanged schedules.
                    viewHolder.tvMain.setText("主图");
                    EventBus.getDefault().post(new SettingMainPicEvent(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;
        public TextView tvMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvMain = itemView.findViewById(R.id.tv_mian);
        }
    }
}
