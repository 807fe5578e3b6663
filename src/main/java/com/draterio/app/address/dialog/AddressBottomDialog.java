/*
 * A dialog pinned to the bottom of the screen that hosts an AddressSelector view and forwards
 * listeners and styling calls to it. Each constructor stores its options and then calls init,
 * which builds the selector from those fields and sizes the window. The overridden show and
 * dismiss also notify an optional BottomListener, and the static show helpers construct, wire and
 * display a dialog in one call.
 */
package com.draterio.app.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.util.UnitUtil;

public class AddressBottomDialog extends Dialog {

    private AddressSelector selector;

    private BottomListener mBottomListener;

    /**
     * Depth handed to AddressSelector; it stays 3 unless the caller uses a constructor that takes
     * a level.
     */
    private int level=3;

    /**
     * Stays null for the constructors that take no param argument.
     */
    private String mParam;

    private boolean mIsStore=false;

    /**
     * Uses the given theme with a null param, level 3 and store mode off; the static show helpers
     * construct dialogs through here.
     */
    public AddressBottomDialog(Context context, int themeResId) {

        super(context, themeResId);

        init(context);
    }

    public AddressBottomDialog(Context context, String param) {

        super(context, R.style.bottom_dialog);

        mParam=param;
        init(context);
    }

    public AddressBottomDialog(Context context, String param,int level) {

        super(context, R.style.bottom_dialog);
        this.level=level;

        mParam=param;
        init(context);
    }

    /**
     * The fields are assigned before init because init reads mParam, level and mIsStore to build
     * the selector; the field initializers have already run by this point.
     */
    public AddressBottomDialog(Context context, String param,int level,boolean mIsStore) {

        super(context, R.style.bottom_dialog);
        this.level=level;

        mParam=param;
        this.mIsStore=mIsStore;
        init(context);
    }

    public AddressBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);

        init(context);
    }

    /**
     * onShow fires only after the dialog is shown and VdsAgent has been told about it.
     */
    @Override
    public void show() {

        super.show();
        VdsAgent.showDialog(this);

        if(mBottomListener!=null){

            mBottomListener.onShow();
        }
    }

    /**
     * onDismiss runs after the superclass dismissal; with no listener set, nothing else happens.
     */
    @Override
    public void dismiss() {

        super.dismiss();
        if(mBottomListener!=null){

            mBottomListener.onDismiss();
        }
    }

    /**
     * Every constructor calls this, so selector is non-null for all of the forwarding setters. The
     * window fills the screen width, is 344 dp tall converted to pixels, and is placed at the
     * bottom.
     */
    private void init(Context context) {

        selector = new AddressSelector(context,mParam,level,mIsStore);
        setContentView(selector.getView());

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width =  WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = UnitUtil.dip2px(344);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {

        selector.setOnAddressSelectedListener(listener);
    }

    public static AddressBottomDialog show(Context context) {

        return show(context, null);
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener onDialogCloseListener){

        selector.setOnDialogCloseListener(onDialogCloseListener);
    }

    /**
     * The listener is attached before the dialog is shown; show(Context) passes null here.
     */
    public static AddressBottomDialog show(Context context, OnAddressSelectedListener listener) {

        AddressBottomDialog dialog = new AddressBottomDialog(context, R.style.bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(listener);
        dialog.show();

        return dialog;
    }

    public void setSelectorAreaPositionListener(AddressSelector.onSelectorAreaPositionListener onSelectorAreaPositionListener){

        selector.setOnSelectorAreaPositionListener(onSelectorAreaPositionListener);
    }

    public void setTextSelectedColor(int color) { selector.setTextSelectedColor(color);}

    public void setTextUnSelectedColor(int color) { selector.setTextUnSelectedColor(color);}

    public void setTextSize(float sp) {

        selector.setTextSize(sp);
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
     * Only forwards to the selector's getCity; this class fetches nothing itself.
     */
    public void loadCities(){

        selector.getCity();
    }

    public void setBottomListener(BottomListener bottomListener){

        mBottomListener=bottomListener;

    }

    /**
     * Callbacks tied to the overridden show and dismiss, not to address selection.
     */
    public interface  BottomListener {

        /**
         * 弹出框显示
         */
        void onShow();

        /**
         * 弹框隐藏
         */
        void onDismiss();

    }

}
