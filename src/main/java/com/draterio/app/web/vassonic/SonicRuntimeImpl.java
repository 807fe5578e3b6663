package com.draterio.app.web.vassonic;

import android.content.Context;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's Sonic runtime, made once for the engine with the application.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }
}
