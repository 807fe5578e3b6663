/*
 * Binds a floor of four pictures. Margins, corner radius and line visibility come from the
 * HomeFourPicInfo settings, and each image view shows and opens the picture at the same index in
 * mPictures. A slot past the end of the list, or one holding a null entry, is given an empty url
 * and ignores taps. An entry with an empty url still has its link opened on a tap. Every bind sets
 * each view's state and listener again, so a recycled holder carries nothing over.
 */
package com.draterio.app.home.floor.puzzles.four;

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

class HomeFourFloor extends BaseFloorHolder<Floor<HomeFourPicInfo>> {

    private final ImageView mImOne;
    private final ImageView mImTwo;
    private final ImageView mImThree;
    private final ImageView mImFour;
    private final View mViOneLine;
    private final View mViTwoLine;
    private final View mViThreeLine;
    private final LwRelativeLayout mRlFourView;

    public HomeFourFloor(View itemView) {
        super(itemView);

        mImOne = itemView.findViewById(R.id.im_one);
        mImTwo = itemView.findViewById(R.id.im_two);
        mImThree = itemView.findViewById(R.id.im_three);
        mImFour = itemView.findViewById(R.id.im_four);
        mViOneLine =  itemView.findViewById(R.id.vi_one_line);
        mViTwoLine =  itemView.findViewById(R.id.vi_two_line);
        mViThreeLine =  itemView.findViewById(R.id.vi_three_line);
        mRlFourView =  itemView.findViewById(R.id.rl_four_view);
    }

    @Override
    public void bind(Floor<HomeFourPicInfo> data) {

        // fourPicInfo is assumed non-null, but mPictures may be null, and every slot check below
        // allows for that.
        HomeFourPicInfo fourPicInfo = data.getData();

        List<HomePictures> homePictures = fourPicInfo.mPictures;

        // The margin string is parsed as an integer and used for both the left and right sides,
        // with zero top and bottom. For example, "12" gives 12 on each side, and a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(fourPicInfo.mPageMargins)){
            HomeViewUtil.setMargins(mRlFourView, Integer.parseInt(fourPicInfo.mPageMargins), 0, Integer.parseInt(fourPicInfo.mPageMargins), 0);
        } else {
            // An empty setting sets the margins to zero so that a recycled view does not keep
            // earlier ones.
            HomeViewUtil.setMargins(mRlFourView, 0, 0, 0, 0);
        }

        // Only the exact string "0" gives rounded corners, 5dp converted to pixels. Any other
        // value, null included, gives a radius of 0.
        if (TextUtils.equals("0", fourPicInfo.mImgAngle)){
            mRlFourView.setRadius(UnitUtil.dip2px(5));
        } else {
            mRlFourView.setRadius(0);
        }

        // setPic is still called with an empty url when the slot has no picture, instead of
        // leaving the view untouched.
        if (homePictures == null || homePictures.size() == 0 || homePictures.get(0) == null
                || TextUtils.isEmpty(homePictures.get(0).pic_url)){
            HomeViewUtil.setPic("",mImOne);
        } else {
            HomeViewUtil.setPic(homePictures.get(0).pic_url,mImOne);
        }

        // The "index >= size" test keeps get from running past the end of the list. With a
        // two-picture list, slot two (index 1) loads, and slots three and four (indexes 2 and 3)
        // get an empty url.
        if (homePictures == null || homePictures.size() == 0 || 1 >= homePictures.size() || homePictures.get(1) == null
                || TextUtils.isEmpty(homePictures.get(1).pic_url)){
            HomeViewUtil.setPic("",mImTwo);
        } else {
            HomeViewUtil.setPic(homePictures.get(1).pic_url,mImTwo);
        }

        if (homePictures == null || homePictures.size() == 0 || 2 >= homePictures.size() || homePictures.get(2) == null
                || TextUtils.isEmpty(homePictures.get(2).pic_url)){
            HomeViewUtil.setPic("",mImThree);
        } else {
            HomeViewUtil.setPic(homePictures.get(2).pic_url,mImThree);
        }

        if (homePictures == null || homePictures.size() == 0 || 3 >= homePictures.size() || homePictures.get(3) == null
                || TextUtils.isEmpty(homePictures.get(3).pic_url)){
            HomeViewUtil.setPic("",mImFour);
        } else {
            HomeViewUtil.setPic(homePictures.get(3).pic_url,mImFour);
        }

        // Only "1" shows the three line views. Any other value, null included, hides them with
        // GONE, which also removes the space they take in the layout.
        if (TextUtils.equals("1", fourPicInfo.mSpace)) {
            mViOneLine.setVisibility(View.VISIBLE);
            mViTwoLine.setVisibility(View.VISIBLE);
            mViThreeLine.setVisibility(View.VISIBLE);
        } else {
            mViOneLine.setVisibility(View.GONE);
            mViTwoLine.setVisibility(View.GONE);
            mViThreeLine.setVisibility(View.GONE);
        }

        // The listeners capture this bind's homePictures list and are replaced on each bind, so a
        // tap acts on the floor now shown.
        mImOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The bounds and null checks run again at tap time. Only the entry is checked, not
                // its url, so an entry with an empty url still opens its link.
                if (homePictures == null || homePictures.size() == 0 || homePictures.get(0) == null){
                    return;
                }
                HomeViewUtil.startLinkType(itemView.getContext(), homePictures.get(0));
            }
        });

        mImTwo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (homePictures == null || homePictures.size() == 0 || 1 >= homePictures.size() || homePictures.get(1) == null){
                    return;
                }
                HomeViewUtil.startLinkType(itemView.getContext(), homePictures.get(1));
            }
        });

        mImThree.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (homePictures == null || homePictures.size() == 0 || 2 >= homePictures.size() || homePictures.get(2) == null){
                    return;
                }
                HomeViewUtil.startLinkType(itemView.getContext(), homePictures.get(2));
            }
        });

        mImFour.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With fewer than four pictures this returns, so the fourth slot stays inert.
                if (homePictures == null || homePictures.size() == 0 || 3 >= homePictures.size() || homePictures.get(3) == null){
                    return;
                }
                HomeViewUtil.startLinkType(itemView.getContext(), homePictures.get(3));
            }
        });
    }

}
