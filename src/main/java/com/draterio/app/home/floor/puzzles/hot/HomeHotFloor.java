/*
 * Shows one picture whose tappable regions come from hot zones. bind applies the page margins,
 * loads the picture with or without rounded corners, and attaches a touch listener that holds a
 * reversed copy of the zones. When the finger lifts, setMatchXy scales each zone to the view's
 * current width and opens the link of the first zone that contains the touch point. The holder is
 * recycled, so every bind rewrites the margins, the image request and the listener.
 */
package com.draterio.app.home.floor.puzzles.hot;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeHotZone;
import com.draterio.app.home.bean.HomePictures;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * 带热区的单图楼层
 */
class HomeHotFloor extends BaseFloorHolder<Floor<HomeHotPicInfo>> {

    /**
     * Holds both the picture and the touch target for the zones.
     */
    private final ImageView mHotPic;
    /**
     * Side margin in the raw units from the data, kept from the last bind.
     */
    private int mMargins;

    public HomeHotFloor(View itemView) {
        super(itemView);
        mHotPic = itemView.findViewById(R.id.im_hot_pic);
    }

    @Override
    public void bind(Floor<HomeHotPicInfo> data) {
        HomeHotPicInfo hotPicInfo = data.getData();

        HomePictures pictures = hotPicInfo.mPictures;
        if (!TextUtils.isEmpty(hotPicInfo.mPageMargins)) {
            // A non-numeric margin throws NumberFormatException here; an empty value clears
            // the margins.
            mMargins = Integer.parseInt(hotPicInfo.mPageMargins);
            HomeViewUtil.setMargins(mHotPic, mMargins, 0, mMargins, 0);
        } else {
            mMargins = 0;
            HomeViewUtil.setMargins(mHotPic, 0, 0, 0, 0);
        }
        // Only the exact string "0" gives 5dp rounded corners; null or any other value loads
        // square corners. The rounded path loads the url as given, while setPic first passes it
        // through HomeViewUtil.isUrlInvolve.
        if (TextUtils.equals("0", hotPicInfo.mImgAngle)) {
            setPicRadius(pictures.pic_url, mHotPic);
        } else {
            setPic(pictures.pic_url,mHotPic);
        }

        // A reversed copy leaves the shared data untouched; the loop stops at the first hit, so
        // list order decides which overlapping zone wins.
        final List<HomeHotZone> zones = pictures.hot_area == null ? null : new ArrayList<>(pictures.hot_area);
        if (zones != null) {
            Collections.reverse(zones);
        }
        // A new listener replaces the previous bind's listener, so taps never reach zones from an
        // earlier item.
        mHotPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this listener. Only the lift runs the zone check, and the view
                // gets no ordinary click.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With zones [A, B] reversed to [B, A], B is tested first, so on overlap the
                    // zone listed later in the data wins.
                    if (zones != null && zones.size() != 0) {
                        float x = event.getX();
                        float y = event.getY();
                        setMatchXy(x, y, zones);
                    }
                }
                return true;
            }
        });

    }



    /**
     * Zone coordinates are in a 650-unit design width scaled to the image width, e.g. on a 1300px
     * wide image x=100,w=200 maps to 200..600px.
     */
    private void setMatchXy(float x, float y, List<HomeHotZone> hot_area) {
        for (HomeHotZone homeHotPic : hot_area) {
            // The touch is in the image's own coordinates, so page margins are already excluded.
            float f = (float) mHotPic.getWidth() / 650;
            // Every coordinate is a string parsed on each tap; a null or non-numeric x, y, w or h
            // throws from inside the touch handler.
            RectF dstRectF = new RectF(Integer.parseInt(homeHotPic.x) * f, Integer.parseInt(homeHotPic.y) * f,
                    (Integer.parseInt(homeHotPic.x) + Integer.parseInt(homeHotPic.w)) * f,
                    (Integer.parseInt(homeHotPic.y) + Integer.valueOf(homeHotPic.h)) * f);
            // RectF.contains includes the left and top edges and excludes the right and bottom
            // ones.
            boolean contains = dstRectF.contains(x, y);
            if (contains) {
                // Null or empty link fields become "", so the jump helper never receives null.
                String linkType = TextUtils.isEmpty(homeHotPic.linktype) ? "" : homeHotPic.linktype;
                String linkTarget = TextUtils.isEmpty(homeHotPic.linktarget) ? "" : homeHotPic.linktarget;
                LwJumpUtil.startLinkType(itemView.getContext(),linkType,linkTarget);
                // Stopping here means a tap opens at most one link.
                break;
            }
        }
    }

    /**
     * A flat colour covers both loading and failure. The image fades in over 1000 ms, original and
     * decoded data both go to the disk cache, and SIZE_ORIGINAL loads the full-resolution bitmap,
     * not one sized to the view.
     */
    public static void setPic(String url,ImageView view) {
        Glide.with(view.getContext())
                .load(HomeViewUtil.isUrlInvolve(url))
                .placeholder(R.color.hm_F2F2F2)// 设置占位图
                .error(R.color.hm_F2F2F2)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into(view);
    }

    /**
     * Same request as setPic plus a 5dp rounded-corner bitmap transform with no margin; the url is
     * loaded without the isUrlInvolve step.
     */
    public static void setPicRadius(String url,ImageView view) {
        Glide.with(view.getContext())
                .load(url)
                .placeholder(R.color.hm_F2F2F2)// 设置占位图
                .error(R.color.hm_F2F2F2)
                .priority(Priority.HIGH)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(UnitUtil.dip2px(5), 0)))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into(view);
    }
}
