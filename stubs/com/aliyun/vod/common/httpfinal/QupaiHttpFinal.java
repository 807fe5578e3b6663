// Stand-in for the Aliyun VOD upload SDK common utilities (com.aliyun.vod.common), an outside
// SDK that is not available here. Written from the app's callers only.
package com.aliyun.vod.common.httpfinal;

/**
 * The SDK's shared HTTP client setup. Plain stand-in: the SDK's own requests are not made here,
 * so there is no client to set up.
 */
public class QupaiHttpFinal {
    private static QupaiHttpFinal sInstance;

    private QupaiHttpFinal() {
    }

    public static synchronized QupaiHttpFinal getInstance() {
        if (sInstance == null) {
            sInstance = new QupaiHttpFinal();
        }
        return sInstance;
    }

    public void initOkHttpFinal() {
    }
}
