/*
 * Shows up to three pictures side by side, each opening its own link. bind styles the enclosing
 * container, then fills each of the three slots from the matching list index or with an empty url,
 * toggles the divider lines and attaches one click listener per slot. Margin and corner rounding
 * are applied to the container, not to the separate images.
 */
package com.draterio.app.home.floor.puzzles.three;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomePictures;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.UnitUtil;

import java.util.List;

/**
 * 三张图
 */
class HomeThreeFloor extends BaseFloorHolder<Floor<HomeThreePicInfo>> {

    private final ImageView mImOne;
    private final ImageView mImTwo;
    private final ImageView mImThree;
    /**
     * Dividers between the slots, shown or hidden together.
     */
    private final View mViOneLine;
    private final View mViTwoLine;
    /**
     * Container that holds the margins and the corner radius for all three images.
     */
    private final LwRelativeLayout mRlThreeView;


    public HomeThreeFloor(View itemView) {
        super(itemView);

        mImOne = itemView.findViewById(R.id.im_one);
        mImTwo = itemView.findViewById(R.id.im_two);
        mImThree = itemView.findViewById(R.id.im_three);

        mViOneLine = itemView.findViewById(R.id.vi_one_line);
        mViTwoLine = itemView.findViewById(R.id.vi_two_line);
        mRlThreeView = itemView.findViewById(R.id.rl_three_view);

    }

    /**
     * picInfo.mPictures must be non-null, since its size() is called without a check.
     */
    @Override
    public void bind(Floor<HomeThreePicInfo> data) {
        HomeThreePicInfo picInfo = data.getData();
        List<HomePictures> pictures = picInfo.mPictures;

        if (!TextUtils.isEmpty(picInfo.mPageMargins)) {
            // The margin string is parsed twice; a non-numeric value throws before anything is
            // loaded.
            HomeViewUtil.setMargins(mRlThreeView, Integer.parseInt(picInfo.mPageMargins), 0, Integer.parseInt(picInfo.mPageMargins), 0);
        } else {
            HomeViewUtil.setMargins(mRlThreeView,  0, 0,0, 0);
        }
        if (TextUtils.equals("0", picInfo.mImgAngle)) {
            // Rounding the container rounds the outer corners of the whole row.
            mRlThreeView.setRadius(UnitUtil.dip2px(5));
        } else {
            mRlThreeView.setRadius(0);
        }

        // A slot with no usable picture still gets a setPic call with "", so every slot is
        // reloaded on each bind. For example, with two pictures, slots one and two load their urls
        // and slot three gets "".
        if (pictures.size() != 0&&pictures.get(0)!=null&&!TextUtils.isEmpty(pictures.get(0).pic_url)) {
            HomeViewUtil.setPic(pictures.get(0).pic_url, mImOne);
        } else {
            HomeViewUtil.setPic("", mImOne);
        }
        if (pictures.size() != 0 && 1 < pictures.size()&&pictures.get(1)!=null&&!TextUtils.isEmpty(pictures.get(1).pic_url)) {
            HomeViewUtil.setPic(pictures.get(1).pic_url, mImTwo);
        }  else {
            HomeViewUtil.setPic("", mImTwo);
        }
        if (pictures.size() != 0 && 2 < pictures.size()&&pictures.get(2)!=null&&!TextUtils.isEmpty(pictures.get(2).pic_url)) {
            HomeViewUtil.setPic(pictures.get(2).pic_url, mImThree);
        } else {
            HomeViewUtil.setPic("", mImThree);
        }


        // Only the exact string "1" shows the dividers; null or any other value hides them.
        if (TextUtils.equals("1",picInfo.mSpace)) {
            mViOneLine.setVisibility(View.VISIBLE);
            mViTwoLine.setVisibility(View.VISIBLE);
        } else {
            mViOneLine.setVisibility(View.GONE);
            mViTwoLine.setVisibility(View.GONE);
        }

        // Each listener repeats its slot's index and null checks at tap time, so an empty slot
        // does nothing. The url check is not repeated, so a picture with an empty url can still
        // open its link.
        mImOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pictures.size() != 0&&pictures.get(0)!=null)
                HomeViewUtil.startLinkType(itemView.getContext(),pictures.get(0));
            }
        });

        mImTwo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pictures.size() != 0 && 1 < pictures.size()&&pictures.get(1)!=null)
                HomeViewUtil.startLinkType(itemView.getContext(),pictures.get(1));
            }
        });
        mImThree.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pictures.size() != 0 && 2 < pictures.size()&&pictures.get(2)!=null)
                HomeViewUtil.startLinkType(itemView.getContext(),pictures.get(2));
            }
        });

    }

}
