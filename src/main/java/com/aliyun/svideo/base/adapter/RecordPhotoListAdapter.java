/*
 * Shows in-memory Bitmaps in a BaseQuickAdapter list using the same photo_item_layout cell as the
 * file-based photo list, and reports taps through EventBus. Delete taps post DeletePhotoEvent and
 * photo taps post SelectedPhotoEvent, each with the cell's layout position. A subscriber to those
 * two events therefore receives taps from both lists in the same form.
 */
package com.aliyun.svideo.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.event.DeletePhotoEvent;
import com.aliyun.svideo.base.event.SelectedPhotoEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordPhotoListAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
    private Context mContext;
    private boolean isShoot = false;

    public RecordPhotoListAdapter(Context context, @Nullable List<Bitmap> data) {
        super(data);
        this.mContext = context;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView supplies default layout params when the
        // cell is added.
        View view = View.inflate(parent.getContext(), R.layout.photo_item_layout, null);
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bitmap item) {
        ((ImageView) holder.getView(R.id.iv_photo)).setImageBitmap(item);
        // The position is read at tap time, so it matches the cell's current place after earlier
        // bitmaps are removed.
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
