/*
 * Shows a floor of four images, and each image opens its own link when tapped. bind reads an
 * HmFourPicInfo from the floor, applies side margins and an optional 5dp corner radius to the
 * container, loads pictures 0 to 3 into the four slots and toggles the three divider lines. It
 * then sets click listeners that open the tapped picture's link through HmViewUtil and log the tap
 * through the inherited trace. Because isPuzzles returns true, those trace calls reach
 * HmTraceUtil.
 */
package com.draterio.app.home.floor.puzzles.four;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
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

/**
 * 四拼图
 */
class HmFourFloor extends BasePuzzlesFloor<Floor<HmFourPicInfo>> {

    /**
     * Slots for picture indexes 0, 1, 2 and 3, in that order.
     */
    private final ImageView mImOne;
    private final ImageView mImTwo;
    private final ImageView mImThree;
    private final ImageView mImFour;
    /**
     * Divider lines, shown or hidden together by mSpace.
     */
    private final View mViOneLine;
    private final View mViTwoLine;
    private final View mViThreeLine;
    /**
     * Container that takes the side margins and the corner radius.
     */
    private final LwRelativeLayout mRlFourView;

    public HmFourFloor(View itemView) {
        super(itemView);
        mImOne = itemView.findViewById(R.id.im_one);
        mImTwo = itemView.findViewById(R.id.im_two);
        mImThree = itemView.findViewById(R.id.im_three);
        mImFour = itemView.findViewById(R.id.im_four);
        mViOneLine = itemView.findViewById(R.id.vi_one_line);
        mViTwoLine = itemView.findViewById(R.id.vi_two_line);
        mViThreeLine = itemView.findViewById(R.id.vi_three_line);
        mRlFourView = itemView.findViewById(R.id.rl_four_view);
    }

    @Override
    public void bind(Floor<HmFourPicInfo> item) {
        final HmFourPicInfo picInfo = item.getData();
        // pictures may be null or hold fewer than four entries, so each use below checks the size
        // before calling get.
        final List<HmPictures> pictures = picInfo.mPictures;
        // The same value goes to the left and right margins, with top and bottom at zero. A
        // non-numeric string makes Integer.parseInt throw NumberFormatException. A null or empty
        // value sets every margin to 0, so margins from an earlier bind are reset.
        if (!TextUtils.isEmpty(picInfo.mPageMargins)) {//整体左右间距
            HmViewUtil.setMargins(mRlFourView, Integer.parseInt(picInfo.mPageMargins), 0, Integer.parseInt(picInfo.mPageMargins), 0);
        } else {
            HmViewUtil.setMargins(mRlFourView, 0, 0, 0, 0);
        }
        // Only the exact string "0" gives rounded corners: "0" gives dip2px(5), while "1", null or
        // empty give radius 0.
        if (TextUtils.equals("0", picInfo.mImgAngle)) {//切圆角5dp
            mRlFourView.setRadius(UnitUtil.dip2px(5));
        } else {//不切圆角
            mRlFourView.setRadius(0);
        }

        // A slot loads its picture only when the list reaches its index, the entry is not null and
        // pic_url is not empty. Otherwise Image.setPic gets an empty path instead; for example,
        // with three pictures the fourth slot gets the empty path. The same test repeats for
        // indexes 1 to 3 below.
        if (pictures != null && pictures.size() != 0 && pictures.get(0) != null && !TextUtils.isEmpty(pictures.get(0).pic_url)) {
            Image.setPic(pictures.get(0).pic_url, mImOne);
        } else {
            Image.setPic("", mImOne);
        }
        if (pictures != null && pictures.size() != 0 && 1 < pictures.size() && pictures.get(1) != null && !TextUtils.isEmpty(pictures.get(1).pic_url)) {
            Image.setPic(pictures.get(1).pic_url, mImTwo);
        } else {
            Image.setPic("", mImTwo);
        }

        if (pictures != null && pictures.size() != 0 && 2 < pictures.size() && pictures.get(2) != null && !TextUtils.isEmpty(pictures.get(2).pic_url)) {
            Image.setPic(pictures.get(2).pic_url, mImThree);
        } else {
            Image.setPic("", mImThree);
        }
        if (pictures != null && pictures.size() != 0 && 3 < pictures.size() && pictures.get(3) != null && !TextUtils.isEmpty(pictures.get(3).pic_url)) {
            Image.setPic(pictures.get(3).pic_url, mImFour);
        } else {
            Image.setPic("", mImFour);
        }

        // Only "1" shows the three lines; any other value, null included, hides them with GONE.
        // Each setVisibility is followed by VdsAgent.onSetViewVisibility with the same view and
        // value, so change each pair together.
        if (TextUtils.equals("1", picInfo.mSpace)) {
            mViOneLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mViOneLine, View.VISIBLE);
            mViTwoLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mViTwoLine, View.VISIBLE);
            mViThreeLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mViThreeLine, View.VISIBLE);
        } else {
            mViOneLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mViOneLine, View.GONE);
            mViTwoLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mViTwoLine, View.GONE);
            mViThreeLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mViThreeLine, View.GONE);
        }
        // Listeners are replaced on every bind and capture this bind's pictures and picInfo, so a
        // tap acts on the data bound last. The click check does not test pic_url, so an entry with
        // an empty URL still opens its link and is logged with that URL.
        mImOne.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pictures != null && pictures.size() != 0 && pictures.get(0) != null) {
                    HmViewUtil.startLinkType(itemView.getContext(), pictures.get(0));
                    // The link opens before trace runs. The -1 passes trace's position check, and
                    // storeTitle is sent as the modular id.
                    trace(picInfo.homePageState,-1, pictures.get(0).pic_url, picInfo.storeTitle);
                }
            }
        });
        mImTwo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pictures != null && pictures.size() != 0 && 1 < pictures.size() && pictures.get(1) != null) {
                    HmViewUtil.startLinkType(itemView.getContext(), pictures.get(1));
                    trace(picInfo.homePageState, -1, pictures.get(1).pic_url, picInfo.storeTitle);
                }
            }
        });

        mImThree.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pictures != null && pictures.size() != 0 && 2 < pictures.size() && pictures.get(2) != null) {
                    HmViewUtil.startLinkType(itemView.getContext(), pictures.get(2));
                    trace(picInfo.homePageState, -1, pictures.get(2).pic_url, picInfo.storeTitle);
                }
            }
        });

        mImFour.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pictures != null && pictures.size() != 0 && 3 < pictures.size() && pictures.get(3) != null) {
                    HmViewUtil.startLinkType(itemView.getContext(), pictures.get(3));
                    trace(picInfo.homePageState, -1, pictures.get(3).pic_url, picInfo.storeTitle);
                }
            }
        });
    }

    /**
     * 是不是拼图的楼层
     */
    @Override
    public boolean isPuzzles() {
        // Returning true makes trace and traceHotArea log for this floor.
        return true;
    }
}
