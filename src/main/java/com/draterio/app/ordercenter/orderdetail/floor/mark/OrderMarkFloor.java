/*
 * Binds a mark floor to its row. It first sets the row height from the entity, converting dp to
 * pixels, then picks the up or down arrow background for the mark view. A null entity leaves the
 * row as it was.
 */
package com.draterio.app.ordercenter.orderdetail.floor.mark;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.util.UnitUtil;

public class OrderMarkFloor extends BaseFloorHolder<Floor<OrderMarkEntity>>{

    private final View mViMark;

    public OrderMarkFloor(View itemView) {
        super(itemView);
        mViMark = itemView.findViewById(R.id.vi_mark);
    }

    @Override
    public void bind(Floor<OrderMarkEntity> floor) {
        OrderMarkEntity markEntity = floor.getData();
        // Returning here leaves the height and arrow from whatever this recycled holder showed
        // last.
        if (markEntity == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The default is 20 dp. For example, height 12 gives dip2px(12f), and height -1 keeps
        // dip2px(20f).
        float h = 20f;
        if (markEntity.height != -1){
            h = markEntity.height;
        }
        layoutParams.height = UnitUtil.dip2px(h);
        // The params object is changed in place, and setting it back makes the view pick up the
        // new height.
        itemView.setLayoutParams(layoutParams);

        // TextUtils.equals accepts null, so a null mark takes the down-arrow branch instead of
        // throwing.
        if (TextUtils.equals("integralUp", markEntity.mark)) {
            // 上箭头
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.order_mark_up));
        } else {
            // 下箭头
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.order_mark_down));
        }
    }
}
