/*
 * Shows one full-width picture that opens its link when tapped. bind sets the side margins, then
 * clears the image when there is no picture or loads it with rounded or square corners, and
 * finally attaches a click listener that opens the picture's link. Because holders are recycled,
 * every branch of bind overwrites what an earlier item left in the view.
 */
package com.draterio.app.home.floor.puzzles.one;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.home.R;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.util.UnitUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * 单图楼层
 */
class HomeOneFloor extends BaseFloorHolder<Floor<HomeOnePicInfo>> {

    private final ImageView mImPic;
    /**
     * Written only when the data carries a margin and read only inside bind.
     */
    private int mMargins;

    public HomeOneFloor(View itemView) {
        super(itemView);
        mImPic = itemView.findViewById(R.id.im_pic);
    }

    /**
     * data.getData() must be non-null; a null info throws on the first field access.
     */
    @Override
    public void bind(Floor<HomeOnePicInfo> data) {
        HomeOnePicInfo picInfo = data.getData();
        if (!TextUtils.isEmpty(picInfo.mPageMargins)) {
            // A non-numeric margin throws; an empty one clears the margins.
            mMargins = Integer.parseInt(picInfo.mPageMargins);
            HomeViewUtil.setMargins(mImPic, mMargins, 0, mMargins, 0);
        } else {
            HomeViewUtil.setMargins(mImPic, 0, 0, 0, 0);
        }
        if (picInfo.mPictures == null) {
            // Without a picture, any image left from a previous bind is cleared.
            Glide.with(mImPic.getContext()).clear(mImPic);
        } else if (TextUtils.equals("0", picInfo.mImgAngle)) {
            setPicRadius(picInfo.mPictures.pic_url, mImPic);
        } else {
            setPic(picInfo.mPictures.pic_url,mImPic);
        }
        // The listener reads picInfo.mPictures at tap time, and each bind installs a new one, so a
        // tap always follows the item bound last.
        mImPic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (picInfo.mPictures!=null){
                    // The link is taken from the whole picture object, not from separate type and
                    // target strings as in the hot-zone floor.
                    HomeViewUtil.startLinkType(itemView.getContext(),picInfo.mPictures);
                }
            }
        });
    }

    /**
     * A flat colour covers both loading and failure. The image fades in over 1000 ms, everything
     * is disk-cached, and SIZE_ORIGINAL loads the bitmap at full resolution.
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
     * Same as setPic plus a 5dp rounded-corner bitmap transform; this copy also goes through
     * isUrlInvolve.
     */
    public static void setPicRadius(String url,ImageView view) {
        Glide.with(view.getContext())
                .load(HomeViewUtil.isUrlInvolve(url))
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
