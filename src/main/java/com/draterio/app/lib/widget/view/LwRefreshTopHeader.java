/*
 * Builds a variant of the refresh header that inflates a different layout and caches only a label
 * and a container, with no loading view. SmartRefresh drives onStateChanged and onFinish to switch
 * the label text. setLwRefreshHeaderCoLor recolors the header after construction, and every drag
 * and animation callback is empty.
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

import com.draterio.app.lib.widget.R;
import com.draterio.app.util.ColorUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.lang.ref.WeakReference;

public class LwRefreshTopHeader extends LinearLayout implements RefreshHeader {

    private WeakReference<Context> mContext;
    private TextView mHeaderText;
    private LinearLayout head_view;
    private String bgColor;

    public LwRefreshTopHeader(Context context) {
        this(context, null);
    }

    /**
     * Empty or null input is kept but ignored. A string Color.parseColor cannot read throws
     * IllegalArgumentException. Text becomes white only when ColorUtils does not call the color
     * white, and a later white color leaves that white text in place.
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
    public LwRefreshTopHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Children must be inflated into this view before findViewById can find them. Both ids
        // must exist in this layout, or the setters and state handlers hit null fields.
        inflate(getContext(), R.layout.lw_heard_top_anim, this);
        mContext = new WeakReference<Context>(context);
        mHeaderText = this.findViewById(R.id.tv_content);
        head_view = this.findViewById(R.id.head_view);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            // The label flips by the success flag, and returning 0 requests no added wait before
            // the header collapses.
            mHeaderText.setText("\u5237\u65b0\u5b8c\u6210");
        } else {
            mHeaderText.setText("\u5237\u65b0\u5931\u8d25");
        }
        return 0;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // The Refreshing branch below sets the same escaped string as this one, so the
                // label does not change while a refresh runs.
                mHeaderText.setText("\u4e0b\u62c9 \u5207\u6362\u4e0a\u4e00\u7ea7\u5206\u7c7b");
                break;
            case Refreshing:
                mHeaderText.setText("\u4e0b\u62c9 \u5207\u6362\u4e0a\u4e00\u7ea7\u5206\u7c7b");
                break;
            case ReleaseToRefresh:
                // Only releasing shows different text. Any state not listed keeps the current
                // label.
                mHeaderText.setText("\u91ca\u653e \u5207\u6362\u4e0a\u4e00\u7ea7\u5206\u7c7b");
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
