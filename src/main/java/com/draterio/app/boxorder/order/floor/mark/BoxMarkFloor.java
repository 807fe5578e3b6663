/*
 * Sizes a spacer row and picks its arrow drawable from a BoxMarkEntity. The height is converted
 * from dp through UnitUtil.dip2px, and the background is chosen by comparing the mark string.
 */
package com.draterio.app.boxorder.order.floor.mark;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.draterio.app.boxorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

public class BoxMarkFloor extends BaseFloorHolder<Floor<BoxMarkEntity>> {

    private final View mViMark;

    public BoxMarkFloor(View itemView) {
        super(itemView);

        mViMark = itemView.findViewById(R.id.vi_mark);
    }

    @Override
    public void bind(Floor<BoxMarkEntity> tFloor) {

        final BoxMarkEntity integralBlankEntity = tFloor.getData();
        // A floor with null data returns early, so a recycled holder keeps the previous row's
        // height and background.
        if (null == integralBlankEntity) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The entity's height of -1 falls back to 20 dp. For example, height 12 gives dip2px(12),
        // while -1 gives dip2px(20.0f).
        layoutParams.height = UnitUtil.dip2px(integralBlankEntity.height != -1 ? integralBlankEntity.height : 20.0f);
        itemView.setLayoutParams(layoutParams);

        // Only the exact string "integralUp" selects the up drawable; null or any other value gets
        // the down drawable.
        final boolean integralMark = TextUtils.equals("integralUp", integralBlankEntity.mark);
        if (integralMark) {
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.box_mark_up));
        } else {
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.box_mark_down));
        }
    }

}
