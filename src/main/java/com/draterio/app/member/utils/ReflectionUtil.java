/*
 * Exposes one static method that takes the Application and has an empty body.
 */
package com.draterio.app.member.utils;

import android.app.Application;

public class ReflectionUtil {

    public static void initDoraemon(Application application) {
    }

}
