/*
 * Binds a spacer row by resizing the whole item view and choosing its background from the mark
 * string.
 */
package com.draterio.app.integral.floor.mark;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

public class IntegralMarkFloor extends BaseFloorHolder<Floor<IntegralMarkEntity>>
{
    private final View mViMark;

    public IntegralMarkFloor(View itemView) {
        super(itemView);
        mViMark = itemView.findViewById(R.id.vi_mark);
    }

    @Override
    public void bind(Floor<IntegralMarkEntity> floor) {
        IntegralMarkEntity data = floor.getData();
        // A floor with no data leaves the row at whatever height and background it had when it was
        // recycled.
        if (data == null) return;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // A height of -1 falls back to 20, and any other value, 0 included, is used as given
        // before dip2px converts it.
        int height = 20;
        if(data.height != -1) height = data.height;
        layoutParams.height = UnitUtil.dip2px(height);
        itemView.setLayoutParams(layoutParams);
        if(TextUtils.equals("integralUp",data.mark)){
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.ig_mark_up));
        }else
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.ig_mark_down));
    }
}
