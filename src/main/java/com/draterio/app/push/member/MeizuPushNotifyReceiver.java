/*
 * Adds no behaviour: push broadcasts are handled entirely by the inherited MeizuPushReceiver,
 * under this package name.
 */
package com.draterio.app.push.member;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuPushNotifyReceiver extends MeizuPushReceiver {
}
