package com.draterio.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * The text's UTF-8 bytes in Base64 on one line (no line breaks), "" for null: used for the
     * X-Scene header.
     */
    public static String changeStrToBase64(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * A picture sent as Base64 (with or without a "data:image/...;base64," prefix); null when it
     * does not decode.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * As base64ToBitmap, scaled to width x height pixels.
     */
    public static Bitmap base64ToBitmap(String base64, int width, int height) {
        Bitmap bitmap = base64ToBitmap(base64);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 浏览数: counts from 10000 on shown in 万 with one decimal, e.g. "12345" gives "1.2w"; smaller
     * or non-numeric text is shown as it is.
     */
    public static String changeBrowseStr(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            long value = Long.parseLong(count.trim());
            if (value < 10000) {
                return String.valueOf(value);
            }
            return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000), 1, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString() + "w";
        } catch (NumberFormatException e) {
            return count;
        }
    }
}
