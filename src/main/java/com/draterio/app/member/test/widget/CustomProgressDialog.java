/*
 * Shows a non-cancelable, full-width dialog whose single image spins continuously as a loading
 * indicator. The constructor only stores the context and the requested height. The layout,
 * animation and window size are applied in onCreate through init, so the image view exists only
 * after the dialog is first created. show starts the spin when no animation is attached, and
 * dismiss clears it, so the image turns only while the dialog is visible.
 */
package com.draterio.app.member.test.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.member.test.R;

public class CustomProgressDialog extends Dialog {
    private ImageView mImageView;
    private Context context ;
    /**
     * Requested window height in pixels; init treats 0 as a request for the full display height.
     */
    private final int mHeight;

    public CustomProgressDialog(Context context, int height) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        mHeight = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Builds the content view and sizes the window; it runs from onCreate, after which getWindow()
     * returns the window whose attributes are changed here.
     */
    private void init() {
        //加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.aliyun_svideo_dialog_circle_progress, null ,false);
        mImageView = (ImageView) view.findViewById(R.id.iv_dialog_progress);
        mImageView.setImageResource(R.mipmap.aliyun_svideo_icon_circle_progress);
        //开始动画
        setAnimation();
        //将布局文件设置给Dialog
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Width always fills the screen: for example, on a 1080x2340 display with height 600 the
        // window is 1080 wide and 600 tall, pinned to the top and centred horizontally.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        attributes.width = metrics.widthPixels;
        if(mHeight == 0){
            attributes.height = metrics.heightPixels;
        } else {
            attributes.height = mHeight;
        }

        attributes.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;//对齐方式
        window.setAttributes(attributes);

        setCancelable(false);//点击屏幕和按返回键，都不消失
    }

    /**
     * 设置动画属性
     */
    private void setAnimation() {
        // The pivot sits at 0.5 of the view's own width and height, so the image turns about its
        // centre; each turn takes 800 ms and repeats without end.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置匀速动画
        animation.setInterpolator(new LinearInterpolator());
        //设置时间
        animation.setDuration(800);
        //设置循环
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        // Starting only when nothing is attached stops a second call from restarting the turn
        // partway through when show runs this right after onCreate has already started it.
        if (mImageView.getAnimation() == null) {
            //开始动画
            mImageView.startAnimation(animation);
        }
    }

    /**
     * 显示Dialog
     */
    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // mImageView stays null until init runs; on the first show, super.show creates it, so this
        // call finds the animation already attached and leaves it running.
        if (mImageView != null) {
            //开始动画
            setAnimation();
        }
    }

    /**
     * 关闭Dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();

        // clearAnimation leaves getAnimation() null, which lets the next show start the spin
        // again.
        if (mImageView != null) {
            //停止动画
            mImageView.clearAnimation();
        }
    }
}
