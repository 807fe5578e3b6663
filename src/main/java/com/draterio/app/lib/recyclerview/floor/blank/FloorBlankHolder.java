/*
 * Sizes and colors a blank spacer row from its FloorBlankInfoEntity.
 */
package com.draterio.app.lib.recyclerview.floor.blank;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.R;
import com.draterio.app.util.UnitUtil;

/**
 * 空白楼层holder
 */
public class FloorBlankHolder extends BaseFloorHolder<Floor<FloorBlankInfoEntity>> {

    private final View line;
    public FloorBlankHolder(View itemView) {
        super(itemView);
        // line takes the color, while itemView takes the height.
        line = itemView.findViewById(R.id.line);
    }

    @Override
    public void bind(Floor<FloorBlankInfoEntity> data) {
        FloorBlankInfoEntity floorBlankInfo = data.getData();
        // With null data, the row keeps whatever height and color it already had.
        if (floorBlankInfo == null) return;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // -1 means unset: height -1 becomes 3, height 8 stays 8, and dip2px then turns the dp
        // value into pixels.
        int height = floorBlankInfo.height != -1 ? floorBlankInfo.height : 3;
        layoutParams.height = UnitUtil.dip2px(height);
        itemView.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(floorBlankInfo.colorBg)){
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as
            // "#GGG".
            line.setBackgroundColor(Color.parseColor(floorBlankInfo.colorBg));
        }else {
            // color -1 falls back to fl_FFFFFF. Any other value must be a real color resource id,
            // or getColor throws Resources.NotFoundException.
            int doRes = floorBlankInfo.color != -1 ?
                    itemView.getContext().getResources().getColor(floorBlankInfo.color) :
                    itemView.getContext().getResources().getColor(R.color.fl_FFFFFF);
            line.setBackgroundColor(doRes);
        }
    }
}
