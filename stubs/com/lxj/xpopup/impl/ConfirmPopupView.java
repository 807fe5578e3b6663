// Stand-in for com.lxj.xpopup.impl.ConfirmPopupView (XPopup, not served here): a centre popup with
// a title, a message and cancel / confirm buttons. A layout given to bindLayout() replaces the
// built-in look; its views with the ids tv_title, tv_content, tv_cancel and tv_confirm get the
// texts and the clicks. Confirm calls OnConfirmListener, cancel OnCancelListener; both then
// dismiss the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Texts, listeners and hideCancel are fixed at construction, while getImplLayoutId, getPopupWidth
 * and onCreateImplView all read mBindLayoutId, with 0 meaning the built-in white card. onCreate
 * looks the four ids up, so a bound layout may leave any of them out and that view is skipped. An
 * empty title or message hides its view, an empty button text keeps the layout's own text, and
 * hideCancel hides the cancel button. Each button runs its listener, if one was given, and then
 * dismisses.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence mTitle;
    private final CharSequence mContent;
    private final CharSequence mCancelText;
    private final CharSequence mConfirmText;
    private final OnConfirmListener mConfirmListener;
    private final OnCancelListener mCancelListener;
    private final boolean mHideCancel;
    private int mBindLayoutId;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean hideCancel) {
        super(context);
        mTitle = title;
        mContent = content;
        mCancelText = cancelText;
        mConfirmText = confirmText;
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        mHideCancel = hideCancel;
    }

    /** Uses the given layout instead of the built-in one. */
    public ConfirmPopupView bindLayout(int layoutId) {
        mBindLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return mBindLayoutId;
    }

    @Override
    protected int getPopupWidth() {
        // the built-in look is 80% of the screen wide; a bound layout keeps its own width
        return mBindLayoutId != 0 ? 0 : (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected View onCreateImplView(ViewGroup container) {
        if (mBindLayoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(mBindLayoutId, container, false);
        }
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, (int) (12 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        TextView title = text(R.id.tv_title, 18, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = text(R.id.tv_content, 15, 0xFF666666);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.topMargin = (int) (12 * density);
        root.addView(content, clp);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text(R.id.tv_cancel, 15, 0xFF666666);
        cancel.setText("取消");
        TextView confirm = text(R.id.tv_confirm, 15, 0xFF1E88E5);
        confirm.setText("确定");
        for (TextView b : new TextView[]{cancel, confirm}) {
            b.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            buttons.addView(b);
        }
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.topMargin = (int) (12 * density);
        root.addView(buttons, blp);
        return root;
    }

    private TextView text(int id, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_confirm);
        if (title != null) {
            if (TextUtils.isEmpty(mTitle)) {
                title.setVisibility(GONE);
            } else {
                title.setText(mTitle);
            }
        }
        if (content != null) {
            if (TextUtils.isEmpty(mContent)) {
                content.setVisibility(GONE);
            } else {
                content.setText(mContent);
            }
        }
        if (cancel != null) {
            if (!TextUtils.isEmpty(mCancelText)) {
                cancel.setText(mCancelText);
            }
            cancel.setVisibility(mHideCancel ? GONE : VISIBLE);
            cancel.setOnClickListener(v -> {
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
                dismiss();
            });
        }
        if (confirm != null) {
            if (!TextUtils.isEmpty(mConfirmText)) {
                confirm.setText(mConfirmText);
            }
            confirm.setOnClickListener(v -> {
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm();
                }
                dismiss();
            });
        }
    }
}
