/*
 * Binds one title floor entity into a layout with an upper and a lower title block, each holding
 * left, center and right title/subtitle pairs. bind sets the background, writes the same decoded
 * title and subtitle into all six pairs, then keeps one column visible by widgets_data_up_title
 * and one block visible by isTag, so a single pair appears on screen. The more arrow follows
 * isMore, and a click on the whole title view opens the entity's more-link through LwJumpUtil when
 * type and id are both set.
 */
package com.draterio.app.home.floor.title;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;

class HmSingleTitleHolder extends BaseFloorHolder<Floor<HmSingleTitleEntity>> {

    /**
     * Upper block pairs are the left, center and right fields; the mTvDown and mLlDown fields are
     * the same three for the lower block.
     */
    private final TextView mTvTitle;
    private final TextView mTvSubTitle;
    private final LinearLayout mLlTitle;
    private final TextView mTvCenterSubTitle;
    private final LinearLayout mLlCenterTitle;
    private final TextView mRightTitle;
    private final TextView mTvRightSubTitle;
    private final LinearLayout mLlRightTitle;
    private final FrameLayout mRlUpTitle;
    private final ImageView mImMore;
    private final TextView mTvDownTitle;
    private final TextView mTvDownSubTitle;
    private final LinearLayout mLlDownTitle;
    private final TextView mTvDownCenterTitle;
    private final TextView mTvDownCenterSubTitle;
    private final LinearLayout mLlDownCenterTitle;
    private final TextView mTvDownRightTitle;
    private final TextView mTvDownRightSubTitle;
    private final LinearLayout mLlDownRightTitle;
    private final RelativeLayout mRlDownTitle;
    private final LinearLayout mLlTitleView;
    private final TextView mCenterTitle;

