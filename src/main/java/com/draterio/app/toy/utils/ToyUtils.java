package com.draterio.app.toy.utils;

import android.text.TextUtils;

/**
 * Helpers of the AI toy screens.
 */
public class ToyUtils {

    /**
     * A device id or serial as shown while hidden: the first three and last three characters
     * stay, the ones between become '*'. Strings of six characters or fewer are all starred;
     * null or empty gives "".
     */
    public static String changeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int length = str.length();
        StringBuilder builder = new StringBuilder();
        if (length <= 6) {
            for (int i = 0; i < length; i++) {
                builder.append('*');
            }
            return builder.toString();
        }
        builder.append(str, 0, 3);
        for (int i = 3; i < length - 3; i++) {
            builder.append('*');
        }
        builder.append(str.substring(length - 3));
        return builder.toString();
    }
}
