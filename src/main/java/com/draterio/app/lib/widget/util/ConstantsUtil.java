/*
 * Holds a process-wide, mutable staff flag and staff name, defaulting to false and empty.
 */
package com.draterio.app.lib.widget.util;

public class ConstantsUtil {

    public static boolean isStaff = false;
    public static String staffName = "";
}
