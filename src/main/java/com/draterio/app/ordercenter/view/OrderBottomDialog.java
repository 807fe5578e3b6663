/*
 * Shows a dialog pinned to the bottom centre of the screen. Its content view slides up and fades
 * in when shown, and slides down and fades out before the window really closes. Each
 * setContentView overload stores the view in mContentView, which both animation methods need; with
 * no content view set they return without animating. show() runs the platform show first so the
 * view is attached, then animates and notifies the listener. dismiss() starts the exit animation
 * and notifies the listener at once, while the real Dialog.dismiss runs only after the animation
 * ends.
 */
package com.draterio.app.ordercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.ordercenter.R;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;

public class OrderBottomDialog extends Dialog {

    /**
     * Log tag used when the deferred platform dismiss throws.
     */
    private static final String TAG = "xp";
    private View mContentView; //内容布局
    private static final int ANIMATION_DURATION = 200;//动画时长
    /**
     * Set true when the exit animation starts and false when it ends, so dismiss() ignores calls
     * made during the 200 ms slide-out; the entry animation has no listener and never sets it.
     */
    private boolean mIsAnimating = false;//动画正在执行
    private OrderBottomListener mBottomSheetListener;//监听器


    /**
     * The window takes its look from the gs_bottom_sheet style.
     */
    public OrderBottomDialog(@NonNull final Context context) {
        super(context, R.style.gs_bottom_sheet);
    }

    /**
     * 获取内容布局
     */
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent so the view can be kept in mContentView before it is handed
        // to the dialog.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        mContentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void show() {
        // super.show() must come first: it creates the window, running onCreate, and attaches the
        // content view, so the entry animation has a view to run on.
        super.show();
        VdsAgent.showDialog(this);
        animateUp();   //显示动画

        if (mBottomSheetListener != null) {
            mBottomSheetListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // A repeated dismiss during the slide-out returns here, so onDismiss fires once per exit
        // animation.
        if (mIsAnimating) return;

        // The window is not closed here; animateDown closes it once its animation ends, so the
        // onDismiss call below runs while the dialog is still on screen.
        animateDown();

        if (mBottomSheetListener != null) {
            mBottomSheetListener.onDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * 底部居中显示，宽度取屏幕短边
         */
        Window bottomSheetWindow = getWindow();
        WindowManager.LayoutParams params = bottomSheetWindow.getAttributes();
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        int width = PhoneUtil.getWindowWidth(getContext());
        int height = PhoneUtil.getWindowHeight(getContext());
        // The width is the shorter window side. A 1080x2340 portrait window gives 1080, and the
        // same device in landscape (2340x1080) also gives 1080, so the sheet keeps its width when
        // rotated.
        params.width = width >= height ? height : width;
        // Fixed height of 208 dp, converted to pixels.
        params.height = UnitUtil.dip2px(208F);
        bottomSheetWindow.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }


    /**
     * 下滑动画
     */
    private void animateDown() {
        if (mContentView == null) {
            return;
        }

        // Y moves from 0 to 1.0 of the view's own height, so the sheet slides down by exactly its
        // full height.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION);
        // Fill-after holds the view at its final off-screen, transparent state until the window
        // closes, so it does not jump back into place first.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // Posted to the view's queue so the real dismiss runs after this callback returns.
                // OrderBottomDialog.super.dismiss skips the overridden dismiss, which would
                // otherwise start the exit animation again.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the platform dismiss is logged with its stack trace
                        // instead of escaping the posted runnable.
                        try {
                            OrderBottomDialog.super.dismiss();
                        } catch (Exception e) {
                            Log.e(TAG, "dismiss error\n" + Log.getStackTraceString(e));
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mContentView.startAnimation(set);
    }

    /**
     * 上滑动画
     */
    private void animateUp() {
        if (mContentView == null) {
            return;
        }

        // Mirror of animateDown: starts one view height below the resting place, moves up to it,
        // and fades from 0 to 1 over the same 200 ms.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ANIMATION_DURATION);
        set.setFillAfter(true);
        mContentView.startAnimation(set);

    }


    /**
     * Replaces any earlier listener; passing null turns the callbacks off, since show and dismiss
     * check for null.
     */
    public void setBottomSheetListener(OrderBottomListener bottomSheetListener) {
        this.mBottomSheetListener = bottomSheetListener;
    }
}
