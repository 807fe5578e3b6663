// Stand-in for the NetEase Yidun one-tap login SDK (com.netease.nis.quicklogin), an outside
// carrier sign-in service that is not available here. Written from the app's callers only.
package com.netease.nis.quicklogin.listener;

import android.content.Context;
import android.view.View;

/**
 * Told when a custom view added to the one-tap login page is clicked.
 */
public interface CustomViewListener {
    void onClick(Context context, View view);
}
