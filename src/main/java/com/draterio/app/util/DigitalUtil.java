package com.draterio.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式: amounts and distances rounded half up.
 */
public class DigitalUtil {

    /**
     * One decimal, e.g. 8.25 gives "8.3" and 2 gives "2.0".
     */
    public static String oneDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String twoDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
