/*
 * Styles a purchase button TextView in one of two states, setting its background, label and text
 * color together so nothing from the other state stays on a reused view.
 */
package com.draterio.app.baseresource.utils;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.baseresource.R;

public class ShopCartUtil {
    public static void showCardUtil(TextView textView, boolean isLimit) {
        // Resources come from the TextView's own context, so no separate Context argument is
        // needed.
        if (isLimit) {
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.mipmap.icon_limit_buy));
            textView.setText("立即购买");
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
        } else {
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.mipmap.icon_limit_get));
            textView.setText("获取资格");
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_333333));
        }
    }
}
