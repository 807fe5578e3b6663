/*
 * Lays out three images side by side in one container. bind applies margins and corner radius to
 * that container rather than to each image. It fills the three slots from mPictures indexes 0, 1
 * and 2, toggles the two divider lines and attaches one click listener per slot. A slot with no
 * usable picture still gets a load call, and its clicks do nothing.
 */
package com.draterio.app.home.floor.puzzles.three;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.floor.puzzles.BasePuzzlesFloor;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.UnitUtil;

import java.util.List;

class HmThreeFloor extends BasePuzzlesFloor<Floor<HmThreePicInfo>> {
    private final ImageView mImOne;
    private final ImageView mImTwo;
    private final ImageView mImThree;
    private final View mViOneLine;
    private final View mViTwoLine;
    private final LwRelativeLayout mRlThreeView;

    public HmThreeFloor(View itemView) {
        super(itemView);
        mImOne = (ImageView) itemView.findViewById(R.id.im_one);//图片一
        mImTwo = (ImageView) itemView.findViewById(R.id.im_two);//图片二
        mImThree = (ImageView) itemView.findViewById(R.id.im_three);//图片三
        mViOneLine =  itemView.findViewById(R.id.vi_one_line);//竖线
        mViTwoLine =  itemView.findViewById(R.id.vi_two_line);//竖线
        mRlThreeView =  itemView.findViewById(R.id.rl_three_view);
    }

    @Override
    public void bind(Floor<HmThreePicInfo> floor) {
        final HmThreePicInfo picInfo = floor.getData();
        final List<HmPictures> pictures = picInfo.mPictures;

        //设置间距
        if (!TextUtils.isEmpty(picInfo.mPageMargins)){
            // The same integer goes left and right with zero top and bottom, e.g. "12" gives 12 on
            // each side; a non-numeric string throws NumberFormatException.
            HmViewUtil.setMargins(mRlThreeView, Integer.parseInt(picInfo.mPageMargins), 0, Integer.parseInt(picInfo.mPageMargins), 0);
        }else{
            HmViewUtil.setMargins(mRlThreeView, 0, 0, 0, 0);
        }

        //设置圆角
        if (TextUtils.equals("0",picInfo.mImgAngle)){
            // The radius is set on the container, so it applies to the group of three as a whole.
            mRlThreeView.setRadius(UnitUtil.dip2px(5.0f));
        }else{
            mRlThreeView.setRadius(0);
        }

        //图片一
        if (0 == pictures.size() || null == pictures.get(0) || TextUtils.isEmpty(pictures.get(0).pic_url)){
            // Taken when the slot has no entry, a null entry or an empty pic_url; the empty URL
            // still makes a load call, so every slot is set on each bind, and the same rule holds
            // for slots two and three.
            Image.setPic("",mImOne);
        }else{
            Image.setPic(pictures.get(0).pic_url,mImOne);
        }
        //图片二
        if (0 == pictures.size() || 1 >= pictures.size() || null == pictures.get(1) || TextUtils.isEmpty(pictures.get(1).pic_url)){
            // Slot two needs at least two entries and slot three at least three; with two
            // pictures, slots one and two load their URLs while slot three gets "".
            Image.setPic("",mImTwo);
        }else{
            Image.setPic(pictures.get(1).pic_url,mImTwo);
        }
        //图片三
        if (0 == pictures.size() || 2 >= pictures.size() || null == pictures.get(2) || TextUtils.isEmpty(pictures.get(2).pic_url)){
            Image.setPic("",mImThree);
        }else{
            Image.setPic(pictures.get(2).pic_url,mImThree);
        }

        //分割线
        if (TextUtils.equals("1",picInfo.mSpace)){
            // Reached only for the string "1"; "0", null or anything else takes the branch that
            // hides both dividers.
            mViOneLine.setVisibility(View.VISIBLE);
            mViTwoLine.setVisibility(View.VISIBLE);
        }else{
            mViOneLine.setVisibility(View.GONE);
            mViTwoLine.setVisibility(View.GONE);
        }

        // The click checks repeat the index and null tests but not the URL test, so an entry with
        // an empty pic_url still opens its link and is traced.
        mImOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (0 != pictures.size() && null != pictures.get(0)) {
                    HmViewUtil.startLinkType(itemView.getContext(),pictures.get(0));
                    trace(picInfo.homePageState, -1,pictures.get(0).pic_url, picInfo.storeTitle);
                }
            }
        });
        mImTwo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (0 != pictures.size() && 1 < pictures.size() && null != pictures.get(1)) {
                    HmViewUtil.startLinkType(itemView.getContext(),pictures.get(1));
                    trace(picInfo.homePageState, -1, pictures.get(1).pic_url, picInfo.storeTitle);
                }
            }
        });
        mImThree.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (0 != pictures.size() && 2 < pictures.size() && null != pictures.get(2)) {
                    HmViewUtil.startLinkType(itemView.getContext(),pictures.get(2));
                    trace(picInfo.homePageState, -1,pictures.get(2).pic_url, picInfo.storeTitle);
                }
            }
        });

    }

    @Override
    public boolean isPuzzles() {
        return true;
    }
}
