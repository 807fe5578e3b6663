/*
 * Shows a section title in one of four layouts: an upper or a lower row, each with a left-aligned
 * and a centred title group. bind writes the title and subtitle into all four groups, then uses
 * isTag to show one row and isCenter to show one group in it, so exactly one title group is left
 * shown. It also sets the background, the more arrow and a click handler that opens the entity's
 * link. Each view is set in both branches, so a recycled holder keeps nothing from earlier data.
 */
package com.draterio.app.home.floor.title;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;

class HomeSingleTitleHolder extends BaseFloorHolder<Floor<HomeSingleTitleEntity>> {

    private final LinearLayout mLlTitleView;
    private final TextView mTvTitle;
    private final TextView mTvSubTitle;
    private final LinearLayout mLlTitle;
    private final TextView mCenterTitle;
    private final TextView mTvCenterSubTitle;
    private final LinearLayout mLlCenterTitle;
    private final ImageView mImMore;
    private final RelativeLayout mRlUpTitle;
    private final TextView mTvDownTitle;
    private final TextView mTvDownSubTitle;
    private final LinearLayout mLlDownTitle;
    private final TextView mTvDownCenterTitle;
    private final TextView mTvDownCenterSubTitle;
    private final LinearLayout mLlDownCenterTitle;
    private final RelativeLayout mRlDownTitle;

    /**
     * Views are looked up once here and reused on every bind; each id must exist in the inflated
     * layout, or the later bind calls act on a null view.
     */
    public HomeSingleTitleHolder(View itemView) {
        super(itemView);

        mLlTitleView = (LinearLayout) itemView.findViewById(R.id.ll_title_view);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
        mLlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);

        mCenterTitle = (TextView) itemView.findViewById(R.id.tv_center_title);
        mTvCenterSubTitle = (TextView) itemView.findViewById(R.id.tv_center_sub_title);
        mLlCenterTitle = (LinearLayout) itemView.findViewById(R.id.ll_center_title);
        mImMore = (ImageView) itemView.findViewById(R.id.im_more);

        mRlUpTitle = (RelativeLayout) itemView.findViewById(R.id.rl_up_title);

        mTvDownTitle = (TextView) itemView.findViewById(R.id.tv_down_title);
        mTvDownSubTitle = (TextView) itemView.findViewById(R.id.tv_down_sub_title);
        mLlDownTitle = (LinearLayout) itemView.findViewById(R.id.ll_down_title);

        mTvDownCenterTitle = (TextView) itemView.findViewById(R.id.tv_down_center_title);
        mTvDownCenterSubTitle = (TextView) itemView.findViewById(R.id.tv_down_center_sub_title);
        mLlDownCenterTitle = (LinearLayout) itemView.findViewById(R.id.ll_down_center_title);

        mRlDownTitle = (RelativeLayout) itemView.findViewById(R.id.rl_down_title);
    }

    @Override
    public void bind(Floor<HomeSingleTitleEntity> data) {
        final HomeSingleTitleEntity titleEntity = data.getData();

        // bgColorRes is colour text, such as "#F5F5F5", and Color.parseColor throws
        // IllegalArgumentException on text it cannot read. Null or empty falls back to the
        // transparent colour resource.
        if (!TextUtils.isEmpty(titleEntity.bgColorRes)) {
            mLlTitleView.setBackgroundColor(Color.parseColor(titleEntity.bgColorRes));
        } else {
            mLlTitleView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        }

        // The same title goes into all four groups, so whichever group the flags reveal below
        // already holds it; an empty title clears the text and hides the text views.
        if (!TextUtils.isEmpty(titleEntity.txChar)) {
            mTvTitle.setText(titleEntity.txChar);
            mCenterTitle.setText(titleEntity.txChar);
            mTvDownTitle.setText(titleEntity.txChar);
            mTvDownCenterTitle.setText(titleEntity.txChar);
            mTvTitle.setVisibility(View.VISIBLE);
            mCenterTitle.setVisibility(View.VISIBLE);
            mTvDownTitle.setVisibility(View.VISIBLE);
            mTvDownCenterTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("");
            mCenterTitle.setText("");
            mTvDownTitle.setText("");
            mTvDownCenterTitle.setText("");
            mTvTitle.setVisibility(View.GONE);
            mCenterTitle.setVisibility(View.GONE);
            mTvDownTitle.setVisibility(View.GONE);
            mTvDownCenterTitle.setVisibility(View.GONE);
        }

        // Subtitles follow the same rule, independently of the title, so a floor can show a
        // subtitle alone.
        if (!TextUtils.isEmpty(titleEntity.txSubChar)) {
            mTvSubTitle.setText(titleEntity.txSubChar);
            mTvCenterSubTitle.setText(titleEntity.txSubChar);
            mTvDownSubTitle.setText(titleEntity.txSubChar);
            mTvDownCenterSubTitle.setText(titleEntity.txSubChar);
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvCenterSubTitle.setVisibility(View.VISIBLE);
            mTvDownSubTitle.setVisibility(View.VISIBLE);
            mTvDownCenterSubTitle.setVisibility(View.VISIBLE);
        } else {
            mTvSubTitle.setText("");
            mTvCenterSubTitle.setText("");
            mTvDownSubTitle.setText("");
            mTvDownCenterSubTitle.setText("");
            mTvSubTitle.setVisibility(View.GONE);
            mTvCenterSubTitle.setVisibility(View.GONE);
            mTvDownSubTitle.setVisibility(View.GONE);
            mTvDownCenterSubTitle.setVisibility(View.GONE);
        }

        // isCenter picks the left-aligned or the centred group in both rows at once, and isTag
        // below then hides one whole row; for example, isCenter true with isTag "up" leaves only
        // the upper centred group.
        if (titleEntity.isCenter == false) {
            mLlTitle.setVisibility(View.VISIBLE);
            mLlCenterTitle.setVisibility(View.GONE);

            mLlDownTitle.setVisibility(View.VISIBLE);
            mLlDownCenterTitle.setVisibility(View.GONE);
        } else {
            mLlTitle.setVisibility(View.GONE);
            mLlCenterTitle.setVisibility(View.VISIBLE);

            mLlDownTitle.setVisibility(View.GONE);
            mLlDownCenterTitle.setVisibility(View.VISIBLE);
        }

        // TextUtils.equals accepts a null isTag, which selects the lower row.
        if (TextUtils.equals("up", titleEntity.isTag)) {
            mRlUpTitle.setVisibility(View.VISIBLE);
            mRlDownTitle.setVisibility(View.GONE);
        } else {
            mRlUpTitle.setVisibility(View.GONE);
            mRlDownTitle.setVisibility(View.VISIBLE);
        }

        // The arrow only signals the option; the click handler below checks isMore again on its
        // own.
        if (titleEntity.isMore == false) {
            mImMore.setVisibility(View.GONE);
        } else {
            mImMore.setVisibility(View.VISIBLE);
        }

        // The whole title area is clickable, but a click does nothing unless isMore is true and
        // both mMoreType and mMoreId are non-empty; for example, "3" and "42" from the numeric
        // overload pass. The listener is replaced on each bind, so it reads the current entity.
        mLlTitleView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(titleEntity.isMore  && !TextUtils.isEmpty(titleEntity.mMoreType) && !TextUtils.isEmpty(titleEntity.mMoreId)) {
                    LwJumpUtil.startLinkType(itemView.getContext(), titleEntity.mMoreType, titleEntity.mMoreId);
                }
            }
        });
    }
}
