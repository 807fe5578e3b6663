/*
 * Renders the floor that pairs a rolling list of winners with two advertisement images. bind
 * starts or restarts the LwRollingLayout with the prize list, or shows the empty-roll text when
 * there are none. It then loads both images through setPic and links each one to its own jump.
 * Whether prizes exist also decides which corners of the images are rounded.
 */
package com.draterio.app.raffle.home.floor.pic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRollingLayout;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.home.bean.RafflePrizeInfo;
import com.draterio.app.raffle.home.bean.RaffleResourceDetail;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 中奖滚动与两张广告图
 */
class RaffleTwoFloor  extends BaseFloorHolder<Floor<RaffleTwoPicInfo>> {

    private final LwRollingLayout mRollView;
    private final ImageView mImOnePic, mImTwoPic;
    private final TextView mTvNoRoll;
    /**
     * Created on the first bind that has prizes and reused afterwards, so later binds only swap
     * its list.
     */
    private RaffleRollAdapter mRollAdapter;

    public RaffleTwoFloor(View view) {
        super(view);
        mRollView = view.findViewById(R.id.roll_view);
        mImOnePic = view.findViewById(R.id.im_one_pic);
        mImTwoPic = view.findViewById(R.id.im_two_pic);
        mTvNoRoll= view.findViewById(R.id.tv_no_roll);
    }

    @Override
    public void bind(Floor<RaffleTwoPicInfo> floor) {
        RaffleTwoPicInfo info = floor.getData();
        if (!isPrizeNull(info.mPrizeIfs)) {
            List<RafflePrizeInfo> prizeInfos = info.mPrizeIfs;
            // On the first bind the list is set before the adapter is attached, so the roll starts
            // with data; later binds stop the roll, swap the list and start it again.
            if (mRollAdapter == null){
                mRollAdapter = new RaffleRollAdapter(itemView.getContext());
                mRollAdapter.setRollDotsList(prizeInfos);
                mRollView.setAdapter(mRollAdapter);
                mRollView.startRolling();
            } else {
                mRollView.stopRolling();
                mRollAdapter.setRollDotsList(prizeInfos);
                mRollView.startRolling();
            }
            mTvNoRoll.setVisibility(View.GONE);
            // Each visibility change is also reported to VdsAgent.
            VdsAgent.onSetViewVisibility(mTvNoRoll, View.GONE);
        } else {
            // With no prizes only the empty-roll text is changed; the adapter and the roll view
            // are left as they were.
            mTvNoRoll.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvNoRoll, View.VISIBLE);
        }

        RaffleResourceDetail resourceOne = info.mPicUrlOne;
        if (resourceOne != null) {
            // With no prizes the images get the full LEFT and RIGHT rounding; with prizes only
            // BOTTOM_LEFT and BOTTOM_RIGHT are rounded.
            setPic(mImOnePic,resourceOne.advertisement_detail_img_url,isPrizeNull(info.mPrizeIfs) ? RoundedCornersTransformation.CornerType.LEFT : RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        } else {
            // A missing resource still starts a load with an empty URL, so the reused ImageView
            // gets a new Glide request in place of the previous item's image.
            setPic(mImOnePic,"",isPrizeNull(info.mPrizeIfs) ? RoundedCornersTransformation.CornerType.LEFT : RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        }

        RaffleResourceDetail resourceTwo = info.mPicUrlTwo;
        if (resourceTwo != null) {
            setPic(mImTwoPic,resourceTwo.advertisement_detail_img_url,isPrizeNull(info.mPrizeIfs) ? RoundedCornersTransformation.CornerType.RIGHT : RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        } else {
            setPic(mImTwoPic,"",isPrizeNull(info.mPrizeIfs) ? RoundedCornersTransformation.CornerType.RIGHT : RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        }

        mImOnePic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The listener captures this bind's resource, so tapping an image that has no
                // resource does nothing.
                if (resourceOne == null){
                    return;
                }
                LwJumpUtil.startLinkType(itemView.getContext(),resourceOne.advertisement_detail_type,resourceOne.advertisement_detail_url,"","");
            }
        });

        mImTwoPic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (resourceTwo == null){
                    return;
                }
                LwJumpUtil.startLinkType(itemView.getContext(),resourceTwo.advertisement_detail_type,resourceTwo.advertisement_detail_url,"","");
            }
        });
    }

    /**
     * Rounds only the corners named by cornerType, with a radius of 30 pixels and no margin; white
     * is shown while loading and on failure.
     */
    public void setPic(ImageView imageView,String url,RoundedCornersTransformation.CornerType cornerType){
        Glide.with(itemView.getContext())
                .load(url)
                .placeholder(R.color.rf_FFFFFF)
                .error(R.color.rf_FFFFFF)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, cornerType))) //圆角
                .into(imageView);
    }

    /**
     * Returns true for both null and empty lists, so bind treats the two cases the same way.
     */
    public boolean isPrizeNull(List<RafflePrizeInfo> prizeInfos){
        if (prizeInfos == null || prizeInfos.size()==0){
            return true;
        } else {
            return false;
        }
    }
}
