package com.draterio.app.push;

import android.app.Application;

public class UPushInit {
    /**
     * Does nothing; every caller's push setup goes through here.
     */
    public static void initPush( Application application) {
    }
}
