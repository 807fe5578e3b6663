/*
 * Pages through chat images, one row per ChatImgItemEntity, loading each entity's url with Glide
 * and giving each row a save button. A save tap first checks the storage read and write
 * permissions. If they are missing, it posts a RequestPermissionEvents on the default EventBus,
 * asks the Activity for them and shows a toast; otherwise it downloads the image at url into the
 * gallery. The context must be an Activity, because the permission request casts it.
 */
package com.tencent.qcloud.im.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.event.RequestPermissionEvents;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.MediaStoreUtils;
import com.tencent.qcloud.im.bean.ChatImgItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatPicShowAdapter extends RecyclerView.Adapter<ChatPicShowAdapter.ViewHolder> {
    private Context mContext;
    private List<ChatImgItemEntity> mlist;
    private int mCurPosition = 0;
    private int mainPosition = 0;

    public ChatPicShowAdapter(Context context, List<ChatImgItemEntity> item, int position) {
        this.mContext = context;
        this.mlist = item;
        this.mCurPosition = position;

    }

    /**
     * These storage permissions are used both for the check before saving and for the request when
     * that check fails.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_picture_show_item, parent, false);
        return new ChatPicShowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatImgItemEntity entity = mlist.get(position);
        Glide.with(mContext).load(entity.url).into(holder.ivImg);
        holder.im_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A missing permission ends this tap without saving; the download is not retried
                // here, so the user must tap save again after granting.
                if (!PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                    //说明没有权限
                    EventBus.getDefault().post(new RequestPermissionEvents());
                    PermissionUtils.requestPermissions((Activity) mContext, permissions,  0);
                    BLToast.showToast(mContext,"请开启读取储存卡权限");
                    return;
                } else {
                    // entity is captured per bind, so each row's save button downloads that row's
                    // own image.
                    MediaStoreUtils.downNetPicToGallery(mContext,entity.url);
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
        public ImageView im_save;

        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            im_save = view.findViewById(R.id.im_save);
        }
    }


}
