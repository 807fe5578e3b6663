/*
 * Binds FanEmptyEntity to the empty-state row: the entity's image, or a default image when the id
 * is zero, and title and detail only when they are non-empty.
 */
package com.draterio.app.fan.floor.empty;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.fan.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class FanEmptyFloor extends BaseFloorHolder<Floor<FanEmptyEntity>> {

    private final ImageView mViEmpty;
    private final TextView mTvEpTitle;
    private final TextView mTvEpDetail;

    public FanEmptyFloor(View itemView) {
        super(itemView);

        mViEmpty = itemView.findViewById(R.id.vi_empty);
        mTvEpTitle = itemView.findViewById(R.id.tv_ep_title);
        mTvEpDetail = itemView.findViewById(R.id.tv_ep_detail);
    }

    @Override
    public void bind(Floor<FanEmptyEntity> floor) {
        FanEmptyEntity entity = floor.getData();
        // A Floor without data leaves the row as laid out, with no image set.
        if (entity == null) {
            return;
        }


        if (entity.mDrawableId != 0) {
            mViEmpty.setBackground( ContextCompat.getDrawable(itemView.getContext(), entity.mDrawableId));
        } else {
            mViEmpty.setBackground( ContextCompat.getDrawable(itemView.getContext(), R.mipmap.image_im_message_empty));
        }

        // Empty text keeps whatever the view already shows, which on a recycled holder is the text
        // from the previous binding.
        if (!TextUtils.isEmpty(entity.mEpTitle)) {
            mTvEpTitle.setText(entity.mEpTitle);
        }

        if (!TextUtils.isEmpty(entity.mEpDetail)) {
            mTvEpDetail.setText(entity.mEpDetail);
        }

    }
}
