/*
 * Binds a FloorSinglePicEntity to one ImageView. With no URL it hides the image. Otherwise it sets
 * the height and optional margins, loads the URL, and wires a click to the entity's callback. The
 * layout file's height is saved at construction, so a recycled holder can return to it whenever an
 * entity leaves height at -1.
 */
package com.draterio.app.lib.recyclerview.floor.singlepic;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draterio.app.image.ImageManagerUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.R;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.util.UnitUtil;

/**
 * 单个图片,可设置外边距
 */

class FloorSinglePicHolder extends BaseFloorHolder<Floor<FloorSinglePicEntity>> {
    private ImageView mImIcon;
    private final int mDefaultHeight;

    public FloorSinglePicHolder(View itemView) {
        super(itemView);
        mImIcon = itemView.findViewById(R.id.im_single_pic);
        // This is read before any bind changes the params, so it holds the layout file's value,
        // which may be a MATCH_PARENT or WRAP_CONTENT constant.
        mDefaultHeight = mImIcon.getLayoutParams().height;
    }

    @Override
    public void bind(Floor<FloorSinglePicEntity> data) {
        final FloorSinglePicEntity singlePicEntity = data.getData();
        // The callback is captured per bind, so the listener's closure uses this bind's entity and
        // callback.
        final FloorSinglePicEntity.ItemEvent itemEvent = singlePicEntity != null ? singlePicEntity.itemEvent : null;
        // A null entity or an empty URL hides the image and skips every later step.
        if (singlePicEntity == null || TextUtils.isEmpty(singlePicEntity.mUrl)) {
            mImIcon.setVisibility(View.GONE);
            return;
        }
        // With -1 the layout height is restored to the one from the layout file.
        if (singlePicEntity.height != -1) {
            ViewGroup.LayoutParams icLayoutParams = mImIcon.getLayoutParams();
            // For example, height 120 is treated as dp and converted to pixels by dip2px.
            icLayoutParams.height = UnitUtil.dip2px(singlePicEntity.height);
            mImIcon.setLayoutParams(icLayoutParams);
        } else {
            ViewGroup.LayoutParams icLayoutParams = mImIcon.getLayoutParams();
            icLayoutParams.height = mDefaultHeight;
            mImIcon.setLayoutParams(icLayoutParams);
        }

        //设置外边距
        if (singlePicEntity.left != -1 || singlePicEntity.top != -1 || singlePicEntity.right != -1 || singlePicEntity.bottom != -1) {
            setMargins(mImIcon, singlePicEntity.left, singlePicEntity.top, singlePicEntity.right, singlePicEntity.bottom);
        }
        if (!TextUtils.isEmpty(singlePicEntity.mUrl)) {
            ImageManagerUtil.loadUrlImage(itemView.getContext(), singlePicEntity.mUrl, mImIcon);
            mImIcon.setVisibility(View.VISIBLE);
        } else {
            ImageManagerUtil.loadUrlImage(itemView.getContext(), "", mImIcon);
            mImIcon.setVisibility(View.GONE);
        }
        // Each bind installs a new listener that replaces the old one, and it calls itemEvent only
        // when it is non-null.
        mImIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (itemEvent != null) {
                    itemEvent.onClick(singlePicEntity, 0);
                }
            }
        });
    }

    /**
     * 设置外边距
     *
     * @param v
     * @param l left
     * @param t top
     * @param r right
     * @param b bottom
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // If the params are not MarginLayoutParams, nothing happens. requestLayout is needed
        // because the params are changed in place rather than passed to setLayoutParams.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
