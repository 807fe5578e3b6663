/*
 * Renders one title row from a GoodsTitleEntity. When isShow is false the whole row is hidden and
 * nothing else is bound. Otherwise bind may resize the row, fills the name and praise text, and
 * toggles the praise and arrow views. It also installs a click listener that passes the entity to
 * its TitleItemEvent. setTvMsg turns null or empty text into an empty string.
 */
package com.draterio.app.goodsdetails.floor.title;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

/**
 * 规格参数标题
 */
public class GoodsTitleFloor extends BaseFloorHolder<Floor<GoodsTitleEntity>> {

    private final TextView mTvName;
    private final TextView mTvPraise;
    private final ImageView mImArrow;
    private final RelativeLayout mRlTitle;

    public GoodsTitleFloor(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvPraise = itemView.findViewById(R.id.tv_praise);
        mImArrow = itemView.findViewById(R.id.im_arrow);
        mRlTitle = itemView.findViewById(R.id.rl_title);
    }

    @Override
    public void bind(Floor<GoodsTitleEntity> data) {
        GoodsTitleEntity entity = data.getData();
        // The callback is read up front so the click lambda captures the one present at bind time.
        GoodsTitleEntity.TitleItemEvent titleItemEvent = entity.mTitleItemEvent;
        // The early return leaves the texts, the height and the click listener from an earlier
        // bind in place on the hidden row.
        if (!entity.isShow) {
            mRlTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlTitle, View.GONE);
            return;
        }
        mRlTitle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mRlTitle, View.VISIBLE);
        // With a height of 48 the row becomes UnitUtil.dip2px(48) pixels high; with -1 the layout
        // params are not touched.
        if (entity.height != -1) {
            ViewGroup.LayoutParams params = mRlTitle.getLayoutParams();
            params.height = UnitUtil.dip2px(entity.height);
            mRlTitle.setLayoutParams(params);
        }
        setTvMsg(mTvName, entity.mName);
        setTvMsg(mTvPraise, entity.mPraise);

        if (entity.praiseVisible) {
            mTvPraise.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvPraise, View.VISIBLE);
        } else {
            mTvPraise.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvPraise, View.GONE);
        }
        if (entity.arrowVisible) {
            mImArrow.setVisibility(View.VISIBLE);
        } else {
            mImArrow.setVisibility(View.GONE);
        }
        // Each bind replaces the listener; with a null callback a tap only reaches VdsAgent.
        mRlTitle.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (titleItemEvent != null) {
                titleItemEvent.onItemClick(entity);
            }
        });
    }

    public void setTvMsg(TextView tvMsg, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        } else {
            tvMsg.setText("");
        }
    }
}
