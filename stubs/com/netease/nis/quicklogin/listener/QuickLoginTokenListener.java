// Stand-in for the NetEase Yidun one-tap login SDK (com.netease.nis.quicklogin), an outside
// carrier sign-in service that is not available here. Written from the app's callers only.
package com.netease.nis.quicklogin.listener;

/**
 * Result of one-tap login: a token pair the app's server exchanges, or an error.
 */
public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String ydToken, String accessCode);

    void onGetTokenError(String ydToken, String msg);
}
