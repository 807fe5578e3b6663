/*
 * Formatting helpers for prices and amounts built on DecimalFormat, plus a null-tolerant TextView
 * setter and a clipboard copy that shows a toast. The formatters differ in how they treat
 * non-positive and whole values. Some return "0.00", some drop the fraction for whole numbers, and
 * some pad single digits with a leading zero.
 */
package com.draterio.app.lib.widget.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.draterio.app.lib.widget.BLToast;

import java.text.DecimalFormat;

public class LwToolUtil {

    /********************************************************小数点*************************************************************/
    /**
     * 格式化字符串
     * @param price
     * @return
     */
    public static String colverPrices(double price) {
        // Any zero or negative price gives "0.00". Other prices use "#.##", so 12.5 gives "12.5"
        // and 12.0 gives "12", without padding to two decimals.
        if (price <= 0) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        String prx = df.format(price);
        return prx;
    }

    /**
     * 给TextView赋值
     * @param view
     * @param msg
     */
    public static void setText(TextView view, String msg) {
        if (view != null) {
            if (TextUtils.isEmpty(msg)) {
                view.setText("");
            } else {
                view.setText(msg);
            }
        }
    }

    /**
     * 格式化字符串
     * @param price
     * @return
     */
    public static String colverPrices(double price, boolean isBtn) {
        // Non-positive prices become "0.00" only when isBtn is true. Otherwise -3.456 formats as
        // "-3.46".
        if (isBtn && price <= 0) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        String prx = df.format(price);
        return prx;
    }

    /**
     * 获取双精度字符串后面带有小数两位
     */
    public static String getDoubleString(double d) {
        return getDoubleString(d, false);
    }

    public static String getDoubleString(double d, boolean isBit) {
        // A value counts as whole when its integer part times 1000 equals the value times 1000
        // truncated, so fractions below 0.001 are ignored: 5.0004 gives "5".
        int index = (int) d;
        int index1 = (int) (d * 1000);
        if (index * 1000 == index1) {
            // With isBit, whole values under 10 get a leading zero: 7.0 gives "07", while 12.0
            // gives "12".
            if (isBit && d < 10)
                return "0" + index;
            else
                return String.valueOf(index);
        } else {
            // Non-whole values keep exactly two decimals: 3.5 gives "3.50" and 0.256 gives "0.26".
            DecimalFormat df = new DecimalFormat("######0.00");
            String result = df.format(d);
            return result;
        }
    }

    // 保留一位数
    public static String getSingleNumberString(double d, boolean isBit) {
        int index = (int) d;
        int index1 = (int) (d * 1000);
        if (index * 1000 == index1) {
            if (isBit && d < 10)
                return "0" + index;
            else
                return String.valueOf(index);
        } else {
            // Uses the same whole-number test as getDoubleString, but other values keep one
            // decimal, so 3.14 gives "3.1".
            DecimalFormat df = new DecimalFormat("######0.0");
            String result = df.format(d);
            return result;
        }
    }


    public static void copyText(Context context, String copyText, String msg) {
        // Null or empty text copies nothing and shows no toast. If the clipboard service is
        // missing, the toast still appears.
        if (!TextUtils.isEmpty(copyText)) {
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clipData = ClipData.newPlainText(null, copyText);
                clipboard.setPrimaryClip(clipData);
            }
            BLToast.showToast(context, msg);
        }
    }

}
