/*
 * Contract for a pluggable unit that registers itself on a BridgeWebView given a Context. It also
 * exposes hooks for activity lifecycle and attachment, string messages, activity results, and
 * permission-request results.
 */
package com.draterio.app.web.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.draterio.app.web.bljsbridge.BridgeWebView;

public interface IFunction {
    void registerFunction(BridgeWebView bridgeWebView, Context ctx);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void onActivityAttach(Activity activity);
    void onReceive(String message);

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
