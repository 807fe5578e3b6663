package com.draterio.app.lib.recyclerview.floor.weburl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.function.IFunction;
import com.draterio.app.web.function.IFunctionRegisterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the app's web page functions on a web floor's view. The functions are the ones the
 * app's {@link IFunctionRegisterManager} (in the member module, found by name so this library does
 * not depend on it) binds; without it the floor's page has no native functions.
 */
class FloorWebUrlFunctionRegister {

    private static final String TAG = "FloorWebUrlFunction";
    private static final String MANAGER = "com.draterio.app.member.web.register.FunctionRegisterManager";

    private final List<IFunction> functions = new ArrayList<>();

    FloorWebUrlFunctionRegister() {
        try {
            IFunctionRegisterManager manager = (IFunctionRegisterManager) Class.forName(MANAGER)
                    .getDeclaredConstructor().newInstance();
            manager.onBind(functions);
        } catch (Exception e) {
            Log.w(TAG, "no web functions: " + e);
        }
    }

    void registerFunction(BridgeWebView web, Context context) {
        for (IFunction function : functions) {
            if (context instanceof Activity) {
                function.onActivityAttach((Activity) context);
            }
            function.registerFunction(web, context);
        }
    }
}
