/*
 * Builds a 48 dp title bar in code. A left group holds a fixed "返回" label and a left title, a
 * larger title sits in the center, and a right group holds a right title and an icon that starts
 * hidden. setTitle puts text into one of the three titles, and clicks are set on a whole group, so
 * the back label and the left title share one target. The views are public fields, so callers can
 * change them directly, e.g. showing the icon through getRightIcon.
 */
package com.tencent.qcloud.im.tuikit.common.component.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.tencentim.R;

/**
 * Title bar of the chat pages: 返回 on the left, the title (left, in the middle or right) and a
 * right group with an icon (the chat's settings).
 */
public class PageTitleBar extends RelativeLayout {

    public enum POSITION {
        LEFT, CENTER, RIGHT
    }

    public LinearLayout mLeftGroup;
    public TextView mLeftTitle;
    public TextView mCenterTitle;
    public TextView mRightTitle;
    public LinearLayout mRightGroup;
    public ImageView mRightIcon;

    public PageTitleBar(Context context) {
        this(context, null);
    }

    public PageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of side padding for both groups, e.g. 36 px at a density of 3.0.
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftGroup = new LinearLayout(context);
        mLeftGroup.setGravity(Gravity.CENTER_VERTICAL);
        mLeftGroup.setPadding(padding, 0, padding, 0);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.parseColor("#FF333333"));
        mLeftGroup.addView(back);
        mLeftTitle = title(context);
        mLeftGroup.addView(mLeftTitle);
        // Same 48 dp as the bar's minimum height, so the group's vertical gravity centers its
        // children within the bar.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftGroup, left);

        mCenterTitle = title(context);
        mCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers on the whole bar, whatever the widths of the two groups.
        center.addRule(CENTER_IN_PARENT);
        addView(mCenterTitle, center);

        mRightGroup = new LinearLayout(context);
        mRightGroup.setGravity(Gravity.CENTER_VERTICAL);
        mRightGroup.setPadding(padding, 0, padding, 0);
        mRightTitle = title(context);
        mRightGroup.addView(mRightTitle);
        mRightIcon = new ImageView(context);
        mRightIcon.setImageResource(R.drawable.res_placeholder_image);
        mRightIcon.setContentDescription("设置");
        // GONE takes no room, so until the caller shows the icon, the right group measures only
        // the right title.
        mRightIcon.setVisibility(GONE);
        mRightGroup.addView(mRightIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightGroup, right);
    }

    private TextView title(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine(true);
        return textView;
    }

    private int dp(int dp) {
        // Converts dp to pixels at this view's density, rounded, e.g. 48 dp at 2.0 gives 96 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                break;
            // Only CENTER reaches here; a null position throws NullPointerException at the switch.
            default:
                mCenterTitle.setText(title);
                break;
        }
    }


    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /**
     * The whole left group, both the back label and the left title, takes the click.
     */
    public void setLeftClick(View.OnClickListener listener) {
        mLeftGroup.setOnClickListener(listener);
    }

    public void setRightClick(View.OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }
}
