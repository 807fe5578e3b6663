/*
 * Shows the empty-comments row; its TextView is looked up once in the constructor and filled on
 * every bind.
 */
package com.draterio.app.home.floor.discuss.empty;

import android.view.View;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

class HmDiscussEmptyHolder extends BaseFloorHolder<Floor<HmDiscussEmptyInfo>> {

    private final TextView mTvEmpty;

    public HmDiscussEmptyHolder(View itemView) {
        super(itemView);

        mTvEmpty = itemView.findViewById(R.id.tv_empty);
    }

    @Override
    public void bind(Floor<HmDiscussEmptyInfo> data) {
        // The floor's data is ignored: every bind shows the same fixed placeholder text.
        mTvEmpty.setText("～还木有人评论，抢个沙发吧～");
    }
}
