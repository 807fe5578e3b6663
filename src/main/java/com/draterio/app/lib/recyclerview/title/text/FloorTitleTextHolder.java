/*
 * Binds a title floor to its view: the holder's root view is itself the TextView, and bind copies
 * the unit's title into it.
 */
package com.draterio.app.lib.recyclerview.title.text;

import android.view.View;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class FloorTitleTextHolder extends BaseFloorHolder<Floor<TitleTextUnit>> {
    private TextView editText;

    public FloorTitleTextHolder(View itemView) {
        super(itemView);
        editText = (TextView) itemView;
    }

    @Override
    public void bind(Floor<TitleTextUnit> data) {
        // A null floor or unit returns early, so a recycled view keeps its old text.
        if (data == null || data.getData() == null) {
            return;
        }
        editText.setText(data.getData().title);
    }
}
