/*
 * Binds a mark spacer row. It resizes the row to the entity's height in dp and picks the up or
 * down background for the mark view.
 */
package com.draterio.app.integral.task.floor.mark;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

public class IntegralMarkFloor extends BaseFloorHolder<Floor<IntegralMarkEntity>> {

    private final View mViMark;

    public IntegralMarkFloor(View itemView) {
        super(itemView);
        // The mark view is looked up once at construction and reused on every bind.
        mViMark = itemView.findViewById(R.id.vi_mark);
    }

    @Override
    public void bind(Floor<IntegralMarkEntity> floor) {
        IntegralMarkEntity data = floor.getData();
        // With no entity the row keeps whatever height and background it had from its last bind.
        if (data != null) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Height is in dp and converted to pixels, so height 12 becomes dip2px(12). The -1
            // sentinel falls back to 20 dp.
            layoutParams.height = UnitUtil.dip2px((float) (data.height != -1 ? data.height : 20));
            // Setting the params again is what makes the new height take effect.
            itemView.setLayoutParams(layoutParams);

            // Only the exact string "integralUp" selects the up drawable; null, empty or any other
            // mark shows the down drawable.
            if (TextUtils.equals("integralUp", data.mark)) {
                mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_mark_up));
            } else {
                mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_mark_down));
            }
        }
    }
}
