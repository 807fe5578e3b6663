/*
 * Binds one two-picture floor. bind reads an HmTwoPicInfo from the Floor, then applies side
 * margins, the two images, the corner radius and an optional divider line, and installs a click
 * handler on each image. Every setting has an else branch that writes a default, so a reused item
 * view keeps nothing from an earlier bind. The click handlers capture the pictures list and
 * picInfo from that bind call. Each one opens the picture's link through HmViewUtil and reports it
 * with trace.
 */
package com.draterio.app.home.floor.puzzles.two;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.floor.puzzles.BasePuzzles;
import com.draterio.app.home.floor.puzzles.BasePuzzlesFloor;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.UnitUtil;

import java.util.List;

class HmTwoFloor extends BasePuzzlesFloor<Floor<HmTwoPicInfo>> implements BasePuzzles {

    private final LwImageView mImOne;
    private final LwImageView mImTwo;
    private final View mViLine;
    private final LwRelativeLayout mRlTwoView;

    public HmTwoFloor(View itemView) {
        super(itemView);
        mImOne = itemView.findViewById(R.id.im_one);
        mImTwo = itemView.findViewById(R.id.im_two);
        mViLine = itemView.findViewById(R.id.vi_line);
        mRlTwoView = itemView.findViewById(R.id.rl_two_view);
    }

    @Override
    public void bind(Floor<HmTwoPicInfo> data) {
        HmTwoPicInfo picInfo = data.getData();
        List<HmPictures> pictures = picInfo.mPictures;

        //边距
        if (!TextUtils.isEmpty(picInfo.mPageMargins)) {
            // The margin string is parsed as a whole number and applied to left and right only,
            // with top and bottom at 0; for example "12" gives margins 12, 0, 12, 0.
            HmViewUtil.setMargins(mRlTwoView, Integer.parseInt(picInfo.mPageMargins),
                    0,
                    Integer.parseInt(picInfo.mPageMargins),
                    0);
        } else {
            HmViewUtil.setMargins(mRlTwoView, 0, 0, 0, 0);
        }

        //图片一
        if (pictures == null
                || pictures.size() == 0
                || pictures.get(0) == null
                || TextUtils.isEmpty(pictures.get(0).pic_url)) {
            // A missing list, entry or URL loads an empty path, which replaces any picture left
            // from a previous bind.
            Image.setPic("",mImOne);
        } else {
            Image.setPic(pictures.get(0).pic_url,mImOne);
        }

        //图片二
        if (pictures == null
                || pictures.size() == 0
                || 1 >= pictures.size()
                || pictures.get(1) == null
                || TextUtils.isEmpty(pictures.get(1).pic_url)) {
            // Reached when the list has fewer than two entries (1 >= size rejects sizes 0 and 1),
            // or when entry two or its URL is missing.
            Image.setPic("",mImTwo);
        } else {
            Image.setPic(pictures.get(1).pic_url,mImTwo);
        }

        //图片圆角
        if (TextUtils.equals("0",picInfo.mImgAngle)) {
            // Only the exact string "0" turns on 5dp rounded corners; any other value, null
            // included, leaves the corners square.
            mRlTwoView.setRadius(UnitUtil.dip2px(5));
        } else {
            mRlTwoView.setRadius(0);
        }

        //分割线
        if (TextUtils.equals("1",picInfo.mSpace)) {
            // Only "1" shows the divider, and each visibility change is passed to VdsAgent as well
            // as to setVisibility.
            mViLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mViLine, View.VISIBLE);
        } else {
            mViLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mViLine, View.GONE);
        }

        //图片一的点击事件
        mImOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clicks check only that the entry exists, not its URL, so an entry with an empty
                // pic_url still opens its link and is traced, with -1 as the second argument.
                if (pictures != null && pictures.size() != 0 && pictures.get(0) != null) {
                    HmViewUtil.startLinkType(itemView.getContext(),pictures.get(0));
                    trace(picInfo.homePageState,-1,pictures.get(0).pic_url, picInfo.storeTitle);
                }
            }
        });

        //图片二的点击事件
        mImTwo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Like picture one, this branch checks that the entry is non-null before
                // using it.
                if (pictures != null && pictures.size() != 0 && 1 < pictures.size() && pictures.get(1) != null) {
                    HmViewUtil.startLinkType(itemView.getContext(),pictures.get(1));
                    trace(picInfo.homePageState,-1,pictures.get(1).pic_url, picInfo.storeTitle);
                }
            }
        });
    }

    @Override
    public boolean isPuzzles() {
        return true;
    }
}
