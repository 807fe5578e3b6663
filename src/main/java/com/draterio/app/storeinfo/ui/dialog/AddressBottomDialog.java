/*
 * A bottom-anchored dialog that hosts an AddressSelector view and forwards styling, listener and
 * city-loading calls to it. Every constructor runs init, which builds the selector and sizes the
 * window, so the selector is non-null for all delegating methods. show and dismiss also notify an
 * optional BottomListener after the dialog itself changes state.
 */
package com.draterio.app.storeinfo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.util.UnitUtil;

public class AddressBottomDialog extends Dialog {
    private AddressSelector selector;
    private BottomListener mBottomListener;
    /**
     * Passed to the selector in init; only the (Context, String) constructor sets it, and the
     * other constructors leave it null.
     */
    private String mParam;

    public AddressBottomDialog(Context context,String mParam) {
        super(context, R.style.select_bottom_dialog);
        // Must be assigned before init, because init hands mParam to the AddressSelector
        // constructor; in the other order the selector would receive null.
        this.mParam = mParam;
        init(context);
    }

    public AddressBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public AddressBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);

        // The listener is optional and is called only after super.show has run.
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
        selector = new AddressSelector(context,mParam); 
        setContentView(selector.getView());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is a fixed 344dp converted to pixels, width spans the screen, and BOTTOM gravity
        // pins the sheet to the lower edge.
        lp.height = UnitUtil.dip2px(344);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    public static AddressBottomDialog show(Context context) {
        return show(context, null);
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener){
        selector.setOnDialogCloseListener(listener);
    }

    /**
     * Uses the theme constructor with the same bottom-dialog style, so mParam stays null here; the
     * listener may be null, which is what the one-argument overload passes.
     */
    public static AddressBottomDialog show(Context context, OnAddressSelectedListener listener) {
        AddressBottomDialog dialog = new AddressBottomDialog(context, R.style.select_bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(listener);
        dialog.show();
        return dialog;
    }

    public void setSelectorAreaPositionListener(AddressSelector.onSelectorAreaPositionListener listener) {
        selector.setOnSelectorAreaPositionListener(listener);
    }

    public void setTextSelectedColor(int color) {
        selector.setTextSelectedColor(color);
    }

    public void setTextUnSelectedColor(int color) {
        selector.setTextUnSelectedColor(color);
    }

    public void setTextSize(float size) {
        selector.setTextSize(size);
    }

    public void setBackgroundColor(int color) {
        selector.setBackgroundColor(color);
    }

    public void setIndicatorBackgroundColor(int color) {
        selector.setIndicatorBackgroundColor(color);
    }

    public void setIndicatorBackgroundColor(String color) {
        selector.setIndicatorBackgroundColor(color);
    }

    /**
     * Delegates to the selector's getCity, which decides what is loaded.
     */
    public void loadCities(){
        selector.getCity();
    }

    public void setBottomListener(BottomListener listener) {
        mBottomListener = listener;
    }

    public interface BottomListener {
        void onShow();

        void onDismiss();
    }
}
