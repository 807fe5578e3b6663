// Stand-in for the NetEase Yidun one-tap login SDK (com.netease.nis.quicklogin), an outside
// carrier sign-in service that is not available here. Written from the app's callers only.
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

/**
 * Asked when the login button is pressed before the privacy terms are accepted; true means the
 * app handles it.
 */
public interface LoginListener {
    boolean onDisagreePrivacy(TextView privacy, Button loginBtn);
}
