/*
 * Shows one image that opens its picture's link when clicked. bind sets side margins from the
 * margin string and shows a tinted background only for the first floor. It loads the image rounded
 * when mImgAngle is "0", then installs a fresh click listener that jumps and traces.
 */
package com.draterio.app.home.floor.puzzles.one;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.draterio.app.home.R;
import com.draterio.app.home.floor.puzzles.BasePuzzlesFloor;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;

class HmOneFloor extends BasePuzzlesFloor<Floor<HmOnePicInfo>> {
    private final ImageView mImPic;
    private ImageView iv_bg;
    private int mMargins; // 左右边距

    public HmOneFloor(View itemView) {
        super(itemView);
        mImPic =  (ImageView) itemView.findViewById(R.id.im_pic);
        iv_bg= (ImageView) itemView.findViewById(R.id.iv_bg);
    }

    @Override
    public void bind(Floor<HmOnePicInfo> floor) {
        final HmOnePicInfo picInfo = floor.getData();
        //设置间距
        if (!TextUtils.isEmpty(picInfo.mPageMargins)) {
            // A non-numeric margin string throws NumberFormatException here.
            mMargins = Integer.parseInt(picInfo.mPageMargins);
            HmViewUtil.setMargins(mImPic,mMargins, 0, mMargins, 0);
        }
        //设置背景
        if (picInfo.isFirst) {
            iv_bg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(picInfo.bgColor)) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything else; the colour tints iv_bg through a
                // colour filter.
                iv_bg.setColorFilter(Color.parseColor(picInfo.bgColor));
            }
        } else {
            iv_bg.setVisibility(View.GONE);
        }

        //设置圆角
        if (TextUtils.equals("0",picInfo.mImgAngle)){
            setPicRadius(picInfo.mPictures.pic_url,mImPic);
        }else{
            setPic(picInfo.mPictures.pic_url,mImPic);
        }
        // The listener captures this bind's picInfo and replaces the previous one, so a recycled
        // view always opens its latest data.
        mImPic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (null != picInfo.mPictures){
                    HmViewUtil.startLinkType(itemView.getContext(),picInfo.mPictures);
                    trace(picInfo.homePageState, -1, picInfo.mPictures.pic_url, picInfo.storeTitle);
                }
            }
        });
    }

    @Override
    public boolean isPuzzles() {
        return true;
    }
}
