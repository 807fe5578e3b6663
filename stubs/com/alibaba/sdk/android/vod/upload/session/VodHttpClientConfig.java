// Stand-in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload), an
// outside upload service that is not reachable here. Written from the app's callers only.
package com.alibaba.sdk.android.vod.upload.session;

/**
 * Retry count and timeouts (ms) of the upload connection. The stand-in's upload stays on this
 * machine, so it uses none of them.
 */
public class VodHttpClientConfig {

    private VodHttpClientConfig() {
    }

    public static class Builder {
        public Builder setMaxRetryCount(int count) {
            return this;
        }

        public Builder setConnectionTimeout(int millis) {
            return this;
        }

        public Builder setSocketTimeout(int millis) {
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig();
        }
    }
}
