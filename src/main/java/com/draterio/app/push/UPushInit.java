package com.draterio.app.push;

import android.app.Application;

import com.draterio.app.push.push.PushHelper;

public class UPushInit {
    /**
     * Starts the push SDK (PushHelper.init registers the app's message and click handlers); every
     * caller's push setup goes through here.
     */
    public static void initPush( Application application) {
        PushHelper.init(application);
    }
}
