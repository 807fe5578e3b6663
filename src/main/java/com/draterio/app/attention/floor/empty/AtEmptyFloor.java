/*
 * Binds AtEmptyEntity into the empty-list row. It shows an image and fills the title and detail
 * texts when they are present.
 */
package com.draterio.app.attention.floor.empty;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.attention.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * 数据为空楼层
 */
public class AtEmptyFloor extends BaseFloorHolder<Floor<AtEmptyEntity>> {

    private final ImageView mViEmpty;
    private final TextView mTvEpTitle;
    private final TextView mTvEpDetail;

    public AtEmptyFloor(View itemView) {
        super(itemView);

        mViEmpty = itemView.findViewById(R.id.vi_empty);
        mTvEpTitle = itemView.findViewById(R.id.tv_ep_title);
        mTvEpDetail = itemView.findViewById(R.id.tv_ep_detail);
    }

    @Override
    public void bind(Floor<AtEmptyEntity> floor) {
        final AtEmptyEntity emptyData = floor.getData();
        // A floor without data leaves the views exactly as inflated.
        if(emptyData == null) {
            return;
        }

        // Zero means no image id was set, so the same default image that createEmptyFloor uses is
        // shown instead.
        if(emptyData.mDrawableId != 0) {
            mViEmpty.setBackground(ContextCompat.getDrawable(itemView.getContext(), emptyData.mDrawableId));
        } else {
            mViEmpty.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.image_im_message_empty));
        }

        // Empty strings are skipped rather than cleared. The text view keeps its layout text, or
        // whatever a previous bind set on this reused holder.
        if(!TextUtils.isEmpty(emptyData.mEpTitle)) {
            mTvEpTitle.setText(emptyData.mEpTitle);
        }
        if(!TextUtils.isEmpty(emptyData.mEpDetail)) {
            mTvEpDetail.setText(emptyData.mEpDetail);
        }

    }
}
