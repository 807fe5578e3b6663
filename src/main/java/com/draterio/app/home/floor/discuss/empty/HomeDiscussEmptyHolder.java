/*
 * Binds the empty-discussion floor by filling its single text view with a fixed prompt.
 */
package com.draterio.app.home.floor.discuss.empty;

import android.view.View;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

class HomeDiscussEmptyHolder extends BaseFloorHolder<Floor<HomeDiscussEmptyInfo>> {

    private final TextView mTvEmpty;

    public HomeDiscussEmptyHolder(View view) {
        super(view);
        mTvEmpty = view.findViewById(R.id.tv_empty);
    }

    @Override
    public void bind(Floor<HomeDiscussEmptyInfo> floor) {
        // The floor's data is not read, so the text is the same on every bind.
        mTvEmpty.setText("～还木有人评论，抢个沙发吧～");
    }
}
