// Stand-in for the VasSonic web acceleration SDK (com.tencent.sonic.sdk), an outside library that
// is not available here. Written from the app's callers only.
package com.tencent.sonic.sdk;

import android.text.TextUtils;

/**
 * Makes page sessions; created once per process with the app's runtime.
 */
public class SonicEngine {
    private static SonicEngine sInstance;

    private SonicEngine() {
    }

    /** Whether createInstance has run, so getInstance may be called. */
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine();
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine.createInstance has not been called");
        }
        return sInstance;
    }

    /** A session for url, or null when there is no url. */
    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new SonicSession(url);
    }
}
