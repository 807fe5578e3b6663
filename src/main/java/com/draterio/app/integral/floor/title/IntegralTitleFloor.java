/*
 * Holds a title row's text view and sets it from the bound floor's entity.
 */
package com.draterio.app.integral.floor.title;

import android.view.View;
import android.widget.TextView;

import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class IntegralTitleFloor extends BaseFloorHolder<Floor<IntegralTitleEntity>>
{
    private final TextView mTvTitle;

    public IntegralTitleFloor(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bind(Floor<IntegralTitleEntity> floor) {
        // Unlike the spacer holder, this has no null check, so a title floor must always carry an
        // entity.
        IntegralTitleEntity data = floor.getData();
        mTvTitle.setText(data.title);
    }
}
