/*
 * Lays out a publish photo grid in which the last list entry is the slot for an add-photo button
 * rather than a photo. Photo cells show a rounded, center-cropped image and mark position 0 as the
 * main picture. The add cell shows how many photos there are out of nine and hides once the list
 * holds more than nine entries. Delete, view and add taps are all posted over EventBus with the
 * cell's layout position, leaving list changes to subscribers.
 */
package com.aliyun.svideo.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.event.AddPhotoClickEvent;
import com.aliyun.svideo.base.event.PhotoShowEvent;
import com.aliyun.svideo.base.event.PublishDeletePhotoEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.draftBean.PicEditorBean;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishPhotoListAdapter extends BaseQuickAdapter<PicEditorBean, BaseViewHolder> {
    private Context mContext;

    public PublishPhotoListAdapter(Context context, List<PicEditorBean> data) {
        super(data);
        this.mContext = context;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.publish_photo_item, null);
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, PicEditorBean item) {
        // The last position is the add slot whatever its bean holds, so the photo count is
        // mData.size() - 1. For example, 4 entries give 3 photos and "3/9", while a single entry
        // gives "0/9". With 10 entries there are nine photos, so the add slot is hidden entirely.
        if (holder.getLayoutPosition() == mData.size() - 1) {
            //添加图片按钮
            if(mData.size()<=9){
                // Both containers are set on every bind in each branch because a recycled holder
                // may have shown the other kind of cell.
                holder.getView(R.id.rl_imgs).setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.rl_imgs), View.GONE);
                holder.getView(R.id.rl_add_photo).setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.rl_add_photo), View.VISIBLE);
                holder.setText(R.id.tv_img_count, (mData.size()-1) + "/9");
            }else{
                holder.getView(R.id.rl_imgs).setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.rl_imgs), View.GONE);
                holder.getView(R.id.rl_add_photo).setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.rl_add_photo), View.GONE);
            }
        } else {
            holder.getView(R.id.rl_imgs).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.rl_imgs), View.VISIBLE);
            holder.getView(R.id.rl_add_photo).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.rl_add_photo), View.GONE);
            //加载图片
            Glide.with(mContext).load(Uri.fromFile(new File(item.picPath))).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into((ImageView) holder.getView(R.id.iv_photo));
            // Only the first photo shows the main-picture marker. When the list has a single
            // entry, position 0 is the add slot and this branch is not reached.
            if (holder.getLayoutPosition() == 0) {
                holder.getView(R.id.img_main).setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.img_main), View.VISIBLE);
            } else {
                holder.getView(R.id.img_main).setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.getView(R.id.img_main), View.GONE);
            }
        }

        // Listeners go on all three views of every cell. A view set to GONE gets no taps, so only
        // the visible part of the cell responds.
        holder.getView(R.id.photo_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //删除照片
                EventBus.getDefault().post(new PublishDeletePhotoEvent(holder.getLayoutPosition()));
            }
        });

        holder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //显示照片
                EventBus.getDefault().post(new PhotoShowEvent(holder.getLayoutPosition()));
            }
        });
        holder.getView(R.id.rl_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The add event carries the add slot's position, which equals the current photo
                // count.
                EventBus.getDefault().post(new AddPhotoClickEvent(holder.getLayoutPosition()));
            }
        });
    }

}
