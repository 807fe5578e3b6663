/*
 * Supplies a pull-to-refresh header for the SmartRefresh layout. The constructor inflates a layout
 * and caches its label and container views. The refresh layout then calls onStateChanged and
 * onFinish, which swap the label between fixed strings. setLwRefreshHeaderCoLor can recolor the
 * header at any point after construction, and the drag and animation callbacks do nothing.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.draterio.app.lib.widget.R;
import com.draterio.app.util.ColorUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.lang.ref.WeakReference;

public class LwRefreshHeader extends LinearLayout implements RefreshHeader {

    private WeakReference<Context> mContext;
    private TextView mHeaderText;
    private LottieAnimationView mLtLoading;
    private String bgColor;
    private LinearLayout head_view;

    public LwRefreshHeader(Context context) {
        this(context, null);
    }

    /**
     * Null or empty input is stored but changes nothing. Otherwise Color.parseColor sets the
     * background and throws IllegalArgumentException on text it cannot parse. The label turns
     * white whenever ColorUtils does not report the color as white, and nothing restores the
     * earlier text color.
     */
    public void setLwRefreshHeaderCoLor(String coLor){
        bgColor = coLor;

        if(!TextUtils.isEmpty(bgColor)){
            head_view.setBackgroundColor(Color.parseColor(bgColor));

            if(!ColorUtils.isColorWhite(bgColor)){
                mHeaderText.setTextColor(ContextCompat.getColor(mHeaderText.getContext(), R.color.white));
            }
        }

    }

    public LwRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The layout must be inflated into this view before the lookups, since findViewById only
        // searches children already attached. Ids missing from that layout leave fields null, and
        // the later text and color calls then fail.
        inflate(getContext(), R.layout.lw_heard_anim, this);
        mContext = new WeakReference<Context>(context);
        mHeaderText = this.findViewById(R.id.tv_content);
        mLtLoading = this.findViewById(R.id.lt_loading);
        head_view = this.findViewById(R.id.head_view);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Chooses one of two fixed strings by the success flag. The 0 return asks for no extra
        // delay before the header closes.
        if (success) {
            mHeaderText.setText("\u5237\u65b0\u5b8c\u6210");
        } else {
            mHeaderText.setText("\u5237\u65b0\u5931\u8d25");
        }
        return 0;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        switch (newState) {
            // None shares the pull prompt, so a reset after finishing shows it again. Unlisted
            // states keep the last text, such as the finish string.
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("\u4e0b\u62c9\u5237\u65b0");
                break;
            case Refreshing:
                mHeaderText.setText("\u6b63\u5728\u5237\u65b0");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("\u677e\u5f00\u7acb\u5373\u5237\u65b0");
                break;
                default:
                    break;

        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int i, int i1) {

    }

    @Override
    public void onMoving(boolean b, float v, int i, int i1, int i2) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int i, int i1) {

    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

}
