/*
 * Binds an IntegralBlankEntity to a spacer row by setting the row's height and the blank view's
 * background color.
 */
package com.draterio.app.integral.floor.blank;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

/**
 * 空白条楼层
 */
public class IntegralBlankFloor extends BaseFloorHolder<Floor<IntegralBlankEntity>> {
    private final View mViBlank;

    public IntegralBlankFloor(View viewFloorRoot) {
        super(viewFloorRoot);
        mViBlank = viewFloorRoot.findViewById(R.id.vi_blank);
    }

    @Override
    public void bind(Floor<IntegralBlankEntity> floor) {
        IntegralBlankEntity data = floor.getData();
        // With no data, the holder keeps whatever size and color an earlier bind gave it.
        if (data == null) {

            return;
        }

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // An unset height of -1 becomes 1 dip, and any other value, including 0, is used as given;
        // for example, 12 becomes dip2px(12) pixels.
        int height = data.height != -1 ? data.height : 1;
        layoutParams.height = UnitUtil.dip2px(height);
        itemView.setLayoutParams(layoutParams);
        mViBlank.setBackgroundColor(data.color != -1 ? ContextCompat.getColor(itemView.getContext(), data.color) : ContextCompat.getColor(itemView.getContext(), R.color.ig_FFFFFF));
    }
}
