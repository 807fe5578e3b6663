/*
 * A bottom sheet with a save row, an 8dp grey gap and a cancel row. The save row closes the sheet
 * and then runs the caller's callback, while cancel only closes it.
 */
package com.draterio.app.lib.widget.imageviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet offering "保存到相册" (the callback saves) and "取消".
 */
public class SelectDownloadImagePopup extends BottomPopupView {

    public interface SelectDownloadCallBack {
        void onDownClick();
    }

    private final SelectDownloadCallBack callBack;

    public SelectDownloadImagePopup(Context context, SelectDownloadCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected View onCreateImplView(ViewGroup container) {
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sheet.addView(row("保存到相册", 0xFF333333, v -> {
            // The sheet is dismissed before the callback runs, so it is already closing whatever
            // the callback does.
            dismiss();
            // A null callback makes the save row only close the sheet.
            if (callBack != null) {
                callBack.onDownClick();
            }
        }));
        View gap = new View(getContext());
        gap.setBackgroundColor(0xFFF2F2F2);
        sheet.addView(gap, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(8)));
        sheet.addView(row("取消", 0xFF999999, v -> dismiss()));
        return sheet;
    }

    /**
     * Builds one full-width row, 52dp high, with centred text in the given colour and the given
     * click action.
     */
    private TextView row(String text, int color, OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setOnClickListener(listener);
        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
        return row;
    }

    /**
     * Converts dp to pixels for this display and drops the fraction. For example, 8dp at density
     * 2.75 gives 22.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
