/*
 * Builds a centred, non-cancelable reward dialog from the ig_hint_view layout for a sign-in streak
 * entry and an account score. Callers configure a Builder with setCouponItemInfo and
 * setOnClickListener, then call create(). create() inflates the layout, fills the score and streak
 * texts, and wires two action rows; each row opens a destination and then reports onContinueClick.
 * The close icon gets a handler only if a listener was already set when create() ran, so
 * setOnClickListener must come before create().
 */
package com.draterio.app.integral.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.SingDaysItem;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;

public class CouponCodeDialog extends Dialog {

    public CouponCodeDialog(@NonNull Context context) {
        super(context);
    }

    public CouponCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds configuration until create(); each create() call inflates a fresh layout and
     * overwrites the view fields with that layout's views.
     */
    public static class Builder {

        private Context context;

        private ImageView sImPic;
        private LinearLayout sLlIntegral;
        private TextView sTvIntegral;
        private TextView sTvDetail;
        private TextView useIntegral;

        private Builder.OnCodeListener mOnClickListener;
        private SingDaysItem mEntity;
        private int maxScore;
        private int mWidth;

        private RoundLinearLayout ll_raffle;
        private RoundLinearLayout ll_exchange;

        public Builder(Context context) {
            this.context = context;
            // Screen width is read once here, so the dialog width in create() follows the window
            // width at the time the Builder was made.
            mWidth = PhoneUtil.getWindowWidth(context);
        }

        public Builder setCouponItemInfo(SingDaysItem entity, Double maxScore) {
            mEntity = entity;
            // intValue truncates toward zero, so a score of 1234.9 shows as 1234; a null maxScore
            // throws NullPointerException on unboxing.
            this.maxScore = maxScore.intValue();
            return this;
        }

        public Builder setOnClickListener(Builder.OnCodeListener mOnClickListener) {
            this.mOnClickListener = mOnClickListener;
            return this;
        }

        @SuppressLint("SetTextI18n")
        public CouponCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CouponCodeDialog dialog = new CouponCodeDialog(context, R.style.LwAverageDialog);
            View layout = inflater.inflate(R.layout.ig_hint_view, null);
            sImPic = (ImageView) layout.findViewById(R.id.im_pic);
            sLlIntegral = (LinearLayout) layout.findViewById(R.id.ll_integral);
            sTvIntegral = (TextView) layout.findViewById(R.id.tv_integral);
            sTvDetail = (TextView) layout.findViewById(R.id.tv_detail);
            useIntegral = (TextView) layout.findViewById(R.id.tv_use_integral);
            ll_raffle = (RoundLinearLayout) layout.findViewById(R.id.ll_raffle);
            ll_exchange = (RoundLinearLayout) layout.findViewById(R.id.ll_exchange);

            // The score label is always set; with no entry supplied, the award and streak texts
            // stay as the layout defines them.
            useIntegral.setText("账户" + maxScore + "分");
            if (mEntity != null) {
                sTvIntegral.setText("+" + mEntity.continuousAward);
                sTvDetail.setText("连续签到" + mEntity.continuousDays + "天，获得" + mEntity.continuousAward + "积分");
            }

            ll_raffle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LwJumpUtil.startMainPageAction("raffle");
                    // After the raffle page is started the listener is told to continue with this
                    // dialog; this class does not dismiss the dialog itself.
                    mOnClickListener.onContinueClick(dialog);
                }
            });

            ll_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    IntegralUtils.startIntegralMall(context);
                    mOnClickListener.onContinueClick(dialog);
                }
            });

            // The close icon is wired only here, so if no listener was set before create(),
            // tapping it has no handler.
            if (mOnClickListener != null) {
                layout.findViewById(R.id.im_close).setOnClickListener((v) -> {
                    VdsAgent.lambdaOnClick(v);
                    if (mOnClickListener != null) {
                        // Passes the award as the position argument, or 0 when no entry was set.
                        mOnClickListener.onCloseInClick(dialog, mEntity != null ? mEntity.continuousAward : 0);
                    }
                });
            }

            dialog.setContentView(layout);
            // Back presses and outside touches do not close the dialog, so closing depends on the
            // handlers above.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Leaves 50dp on each side: with a 1080px window and dip2px(50) returning 150, the
            // width is 1080 - 300 = 780px.
            lp.width = mWidth - UnitUtil.dip2px(50) * 2;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Callbacks for the dialog buttons; onContinueClick fires after either action row has
         * started its destination.
         */
        public interface OnCodeListener {
            void onCloseInClick(CouponCodeDialog dialog, int position);


            void onContinueClick(CouponCodeDialog dialog);
        }
    }
}
