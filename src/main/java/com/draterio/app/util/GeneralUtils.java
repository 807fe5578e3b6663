package com.draterio.app.util;

import android.text.Html;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 通用校验: bank card and identity card numbers, HTML text.
 */
public class GeneralUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 银行卡号: 15 to 19 digits whose Luhn check digit is right.
     */
    public static boolean checkNumber(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        String number = cardNumber.replace(" ", "");
        if (!number.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * 身份证号: 18 characters (17 digits and a check character, x or X) with a real birth date and
     * the right check character.
     */
    public static boolean isLegalId(String id) {
        if (id == null || !id.matches("\\d{17}[0-9xX]")) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar date = Calendar.getInstance();
        date.setLenient(false);
        try {
            date.clear();
            date.set(year, month - 1, day);
            if (year < 1900 || date.getTimeInMillis() > System.currentTimeMillis()) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * The text an HTML string shows (tags applied, entities decoded); "" for null.
     */
    public static CharSequence htmlDecode(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
