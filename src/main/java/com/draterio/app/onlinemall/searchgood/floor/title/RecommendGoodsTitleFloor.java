/*
 * Holder for the recommended-goods title row; setTvMsg puts a message into a given TextView and
 * clears that view when there is no message.
 */
package com.draterio.app.onlinemall.searchgood.floor.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class RecommendGoodsTitleFloor extends BaseFloorHolder<Floor<RecommendTitleEntity>> {


    public RecommendGoodsTitleFloor(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Floor<RecommendTitleEntity> listFloor) {
    }

    public void setTvMsg(TextView tvMsg, String msg) {
        // TextUtils.isEmpty is true for both null and "", so either case writes an empty string.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        } else {
            tvMsg.setText("");
        }
    }
}
