/*
 * Builds a part-shadow drop-down from the shared pop_toy_select_list layout. In onCreate it adds
 * one tappable row per period, then reports the picked day count and the closing of the drop-down
 * to one listener.
 */
package com.draterio.app.toy.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.giftcard.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * Drop-down under the toy memory tabs choosing how far back the dialogue history goes: all
 * memory (30 days), the last 7 days or the last 15 days.
 */
public class SelectDateListPop extends PartShadowPopupView {

    /**
     * DAYS and NAMES are read by the same index, so row i shows NAMES[i] and reports DAYS[i]; the
     * first row, for example, reports 30.
     */
    private static final int[] DAYS = {30, 7, 15};
    private static final String[] NAMES = {"全部记忆", "最近7天", "最近15天"};

    private final OnSelectTypeClickListener mListener;

    public interface OnSelectTypeClickListener {
        void onclick(int days);

        void onDismiss();
    }

    public SelectDateListPop(Context context, OnSelectTypeClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_toy_select_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.ll_list);
        for (int i = 0; i < DAYS.length; i++) {
            final int days = DAYS[i];
            TextView item = new TextView(getContext());
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(14);
            // Twelve dp turned into pixels with the screen density and truncated: at density 2.75
            // that is 33 px on every side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            // Reports the days first, then dismisses. Dismissing leads to onDismiss below, so a
            // pick reaches the listener as onclick followed by onDismiss.
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onclick(days);
                }
                dismiss();
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
