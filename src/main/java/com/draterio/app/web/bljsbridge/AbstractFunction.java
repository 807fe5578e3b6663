package com.draterio.app.web.bljsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.draterio.app.web.function.IFunction;

/**
 * Base of the web page functions: a subclass registers its native functions on the web view in
 * registerFunction (after calling super) and overrides the lifecycle calls it needs.
 */
public abstract class AbstractFunction implements IFunction {

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context ctx) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityAttach(Activity activity) {
    }

    @Override
    public void onReceive(String message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
