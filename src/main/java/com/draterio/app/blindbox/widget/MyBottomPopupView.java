/*
 * Before BottomPopupView handles each touch, a subclass that set canOnTouchOutside to false gets
 * popupInfo.isDismissOnTouchOutside forced to false; nothing here sets it back to true, and a null
 * popupInfo is left alone.
 */
package com.draterio.app.blindbox.widget;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * 底部弹窗：子类把 canOnTouchOutside 置为 false 后，点弹窗外面不再关闭它（返回键和拖动仍按 Builder 的设置）。
 */
public class MyBottomPopupView extends BottomPopupView {

    protected boolean canOnTouchOutside = true;

    public MyBottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canOnTouchOutside && popupInfo != null) {
            popupInfo.isDismissOnTouchOutside = false;
        }
        return super.onTouchEvent(event);
    }
}
