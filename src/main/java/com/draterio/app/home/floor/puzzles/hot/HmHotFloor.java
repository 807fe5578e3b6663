/*
 * Shows one image whose taps open links by area. bind applies side margins and corner style, loads
 * the picture through Glide, and installs a touch listener over a reversed copy of the hot zones.
 * When a finger lifts, setMatchXy scales each zone to the view's current width and opens the first
 * zone that contains the point. It then records a trace, reading homePageState and storeTitle from
 * the picInfo field.
 */
package com.draterio.app.home.floor.puzzles.hot;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmHotZone;
import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.floor.puzzles.BasePuzzlesFloor;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

class HmHotFloor extends BasePuzzlesFloor<Floor<HmHotPicInfo>> {
    private final ImageView mHotPic;
    private int mMargins; // 左右边距
    /**
     * Rewritten by every bind and read at tap time, so a tap always traces the data most recently
     * bound to this holder.
     */
    HmHotPicInfo picInfo;

    public HmHotFloor(View itemView) {
        super(itemView);
        mHotPic = (ImageView) itemView.findViewById(R.id.im_hot_pic);
    }

    @Override
    public void bind(Floor<HmHotPicInfo> floor) {
        picInfo = floor.getData();
        final HmPictures pictures = picInfo.mPictures;
        //设置间距
        if (!TextUtils.isEmpty(picInfo.mPageMargins)) {
            // Throws NumberFormatException on a non-numeric margin; margins are reset to zero
            // when the string is empty.
            mMargins = Integer.parseInt(picInfo.mPageMargins);
            HmViewUtil.setMargins(mHotPic, mMargins, 0, mMargins, 0);
        } else {
            mMargins = 0;
            HmViewUtil.setMargins(mHotPic, 0, 0, 0, 0);
        }
        //设置圆角
        if (TextUtils.equals("0", picInfo.mImgAngle)) {
            // Only the exact string "0" reaches this branch and gets 5 dp rounded corners; null or
            // any other value loads square ones.
            setPicRadius(pictures.pic_url, mHotPic);
        } else {
            setPic(pictures.pic_url, mHotPic);
        }
        // A null hot_area leaves hotArea null, and the listener then swallows every tap without
        // opening anything.
        final List<HmHotZone> hotArea = null == pictures.hot_area ? null : new ArrayList<>(pictures.hot_area);
        if (null != hotArea){
            // Reverses a copy of the list on every bind, so the bound data keeps its original order.
            Collections.reverse(hotArea);//逆序后从列表末尾的热区开始匹配
        }
        // Returning true for every action, ACTION_DOWN included, is what lets the view receive the
        // later ACTION_UP.
        mHotPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only the lift point is matched, so a press that slides and ends inside a zone
                // still opens it.
                if (action == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();
                    if (null == hotArea || hotArea.size() == 0) {
                        return true;
                    }
                    setMatchXy(x,y,hotArea,pictures.pic_url);
                }
                return true;
            }
        });

    }
    //热区点击判断
    private void setMatchXy(float x, float y,List<HmHotZone> hotZone,String pic_url){

        // Tests zones in list order and acts on the first whose rectangle holds the tap; an
        // exception, such as a null or non-numeric zone field, is printed and ends the search, so
        // no later zone is tried.
        try {
            // Because of the reversal, where zones overlap, the one listed last in hot_area is
            // found first and wins.
            for (int i = 0; i < hotZone.size(); i++)
            {
                HmHotZone zone = hotZone.get(i);
                int w = mHotPic.getWidth();
                // Zone coordinates are in a 650-unit-wide design space scaled to the image width,
                // e.g. a 1080 px wide image gives scale ≈ 1.66, so x=100 maps to ≈166 px; page margins
                // are already excluded from that width.
                float scale = w / 650f;
                // Example: x=100, y=50, w=200, h=100 on a 1300 px wide view gives scale 2 and the
                // rectangle 200,100 to 600,300, so a tap at (250,150) is inside; RectF.contains
                // treats the right and bottom edges as outside.
                RectF rectangle = new RectF(scale * Integer.parseInt(zone.x) , scale * Integer.parseInt(zone.y),
                        scale * (Integer.parseInt(zone.x)+ Integer.parseInt(zone.w)),scale * (Integer.parseInt(zone.y)+  Integer.valueOf(zone.h)));
                if (rectangle.contains(x, y)){
                    LwJumpUtil.startLinkType(itemView.getContext(),zone);
                    String areaInfo = "w:" + zone.w + "," + "h:" + zone.h + "," + "x:" + zone.x + "," + "y:" + zone.y;
                    traceHotArea(picInfo.homePageState, areaInfo, pic_url, picInfo.storeTitle);
                    return;
                }
            }
        }catch (Exception e){
           e.printStackTrace();
        }

    }

    /**
     * 设置图片
     *
     * @param mStImage
     */
    public static void setPic(String url, ImageView mStImage) {
        // Loads the URL after ImUrlUtil.onChangeUrl(url, 0) and shows the c_F7F7F7 colour while
        // loading and on failure; SIZE_ORIGINAL makes Glide decode the full source size instead of
        // fitting it to the view.
        Glide.with(mStImage.getContext())
                .load(ImUrlUtil.onChangeUrl(url,0))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .priority(Priority.HIGH)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(mStImage);
    }

    /**
     * 设置带圆角图片
     *
     * @param mStImage
     */
    public static void setPicRadius(String url, ImageView mStImage) {
        // Same request as setPic plus a RoundedCornersTransformation with a 5 dp radius and zero
        // margin, so the corners are cut into the bitmap itself.
        Glide.with(mStImage.getContext())
                .load(ImUrlUtil.onChangeUrl(url,0))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .priority(Priority.HIGH)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(UnitUtil.dip2px(5f), 0)))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(mStImage);
    }

    @Override
    public boolean isPuzzles() {
        return true;
    }
}
