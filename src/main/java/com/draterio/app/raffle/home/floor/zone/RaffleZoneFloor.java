/*
 * Renders one raffle zone card from the RaffleZoneInfo held by the floor. It shows the name, which
 * is hidden when empty, and the required points as text. Glide loads the picture with rounded top
 * corners. Tapping the card builds an H5 lottery link from the raffle code and opens it in a web
 * view.
 */
package com.draterio.app.raffle.home.floor.zone;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功    能：资源专区  楼层
 */
class RaffleZoneFloor extends BaseFloorHolder<Floor<RaffleZoneInfo>> {

    private final ImageView mImPic;
    private final TextView mTvTitle;
    private final TextView mTvNumber;
    private final LinearLayout mLlZoneView;

    public RaffleZoneFloor(View view) {
        super(view);

        mImPic = (ImageView) view.findViewById(R.id.im_pic);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mLlZoneView = (LinearLayout) view.findViewById(R.id.ll_zone_view);
    }

    @Override
    public void bind(Floor<RaffleZoneInfo> floor) {

        RaffleZoneInfo picInfo = floor.getData();

        // Null or empty names hide only the title text, not the card. The text is cleared so a
        // recycled card drops the previous name.
        if (!TextUtils.isEmpty(picInfo.mRaffleName)) {
            mTvTitle.setText(picInfo.mRaffleName);
            mTvTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTitle, View.VISIBLE);
        } else {
            mTvTitle.setText("");
            mTvTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvTitle, View.GONE);
        }

        // mExchangePoint is a String, so setText shows it as text. An int passed here would be
        // read as a resource id instead.
        mTvNumber.setText(picInfo.mExchangePoint);

        // The light grey colour fills the image both while loading and on failure. A radius of 30
        // with zero margin rounds only the two top corners.
        Glide.with(itemView.getContext()).load(picInfo.mPicUrl)
                .placeholder(R.color.rf_F7F7F7)
                .error(R.color.rf_F7F7F7)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.TOP)))
                .into(mImPic);

        // 点击跳转H5
        mLlZoneView.setOnClickListener(new NoDoubleClickListener() {
            // A new listener is set on every bind and captures this bind's picInfo, so a recycled
            // card opens the code of the item it now shows.
            @Override
            protected void onNoDoubleClick(View view) {
                // Builds the H5 base plus "lottery" with type=ip and the raffle code. For example,
                // code A1 gives ...lottery?type=ip&code=A1, with values encoded by
                // appendQueryParameter.
                Uri.Builder build = Uri.parse(NetworkConfig.getH5Url() + "lottery").buildUpon();
                build.appendQueryParameter("type", "ip");
                build.appendQueryParameter("code", picInfo.mRaffleCode);
                Uri uri = build.build();

                // The third argument is a fixed label for this page, passed to the web view along
                // with the link.
                LwJumpUtil.startWebView(itemView.getContext(), uri.toString(), "IP抽奖页");
            }
        });
    }
}
