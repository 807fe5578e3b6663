/*
 * Binds a two-picture floor. It reads the HomeTwoPicInfo inside the Floor, applies side margins,
 * loads up to two picture URLs, sets the corner radius and the divider line, then attaches click
 * listeners that open each picture's link. Every setting is written in both branches, so a
 * recycled holder keeps nothing from the floor it showed before.
 */
package com.draterio.app.home.floor.puzzles.two;

import android.text.TextUtils;
import android.view.View;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomePictures;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.UnitUtil;

import java.util.List;

class HomeTwoFloor extends BaseFloorHolder<Floor<HomeTwoPicInfo>> {

    private final View mViLine;
    private final LwRelativeLayout mRlTwoView;
    private final LwImageView mImOne;
    private final LwImageView mImTwo;

    public HomeTwoFloor(View itemView) {
        super(itemView);
        mImOne = (LwImageView) itemView.findViewById(R.id.im_one);
        mImTwo = (LwImageView) itemView.findViewById(R.id.im_two);
        mViLine = itemView.findViewById(R.id.vi_line);
        mRlTwoView = (LwRelativeLayout) itemView.findViewById(R.id.rl_two_view);
    }

    @Override
    public void bind(Floor<HomeTwoPicInfo> data) {

        HomeTwoPicInfo picInfo = data.getData();
        List<HomePictures> pictures = picInfo.mPictures;

        // mPageMargins must be an integer string and is used for the left and right margins only;
        // parseInt throws NumberFormatException on anything else. Null or empty resets all margins
        // to zero.
        if(!TextUtils.isEmpty(picInfo.mPageMargins)){
            HomeViewUtil.setMargins(mRlTwoView,Integer.parseInt(picInfo.mPageMargins),0,
                    Integer.parseInt(picInfo.mPageMargins),0);
        }else {
            HomeViewUtil.setMargins(mRlTwoView,0,0,0,0);
        }

        // A missing list, an empty list, a null first entry or an empty URL all load an empty
        // string, which clears any image left over from recycling.
        if( pictures == null || pictures.size() == 0 || pictures.get(0) == null || TextUtils.isEmpty(pictures.get(0).pic_url) ){
            HomeViewUtil.setPic("",mImOne);
        }else {
            HomeViewUtil.setPic(pictures.get(0).pic_url,mImOne);
        }
        // 1 >= size means fewer than two pictures; for example, a one-item list clears the second
        // image.
        if( pictures == null || pictures.size() == 0 || 1 >= pictures.size() || pictures.get(1) == null || TextUtils.isEmpty(pictures.get(1).pic_url)){
            HomeViewUtil.setPic("",mImTwo);
        }else {
            HomeViewUtil.setPic(pictures.get(1).pic_url,mImTwo);
        }

        // Only the exact string "0" rounds the corners, by 5dp; null or any other value gives
        // square corners.
        if(TextUtils.equals("0", picInfo.mImgAngle)){
            mRlTwoView.setRadius(UnitUtil.dip2px(5f));
        }else {
            mRlTwoView.setRadius(0);
        }

        // Only "1" shows the line between the pictures; null or any other value hides it.
        if(TextUtils.equals("1", picInfo.mSpace)){
            mViLine.setVisibility(View.VISIBLE);
        }else {
            mViLine.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on each bind and capture this bind's list, so clicks follow the
        // current data; an absent entry makes the click do nothing.
        mImOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(pictures == null || pictures.size() == 0 || pictures.get(0) == null){
                    return;
                }
                HomeViewUtil.startLinkType(itemView.getContext(), pictures.get(0));
            }
        });

        mImTwo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if( pictures == null || pictures.size() == 0 || 1 >= pictures.size()){
                    return;
                }
                HomeViewUtil.startLinkType(itemView.getContext(), pictures.get(1));
            }
        });

    }
}