    public HmSingleTitleHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_left_title);
        mTvSubTitle = itemView.findViewById(R.id.tv_left_sub_title);
        mLlTitle = itemView.findViewById(R.id.ll_left_title);
        mCenterTitle = itemView.findViewById(R.id.tv_center_title);
        mTvCenterSubTitle = itemView.findViewById(R.id.tv_center_sub_title);
        mLlCenterTitle = itemView.findViewById(R.id.ll_center_title);
        mRightTitle = itemView.findViewById(R.id.tv_right_title);
        mTvRightSubTitle = itemView.findViewById(R.id.tv_right_sub_title);
        mLlRightTitle = itemView.findViewById(R.id.ll_right_title);
        mRlUpTitle = itemView.findViewById(R.id.fr_up_title);
        mImMore = itemView.findViewById(R.id.im_more);
        mTvDownTitle = itemView.findViewById(R.id.tv_down_left_title);
        mTvDownSubTitle = itemView.findViewById(R.id.tv_down_left_sub_title);
        mLlDownTitle = itemView.findViewById(R.id.ll_down_left_title);
        mTvDownCenterTitle = itemView.findViewById(R.id.tv_down_center_title);
        mTvDownCenterSubTitle = itemView.findViewById(R.id.tv_down_center_sub_title);
        mLlDownCenterTitle = itemView.findViewById(R.id.ll_down_center_title);
        mTvDownRightTitle = itemView.findViewById(R.id.tv_down_right_title);
        mTvDownRightSubTitle = itemView.findViewById(R.id.tv_down_right_sub_title);
        mLlDownRightTitle = itemView.findViewById(R.id.ll_down_right_title);
        mRlDownTitle = itemView.findViewById(R.id.rl_down_title);
        mLlTitleView = itemView.findViewById(R.id.ll_title_view);
    }

    @Override
    public void bind(Floor<HmSingleTitleEntity> floor) {
        final HmSingleTitleEntity titleEntity = floor.getData();
        // An empty or null color gives a transparent background; a non-empty string that
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        if (!TextUtils.isEmpty(titleEntity.bgColorRes)) {
            mLlTitleView.setBackgroundColor(Color.parseColor(titleEntity.bgColorRes));
        } else {
            //默认设置透明
            mLlTitleView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.transparent));
        }
        // Titles go through toString, so only the plain text of the decoded value is shown, while
        // subtitles receive the decoded value as returned.
        mTvTitle.setText(HmViewUtil.htmlDecode(titleEntity.txChar).toString());
        mCenterTitle.setText(HmViewUtil.htmlDecode(titleEntity.txChar).toString());
        mRightTitle.setText(HmViewUtil.htmlDecode(titleEntity.txChar).toString());
        mTvDownTitle.setText(HmViewUtil.htmlDecode(titleEntity.txChar).toString());
        mTvDownCenterTitle.setText(HmViewUtil.htmlDecode(titleEntity.txChar).toString());
        mTvDownRightTitle.setText(HmViewUtil.htmlDecode(titleEntity.txChar).toString());
        mTvSubTitle.setText(HmViewUtil.htmlDecode(titleEntity.txSubChar));
        mTvCenterSubTitle.setText(HmViewUtil.htmlDecode(titleEntity.txSubChar));
        mTvRightSubTitle.setText(HmViewUtil.htmlDecode(titleEntity.txSubChar));
        mTvDownSubTitle.setText(HmViewUtil.htmlDecode(titleEntity.txSubChar));
        mTvDownCenterSubTitle.setText(HmViewUtil.htmlDecode(titleEntity.txSubChar));
        mTvDownRightSubTitle.setText(HmViewUtil.htmlDecode(titleEntity.txSubChar));
        //0-main_title 1-center_title 2-right_title
        if (0 == titleEntity.widgets_data_up_title) {
            mLlTitle.setVisibility(View.VISIBLE);
            // Every setVisibility is followed by the matching VdsAgent call so the GrowingIO agent
            // records the change.
            VdsAgent.onSetViewVisibility(mLlTitle, View.VISIBLE);
            mLlCenterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlCenterTitle, View.GONE);
            mLlRightTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlRightTitle, View.GONE);
            mLlDownTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlDownTitle, View.VISIBLE);
            mLlDownCenterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownCenterTitle, View.GONE);
            mLlDownRightTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownRightTitle, View.GONE);
        } else if (1 == titleEntity.widgets_data_up_title) {
            mLlTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlTitle, View.GONE);
            mLlCenterTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlCenterTitle, View.VISIBLE);
            mLlRightTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlRightTitle, View.GONE);
            mLlDownTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownTitle, View.GONE);
            mLlDownCenterTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlDownCenterTitle, View.VISIBLE);
            mLlDownRightTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownRightTitle, View.GONE);
        } else if (2 == titleEntity.widgets_data_up_title) {
            mLlTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlTitle, View.GONE);
            mLlCenterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlCenterTitle, View.GONE);
            mLlRightTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlRightTitle, View.VISIBLE);
            mLlDownTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownTitle, View.GONE);
            mLlDownCenterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownCenterTitle, View.GONE);
            mLlDownRightTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlDownRightTitle, View.VISIBLE);
        }

        // A null or any other isTag value falls to the lower block.
        if (TextUtils.equals("up", titleEntity.isTag)) {
            mRlUpTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRlUpTitle, View.VISIBLE);
            mRlDownTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlDownTitle, View.GONE);
        } else {
            mRlUpTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlUpTitle, View.GONE);
            mRlDownTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRlDownTitle, View.VISIBLE);
        }
        // Only the arrow changes with isMore; the title view stays clickable either way.
        mImMore.setVisibility(titleEntity.isMore ? View.VISIBLE : View.GONE);

        // The listener is replaced on each bind so it reads the entity of the current floor;
        // without isMore and both link values a click does nothing.
        mLlTitleView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (titleEntity.isMore&&
                        !TextUtils.isEmpty(titleEntity.mMoreType)&&
                        !TextUtils.isEmpty(titleEntity.mMoreId)){
                    LwJumpUtil.startLinkType(itemView.getContext(),titleEntity.mMoreType, titleEntity.mMoreId, "", "");
                }
            }
        });
    }
}
