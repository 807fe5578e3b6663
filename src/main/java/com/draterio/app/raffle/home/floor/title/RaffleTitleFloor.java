/*
 * Shows one title row. bind reads the RaffleTitleInfo held by the floor, puts its title into the
 * text view, and collapses the whole row when the title is null or empty.
 */
package com.draterio.app.raffle.home.floor.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.raffle.R;

/**
 * 标题楼层
 */
class RaffleTitleFloor extends BaseFloorHolder<Floor<RaffleTitleInfo>> {

    private final TextView mTvTitle;
    private final LinearLayout mLlTitle;

    public RaffleTitleFloor(View view) {
        super(view);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mLlTitle = (LinearLayout) view.findViewById(R.id.ll_title);
    }

    @Override
    public void bind(Floor<RaffleTitleInfo> floor) {

        // The floor and its data must be non-null, or the field read below throws before any view
        // is touched.
        RaffleTitleInfo picInfo = floor.getData();

        // Null and empty titles both hide the row with GONE so it takes no space. The text is
        // cleared too, so a recycled holder never keeps an earlier title.
        if (!TextUtils.isEmpty(picInfo.mTitle)) {
            mTvTitle.setText(picInfo.mTitle);
            mLlTitle.setVisibility(View.VISIBLE);
            // Reports the same visibility change to the GrowingIO VdsAgent after setting it on the
            // view.
            VdsAgent.onSetViewVisibility(mLlTitle, View.VISIBLE);
        } else {
            mTvTitle.setText("");
            mLlTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlTitle, View.GONE);
        }
    }
}
