/*
 * Shows one rounded advertisement image for a RaffleResourceEntity and opens its link when tapped.
 * bind sets the image's visibility from whether an image URL exists, loads the URL with Glide, and
 * installs a click listener that passes the entity's detail type and URL to LwJumpUtil.
 */
package com.draterio.app.raffle.home.floor.banner;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.image.ImageRoundTransform;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.util.UnitUtil;

public class RaffleBannerFloor extends BaseFloorHolder<Floor<RaffleResourceEntity>> {

    private final ImageView mBanner;

    public RaffleBannerFloor(View itemView) {
        super(itemView);
        mBanner = itemView.findViewById(R.id.banner);
    }

    @Override
    public void bind(Floor<RaffleResourceEntity> floor) {
        RaffleResourceEntity resourceEntity = floor.getData();
        // Visibility is set again on every bind because the holder is reused for other entities.
        if (!TextUtils.isEmpty(resourceEntity.mDetailImgUrl)){
            mBanner.setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        // The color placeholder and error image keep the slot filled while loading or when the
        // load fails.
        Glide.with(itemView.getContext())
                .load(resourceEntity.mDetailImgUrl)
                .placeholder(R.color.rf_F7F7F7)
                .error(R.color.rf_F7F7F7)
                .apply(new RequestOptions().transform(new ImageRoundTransform(UnitUtil.dip2px(15)))) //圆角
                .into(mBanner);

        // The listener captures this bind's resourceEntity, and a new one replaces it on each
        // bind, so taps follow the item now shown.
        mBanner.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                LwJumpUtil.startLinkType(itemView.getContext(),resourceEntity.mDetailType,resourceEntity.mDetailUrl,"","");
            }
        });
    }
}
