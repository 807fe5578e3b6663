// Stand-in for the NetEase Yidun one-tap login SDK (com.netease.nis.quicklogin), an outside
// carrier sign-in service that is not available here. Written from the app's callers only.
package com.netease.nis.quicklogin.listener;

/**
 * Click events of the one-tap login page (code 2 = privacy checkbox with result 1 checked,
 * code 3 = page left).
 */
public interface ClickEventListener {
    void onClick(int code, int result);
}
