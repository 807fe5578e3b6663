/*
 * Subclasses supply a layout id and a convertView hook. onCreateView inflates the layout, wraps it
 * in a ViewHolder and passes it to that hook, and onStart then applies the window settings the
 * setters stored. These settings live in fields that are written to the saved state and read back
 * in onCreate, so a dialog recreated by the system keeps its look. The setters only store values
 * and take effect at the next onStart, so they belong before show.
 */
package com.draterio.app.lib.widget.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog made from a layout: centred (or at the bottom), as wide as the screen less the margin
 * on each side, with the given height, dim, animation and outside-touch cancel. Sizes are in dp;
 * 0 height means the content's own.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * The margin is in dp per side. It sets the window width only when it is above zero or the
     * dialog is shown at the bottom.
     */
    private int margin;
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private int animStyle;

    /**
     * The dialog's layout.
     */
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            height = savedInstanceState.getInt("height");
            // Dim and outside-cancel get explicit fallbacks because their field defaults are not 0
            // or false. The other fields fall back to 0 or false, which already matches their
            // defaults.
            dimAmount = savedInstanceState.getFloat("dim_amount", dimAmount);
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel", outCancel);
            animStyle = savedInstanceState.getInt("anim_style");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // The hook runs before the view is returned, so texts and listeners are in place before
        // the dialog first draws.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or window, none of the settings below are applied.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // The transparent background lets the layout's own background and corners show, not the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // At density 3 on a 1080px screen, margin 15 converts to 45px, so the width is 1080 - 90 =
        // 990. Bottom with margin 0 gives the full 1080, and neither condition gives wrap content.
        if (margin > 0 || showBottom) {
            lp.width = metrics.widthPixels - 2 * dp2px(margin);
        } else {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // A height of 0 or below means wrap content.
        lp.height = height > 0 ? dp2px(height) : WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        window.setAttributes(lp);
        // Applied on every start from the saved flag; DialogFragment's setCancelable covers both
        // back and outside touch.
        setCancelable(outCancel);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * Whether a touch outside (or back) closes the dialog.
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * Shows the dialog; allowed after the activity saved its state too.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        // Each show uses the current millisecond as its tag, so dialogs shown at different moments
        // get different tags.
        manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis())).commitAllowingStateLoss();
        return this;
    }

    private int dp2px(int dp) {
        // The + 0.5 rounds to the nearest pixel: 15dp at density 2.75 is 41.25, which gives 41.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
