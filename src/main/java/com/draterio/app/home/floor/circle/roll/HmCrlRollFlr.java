/*
 * Binds a rolling circle floor. When the entity has items, it builds a fresh adapter with the page
 * state and items, attaches it to the rolling layout with enter and exit animations, and rolls
 * only when there are at least two items. The background is the uploaded image when radio is 0;
 * otherwise it is the parsed color, or transparent when no color is given. Each visibility change
 * of the container is also reported to VdsAgent. With no items, the whole container is hidden.
 */
package com.draterio.app.home.floor.circle.roll;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmCrlEty;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.view.LwRollingLayout;

class HmCrlRollFlr extends BaseFloorHolder<Floor<HmCrlEty>> {
    private final ImageView mImBg;
    private final LwRollingLayout mRollView;
    private HmCrlRollApt mHmRollApt;
    private final FrameLayout mLlRollView;

    public HmCrlRollFlr(View itemView) {
        super(itemView);
        mImBg = itemView.findViewById(R.id.im_bg);
        mRollView = itemView.findViewById( R.id.lw_roll_view );
        mLlRollView = itemView.findViewById( R.id.ll_roll_view );
    }

    @Override
    public void bind(Floor<HmCrlEty> hmShowEntityFloor) {
        HmCrlEty crlEty = hmShowEntityFloor.getData();
        // Read before the item check but dereferenced only when items exist, so a null param
        // matters only in that branch.
        HmGoodsParam mGoodsParam = crlEty.mGoodsParam;
        if (crlEty.mCrlIfs != null && crlEty.mCrlIfs.size() > 0) {
            // A new adapter on each bind, so no items carry over from an earlier binding of this
            // recycled holder.
            mHmRollApt = new HmCrlRollApt(itemView.getContext());
            mHmRollApt.setHome(crlEty.mDataInfo.homePageState);
            mHmRollApt.setRollData(crlEty.mCrlIfs);
            mRollView.setAdapter(mHmRollApt);
            mRollView.setAnimation(R.anim.hm_enter_anim, R.anim.hm_exit_anim);
            // A single item stops rolling, which also halts any rolling left running from an
            // earlier binding.
            if (crlEty.mCrlIfs.size() > 1) {
                mRollView.startRolling();
            } else {
                mRollView.stopRolling();
            }
            // radio 0 selects the image background, and the container is made transparent so the
            // image shows through.
            if (mGoodsParam.radio == 0) {
                mImBg.setVisibility(View.VISIBLE);
                Image.setPic(mGoodsParam.upload_img,mImBg);
                mLlRollView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            } else {
                mImBg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mGoodsParam.color_picker)) {
                    // Color.parseColor throws IllegalArgumentException on a color string it cannot
                    // read.
                    mLlRollView.setBackgroundColor(Color.parseColor(mGoodsParam.color_picker));
                } else {
                    mLlRollView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
                }
            }
            mLlRollView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlRollView, View.VISIBLE);
        } else {
            mLlRollView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlRollView, View.GONE);
        }
    }
}
