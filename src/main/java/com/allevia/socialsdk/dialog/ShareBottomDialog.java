/*
 * Shows a share chooser as a full-width dialog pinned to the bottom of the screen, with its
 * content view supplied by a ShareSelectorManager built in init. Every constructor runs init, so
 * the selector exists before the listener setters or the static show helpers use it. Show and
 * dismiss notify an optional BottomListener only after the base dialog has acted.
 */
package com.allevia.socialsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.util.UnitUtil;
import com.allevia.socialsdk.R;

/**
 * Describe : 分享底部弹出框
 */
public class ShareBottomDialog extends Dialog {

    private ShareSelectorManager selector;
    private BottomListener mBottomListener;

    private LwShareParamInfo mParamBean;

    public ShareBottomDialog(Context context, LwShareParamInfo paramBean) {
        super(context, R.style.share_bottom_dialog);
        // This must be assigned before init, which passes it to the selector and picks the dialog
        // height from it.
        mParamBean = paramBean;
        init(context);
    }

    public ShareBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ShareBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    @Override
    public void show() {
        super.show();
        // Hands the shown dialog to VdsAgent before the listener hears about it.
        VdsAgent.showDialog(this);
        if (mBottomListener != null) {
            mBottomListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mBottomListener != null) {
            mBottomListener.onDismiss();
        }
    }

    private void init(Context context) {
        selector = new ShareSelectorManager(context, mParamBean);
        setContentView(selector.getView());
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // With no params, or share_type false, the sheet is 380 dp tall; share_type true gives 460
        // dp, converted to pixels.
        if (mParamBean == null || !mParamBean.share_type) {
            attr.height = UnitUtil.dip2px(380);
        } else {
            attr.height = UnitUtil.dip2px(460);
        }

        window.setAttributes(attr);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 弹出框
     *
     * @param context 上下文
     * @return ShareBottomDialog
     */
    public static ShareBottomDialog show(Context context) {
        // Passes a null listener, so no selection callback is registered.
        return show(context, null);
    }

    public static ShareBottomDialog show(Context context, ShareSelectedListener selectedListener) {
        // This constructor leaves the params null, so the dialog always takes the 380 dp height.
        ShareBottomDialog dialog = new ShareBottomDialog(context, R.style.share_bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(selectedListener);
        dialog.show();
        return dialog;
    }

    public void setOnSelectedListener(ShareSelectedListener selectedListener) {
        selector.setOnAddressSelectedListener(selectedListener);
    }

    public void setDialogDismisListener(ShareSelectorManager.OnDialogCloseListener closeListener) {
        selector.setOnDialogCloseListener(closeListener);
    }

    public void setBottomListener(BottomListener bottomListener) {
        this.mBottomListener = bottomListener;
    }

    /**
     * Callbacks fired after the dialog's own show and dismiss complete.
     */
    public interface BottomListener {

        void onShow();

        void onDismiss();

    }

}
