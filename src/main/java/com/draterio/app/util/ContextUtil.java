package com.draterio.app.util;

import android.app.Application;
import android.content.Context;

/**
 * The running application, for code that has no context of its own. Read from the process's
 * ActivityThread when this class is first used (after the Application exists).
 */
public class ContextUtil {

    public static Application application = currentApplication();
    public static Context context = application;

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
