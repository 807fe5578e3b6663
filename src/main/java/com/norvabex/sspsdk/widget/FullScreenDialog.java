/*
 * A Dialog that fills the whole screen in immersive mode, with the content behind it dimmed to
 * 0.6. It uses the library's dialog style unless another theme is given. onCreate sets the
 * window's size, animation and padding once. onWindowFocusChanged hides the status and navigation
 * bars again each time the dialog gains focus. Back presses and outside touches do not close it,
 * so code must dismiss it.
 */
package com.norvabex.sspsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cj.mobile.wm.appsdkdex.R;

/**
 * @description: 全屏显示的对话框
 *
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        this(context, R.style.qy_custom_dialog_style);
    }

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.qy_full_screen_dialog_animation);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Zeroing the decor view's padding removes the theme's default inset, so the content
            // really reaches the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        // With both cancel routes turned off, only an explicit dismiss() closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can show the bars again, for example after another window has taken focus, so
        // the flags are set again each time focus returns. Sticky mode shows the bars only briefly
        // after a swipe, and then hides them again.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }
}
