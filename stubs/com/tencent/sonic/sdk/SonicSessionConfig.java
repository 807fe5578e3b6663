// Stand-in for the VasSonic web acceleration SDK (com.tencent.sonic.sdk), an outside library that
// is not available here. Written from the app's callers only.
package com.tencent.sonic.sdk;

/**
 * Settings of one page session. The stand-in does no caching, so whether a local server would be
 * used changes nothing.
 */
public class SonicSessionConfig {

    private SonicSessionConfig() {
    }

    public static class Builder {
        public Builder setSupportLocalServer(boolean supportLocalServer) {
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
