package com.draterio.app.lib.widget.neterror;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 网络异常 / 空数据 view laid over a page: hidden while the page has data (onConnected), a network
 * error with a reload button (onTimeoutError, the button calls {@link OnNetRefresh}), or an empty
 * state with a picture and a message on white or on a given colour.
 */
public class NeterrorLayout extends FrameLayout {

    private final ImageView icon;
    private final TextView message;
    private final TextView reload;
    private OnNetRefresh onNetRefresh;

    public NeterrorLayout(Context context) {
        this(context, null);
    }

    public NeterrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeterrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);

        icon = new ImageView(context);
        box.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        message = new TextView(context);
        message.setTextColor(0xFF999999);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        messageLp.topMargin = dp(12);
        box.addView(message, messageLp);

        reload = new TextView(context);
        reload.setText("重新加载");
        reload.setTextColor(0xFF333333);
        reload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        reload.setGravity(Gravity.CENTER);
        reload.setPadding(dp(24), dp(8), dp(24), dp(8));
        GradientDrawable reloadBg = new GradientDrawable();
        reloadBg.setColor(0xFFFFE100);
        reloadBg.setCornerRadius(dp(18));
        reload.setBackground(reloadBg);
        reload.setOnClickListener(v -> {
            if (onNetRefresh != null) {
                onNetRefresh.onNetRefresh();
            }
        });
        LinearLayout.LayoutParams reloadLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        reloadLp.topMargin = dp(16);
        box.addView(reload, reloadLp);

        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(View.GONE);
    }

    public void setOnNetRefresh(OnNetRefresh onNetRefresh) {
        this.onNetRefresh = onNetRefresh;
    }

    /**
     * The page has its data: this view hides.
     */
    public void onConnected() {
        setVisibility(View.GONE);
    }

    /**
     * No network or the request failed: a message and the reload button on white.
     */
    public void onTimeoutError() {
        setBackgroundColor(Color.WHITE);
        icon.setVisibility(View.GONE);
        message.setText("网络不给力，请检查网络后重试");
        reload.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * No data: the picture and the message on white.
     */
    public void onNullWhiteError(String text, int iconRes) {
        onNullColorError(text, iconRes, 0);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * No data: the picture and the message on the colour resource.
     */
    public void onNullColorError(String text, int iconRes, int colorRes) {
        if (colorRes != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        }
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        message.setText(text);
        reload.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
