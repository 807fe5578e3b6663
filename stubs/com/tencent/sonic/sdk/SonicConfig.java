// Stand-in for the VasSonic web acceleration SDK (com.tencent.sonic.sdk), an outside library that
// is not available here. Written from the app's callers only.
package com.tencent.sonic.sdk;

/**
 * Engine-wide settings. The stand-in has none.
 */
public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
