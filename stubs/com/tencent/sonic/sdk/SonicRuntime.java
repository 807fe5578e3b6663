// Stand-in for the VasSonic web acceleration SDK (com.tencent.sonic.sdk), an outside library that
// is not available here. Written from the app's callers only.
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * What the app gives the engine about where it runs; the app subclasses it.
 */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
