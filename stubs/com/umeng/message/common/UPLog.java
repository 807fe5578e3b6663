// Stand-in for members the Umeng push SDK (com.umeng.message) names but the served
// com.umeng.umsdk:push:6.0.1 AAR lacks. Written from the app's callers only.
package com.umeng.message.common;

import android.util.Log;

/**
 * Push SDK log: the parts of a line are joined with spaces; a Throwable part also logs its stack.
 */
public class UPLog {
    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void e(String tag, Object... parts) {
        Throwable error = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            }
        }
        Log.e(tag, join(parts), error);
    }

    private static String join(Object[] parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(part);
        }
        return line.toString();
    }
}
