/*
 * Shows picture files from PicEditorBean entries in a BaseQuickAdapter list, one photo_item_layout
 * cell each, and reports taps as EventBus events instead of callbacks. Tapping the delete control
 * posts DeletePhotoEvent and tapping the photo posts SelectedPhotoEvent. Both events carry the
 * cell's layout position, and the subscribers decide what the index means.
 */
package com.aliyun.svideo.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.event.DeletePhotoEvent;
import com.aliyun.svideo.base.event.SelectedPhotoEvent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.draftBean.PicEditorBean;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoListAdapter extends BaseQuickAdapter<PicEditorBean, BaseViewHolder> {
    private Context mContext;
    private boolean isShoot = false;

    public PhotoListAdapter(Context context, @Nullable List<PicEditorBean> data) {
        super(data);
        this.mContext = context;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root leaves the cell without layout params, so the
        // RecyclerView's layout manager supplies its default ones.
        View view = View.inflate(parent.getContext(), R.layout.photo_item_layout, null);
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, PicEditorBean item) {
        // picPath is read as a local file path and turned into a file Uri before Glide loads it.
        Glide.with(mContext).load(Uri.fromFile(new File(item.picPath))).into((ImageView) holder.getView(R.id.iv_photo));
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // correct after cells above are removed or moved.
        holder.getView(R.id.photo_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //删除照片
                EventBus.getDefault().post(new DeletePhotoEvent(holder.getLayoutPosition()));
            }
        });
        holder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //显示照片
                EventBus.getDefault().post(new SelectedPhotoEvent(holder.getLayoutPosition()));
            }
        });
    }

}
