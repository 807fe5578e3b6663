/*
 * Fans the web page's host events out to a list of JS bridge functions. The constructor has
 * FunctionRegisterManager fill the list once. Each public method then calls the same-named method
 * on every function, in list order. The host activity can therefore forward attach, registration
 * on the web view, resume, pause, destroy, activity results and permission answers through this
 * one object.
 */
package com.draterio.app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.draterio.app.member.web.register.FunctionRegisterManager;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.function.IFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * The JS bridge functions of a web page (those the app's FunctionRegisterManager binds): registers
 * them on the page's web view and hands them the page activity's lifecycle, results and permission
 * answers.
 */
public class FunctionRegister {

    /**
     * Filled by FunctionRegisterManager in the constructor; the order it adds functions in is the
     * order in which each event below reaches them.
     */
    private final List<IFunction> mFunctions = new ArrayList<>();

    public FunctionRegister() {
        new FunctionRegisterManager().onBind(mFunctions);
    }

    public void onActivityAttach(Activity activity) {
        for (IFunction function : mFunctions) {
            function.onActivityAttach(activity);
        }
    }

    public void registerFunction(BridgeWebView bridgeWebView, Context ctx) {
        for (IFunction function : mFunctions) {
            function.registerFunction(bridgeWebView, ctx);
        }
    }

    public void onResume(Activity activity) {
        for (IFunction function : mFunctions) {
            function.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (IFunction function : mFunctions) {
            function.onPause(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (IFunction function : mFunctions) {
            function.onDestroy(activity);
        }
    }

    /**
     * Every function sees every result and must pick out its own request codes, so two functions
     * using the same code would both act on it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IFunction function : mFunctions) {
            function.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (IFunction function : mFunctions) {
            function.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
