/*
 * Binds a FloorSingleTitleEntity to a title row. It sets the height and background of a
 * LinearLayout and the size, color, weight and text of its TextView, then routes row clicks to the
 * entity's callback. Each bind of non-null data reassigns all of these and the listener, using
 * defaults for unset values, so none carry over from the row's previous title.
 */
package com.draterio.app.lib.recyclerview.floor.singletitle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.R;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.util.UnitUtil;

/**
 * 单个分类标题
 */

class FloorSingleTitleHolder extends BaseFloorHolder<Floor<FloorSingleTitleEntity>> {
    private TextView mTvTitle;
    private LinearLayout mLlTitleView;
    private Context mContext;

    public FloorSingleTitleHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mLlTitleView = itemView.findViewById(R.id.ll_title_view);
    }

    @Override
    public void bind(Floor<FloorSingleTitleEntity> data) {
        final FloorSingleTitleEntity singleTitle = data.getData();
        final FloorSingleTitleEntity.SingleTitleItemEvent itemEvent = singleTitle != null ? singleTitle.itemEvent : null;
        if (singleTitle == null) {
            mLlTitleView.setVisibility(View.GONE);
            // Reports the GONE change to VdsAgent next to the real visibility call.
            VdsAgent.onSetViewVisibility(mLlTitleView, View.GONE);
            return;
        }
        /*设置高度*/
        ViewGroup.LayoutParams layoutParams = mLlTitleView.getLayoutParams();
        // Height -1 gives 45 and height 50 stays 50, and each is then converted from dp to pixels.
        layoutParams.height = UnitUtil.dip2px(singleTitle.height != -1 ? singleTitle.height : 45);
        mLlTitleView.setLayoutParams(layoutParams);
        /*设置背景*/
        mLlTitleView.setBackgroundColor(singleTitle.bgColorRes != 0
                ? ContextCompat.getColor(mContext, singleTitle.bgColorRes)
                : ContextCompat.getColor(mContext, R.color.fl_FFFFFF));
        /*设置文字大小*/
        mTvTitle.setTextSize(singleTitle.txColorSize != -1 ? singleTitle.txColorSize : 14);
        /*设置颜色*/
        mTvTitle.setTextColor(singleTitle.txColorRes != 0
                ? ContextCompat.getColor(mContext, singleTitle.txColorRes)
                : ContextCompat.getColor(mContext, R.color.fl_FFFFFF));
        // Fake bold is set on every bind, so a recycled view drops bold when isBold is false.
        mTvTitle.getPaint().setFakeBoldText(singleTitle.isBold);
        if (!TextUtils.isEmpty(singleTitle.txChar)) {
            mTvTitle.setText(singleTitle.txChar);
        } else {
            // Null or empty text is cleared, so the row never shows the previous title.
            mTvTitle.setText("");
        }

        /*item事件*/
        mLlTitleView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (itemEvent != null) {
                    itemEvent.lookAllOnClick(singleTitle);
                }
            }
        });
    }
}
