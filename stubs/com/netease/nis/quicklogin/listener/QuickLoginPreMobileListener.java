// Stand-in for the NetEase Yidun one-tap login SDK (com.netease.nis.quicklogin), an outside
// carrier sign-in service that is not available here. Written from the app's callers only.
package com.netease.nis.quicklogin.listener;

/**
 * Result of prefetching the phone number for one-tap login.
 */
public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    void onGetMobileNumberError(String ydToken, String msg);
}
