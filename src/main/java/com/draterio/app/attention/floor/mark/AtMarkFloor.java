/*
 * Binds a mark entity onto a recycled row view, setting the row height in pixels and choosing one
 * of two background drawables by the mark key.
 */
package com.draterio.app.attention.floor.mark;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.attention.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

public class AtMarkFloor extends BaseFloorHolder<Floor<AtMarkEntity>> {

    private final View mViMark;

    public AtMarkFloor(View itemView) {
        super(itemView);
        this.mViMark = itemView.findViewById(R.id.vi_mark);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bind(Floor<AtMarkEntity> item) {
        AtMarkEntity data = item.getData();
        // Returning early leaves the height and background of whatever item this recycled view
        // showed before.
        if (data == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // -1 means no explicit height was given; fall back to 20dp
        layoutParams.height = UnitUtil.dip2px(data.height != -1 ? data.height : 20.0F);
        // Setting the params back makes the view lay out again, so a height of 12 takes effect as
        // dip2px(12) pixels.
        itemView.setLayoutParams(layoutParams);

        // Only the exact key "integralUp" selects the up drawable; any other value, null included,
        // gets the down drawable, since TextUtils.equals accepts null.
        if (TextUtils.equals("integralUp", data.mark)) {
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_mark_up));
        } else {
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_mark_down));
        }
    }
}
