/*
 * Floor holder that shows circle posts in a grid whose column count comes from mGoodsParam.cols,
 * inside a container backed by an image or a color. Unlike the horizontal row holder, each
 * non-empty bind builds a fresh GridLayoutManager and HmCrlVtlApt. Column count, list and state
 * therefore all follow the latest data. An empty or null list hides the container.
 */
package com.draterio.app.home.floor.circle.vtl;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmCrlEty;
import com.draterio.app.home.bean.HmCrlInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

import java.util.List;

class HmCrlVtlFlr extends BaseFloorHolder<Floor<HmCrlEty>> {
    private final FrameLayout mLlVtlCrl;              //竖向排列布局
    private final RecyclerView mRvVtlCrl;             //竖排列图片集合
    private final ImageView mImBg;                    //背景图片
    private HmCrlVtlApt mCrlVtlApt;
    /**
     * Column count, parsed again from cols on every non-empty bind.
     */
    private int mGoodsCols;                           //列数

    public HmCrlVtlFlr(View itemView) {
        super(itemView);
        mImBg = (ImageView) itemView.findViewById(R.id.im_bg);
        mRvVtlCrl = (RecyclerView) itemView.findViewById(R.id.rv_vtl_crl);
        mLlVtlCrl = (FrameLayout) itemView.findViewById(R.id.ll_vtl_crl);
        mRvVtlCrl.setFocusableInTouchMode(false);

        // Every cell gets 2.5dp left and right and 5dp on top, so adjacent columns sit 5dp apart
        // and each row starts 5dp below the one above.
        mRvVtlCrl.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int topGap = UnitUtil.dip2px(5);
                int midGap = UnitUtil.dip2px(2.5f);
                outRect.set(midGap, topGap, midGap, 0);
            }
        });

    }

    @Override
    public void bind(Floor<HmCrlEty> data) {
        HmCrlEty crlEty = data.getData();
        HmGoodsParam goodsParam = crlEty.mGoodsParam;
        HmGoodsParam goodsParam1 = crlEty.mGoodsParam;
        List<HmCrlInfo> crlInfos = crlEty.mCrlIfs;

        // Hides the container, reports it to VdsAgent and returns before any parsing or adapter
        // setup.
        if (crlInfos == null || crlInfos.size() == 0) {
            mLlVtlCrl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mLlVtlCrl, View.GONE);
            return;
        }

        // cols must be a decimal integer string, or parseInt throws NumberFormatException.
        // GridLayoutManager also rejects a span count below 1. For example, "2" gives a two-column
        // grid.
        mGoodsCols = Integer.parseInt(goodsParam.cols);
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), mGoodsCols);
        mRvVtlCrl.setLayoutManager(layoutManager);
        // A new adapter is made on each bind, so setState and setCrlData run before setAdapter and
        // no notify call is needed.
        mCrlVtlApt = new HmCrlVtlApt();
        mCrlVtlApt.setState(crlEty.mDataInfo.homePageState);
        mCrlVtlApt.setCrlData(crlInfos);
        mRvVtlCrl.setAdapter(mCrlVtlApt);

        // radio 0 shows upload_img behind a transparent container. Otherwise the image is hidden
        // and color_picker is parsed by Color.parseColor, which throws IllegalArgumentException on
        // an unknown format. An empty value falls back to transparent.
        if (goodsParam1.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(goodsParam1.upload_img, mImBg);
            mLlVtlCrl.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsParam1.color_picker)) {
                mLlVtlCrl.setBackgroundColor(Color.parseColor(goodsParam1.color_picker));
            } else {
                mLlVtlCrl.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }

        }
        // The bottom margin is reapplied on every non-empty bind.
        setLayoutMargin();
        // Shown again because a recycled holder may have been hidden by an earlier empty list.
        mLlVtlCrl.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) mLlVtlCrl, View.VISIBLE);

    }

    public void setLayoutMargin() {
        HmViewUtil.setMargins(mRvVtlCrl, 0, 0, 0, 5);
    }
}
