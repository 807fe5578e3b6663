/*
 * Shows tag entries as pairs of local pictures, loading getPicOne and getPicTwo into two image
 * views per cell with Glide. Tapping either picture posts a SelectTagsEvent carrying that
 * picture's path rather than a position. The subscriber therefore learns which image was chosen
 * without looking up the list.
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
import com.aliyun.svideo.base.Entity.PhotosTagsBean;
import com.aliyun.svideo.base.event.SelectTagsEvent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagListAdapter extends BaseQuickAdapter<PhotosTagsBean, BaseViewHolder> {
    private Context mContext;

    public TagListAdapter(Context context, @Nullable List<PhotosTagsBean> data) {
        super(data);
        this.mContext = context;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.tags_item_layout, null);
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotosTagsBean item) {
        // Both getters are read as local file paths and wrapped in file Uris before Glide loads
        // them.
        Glide.with(mContext).load(Uri.fromFile(new File(item.getPicOne()))).into((ImageView) holder.getView(R.id.iv_one));
        Glide.with(mContext).load(Uri.fromFile(new File(item.getPicTwo()))).into((ImageView) holder.getView(R.id.iv_two));
        holder.getView(R.id.iv_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // item is captured when the cell binds, so the posted path belongs to the entry
                // bound to this holder at that moment. The next bind replaces this listener with
                // one for the new entry.
                EventBus.getDefault().post(new SelectTagsEvent(item.getPicOne()));
            }
        });

        holder.getView(R.id.iv_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new SelectTagsEvent(item.getPicTwo()));
            }
        });
    }

}
