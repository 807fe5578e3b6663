/*
 * Shows chat images in a RecyclerView, one row per ChatImgItemEntity, each with a save button.
 * Binding loads the entity's url with Glide and wires the save button. If the storage permission
 * check fails, the button posts a RequestPermissionEvents on the EventBus, asks the hosting
 * Activity for the storage permissions, shows a toast and stops. Otherwise it hands the url to
 * MediaStoreUtils to store the picture in the gallery. The adapter's Context must be an Activity
 * for the permission request to work.
 */
package com.tencent.qcloud.adapter;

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
import com.tencent.qcloud.bean.ChatImgItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatPicShowAdapter extends RecyclerView.Adapter<ChatPicShowAdapter.ViewHolder> {
    private int mainPosition = 0;
    /**
     * Read and write external storage are checked and requested together as one group.
     */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private Context mContext;
    private List<ChatImgItemEntity> mlist;
    private int mCurPosition;

    public ChatPicShowAdapter(Context mContext, List<ChatImgItemEntity> mlist, int position) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.mCurPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_picture_show_item, parent, false);
        ViewHolder myViewHolder = new ViewHolder(convertView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entity is final so the click listener below can capture it and save the url of this
        // row's image.
        final ChatImgItemEntity entity = mlist.get(position);
        Glide.with(mContext).load(entity.url).into(holder.ivImg);

        holder.im_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                    EventBus.getDefault().post(new RequestPermissionEvents());
                    // The cast requires the adapter's Context to be an Activity, and requestCode 0
                    // is what the host receives in its permission result callback.
                    PermissionUtils.requestPermissions((Activity) mContext, permissions, 0);
                    BLToast.showToast(mContext, "请开启读取储存卡权限");
                    // Returns without saving, so the user must tap save again once access is
                    // granted.
                    return;
                }
                MediaStoreUtils.downNetPicToGallery(mContext, entity.url);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list is read without a null check, so the constructor must receive a non-null list.
        return mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;
        public ImageView im_save;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            im_save = itemView.findViewById(R.id.im_save);
        }
    }
}
