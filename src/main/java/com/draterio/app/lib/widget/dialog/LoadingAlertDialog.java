/*
 * Spinner dialog that loads the loading layout on first show and makes the window background
 * transparent without dimming. It rotates one image endlessly until dismiss cancels the animation.
 * isDismiss, set by a constructor, decides whether the dialog can be cancelled.
 */
package com.draterio.app.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.draterio.app.lib.widget.R;

public class LoadingAlertDialog extends Dialog {
    private boolean mCancelable;
    /**
     * Defaults to true, and among the constructors only the boolean one changes it.
     */
    private boolean isDismiss = true;
    private RotateAnimation mRotateAnimation;

    public LoadingAlertDialog( Context context) {
        super(context);
    }

    public LoadingAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingAlertDialog(Context context, boolean isDismiss) {
        super(context);
        this.isDismiss=isDismiss;
    }
    protected LoadingAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view in onCreate delays it until first show, and the
        // setCancelable(isDismiss) inside it overrides any earlier setCancelable call made by the
        // caller.
        initView();
    }

    private void initView(){
        setContentView(R.layout.loading_alert_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 1 keeps the content fully opaque, while the transparent background and the cleared
        // dim flag leave the screen behind undimmed.
        lp.alpha = 1;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(isDismiss);
        ImageView iv_load= findViewById(R.id.iv_load);
        rotate(iv_load);
    }

    private void rotate(View view) {
        // A pivot at half the view's width and height spins it around its center, one full turn
        // per 1000 ms, repeating without end.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(1000);
        view.setAnimation(mRotateAnimation);
        view.startAnimation(mRotateAnimation);
    }

    @Override
    public void dismiss() {
        // 对话框未显示过时动画尚未创建
        if (mRotateAnimation != null) {
            // Stops the endless repeat before the window goes away.
            mRotateAnimation.cancel();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mCancelable is always false, so the back key goes to Dialog's own handling, which
            // obeys setCancelable(isDismiss).
            return mCancelable || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
