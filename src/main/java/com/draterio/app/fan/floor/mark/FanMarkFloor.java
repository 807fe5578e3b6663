/*
 * Binds a FanMarkEntity to one list row by setting the row height and choosing one of two
 * background drawables for the mark view. The height comes from the entity, or is 20 when the
 * entity holds -1, and is passed through UnitUtil.dip2px before it is set on the item's layout
 * params. A floor with null data leaves the row as it was.
 */
package com.draterio.app.fan.floor.mark;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.fan.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

public class FanMarkFloor extends BaseFloorHolder<Floor<FanMarkEntity>>
{
    private final View mViMark;                     //标记

    public FanMarkFloor(View itemView) {
        super(itemView);

        mViMark = itemView.findViewById(R.id.vi_mark);
    }

    @Override
    public void bind(Floor<FanMarkEntity> floor) {
        FanMarkEntity data = floor.getData( );
        if( data == null )
        {
            return;
        }

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // 20 applies only for the -1 sentinel: height 8 gives dip2px(8) and height -1 gives
        // dip2px(20); 0 and other negative values are used as they are.
        int height = 20;
        if( data.height != -1 ){
            height = data.height;
        }
        layoutParams.height = UnitUtil.dip2px( height );
        itemView.setLayoutParams(layoutParams);

        // TextUtils.equals accepts null, so a null mark, or any text other than exactly
        // "integralUp", selects the down drawable.
        if( TextUtils.equals("integralUp",data.mark) )
        {
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.fan_mark_up));
        }
        else
        {
            mViMark.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.fan_mark_down));
        }
    }

}
