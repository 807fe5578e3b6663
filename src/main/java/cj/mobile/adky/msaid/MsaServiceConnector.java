/*
 * Starts an asynchronous OAID lookup. It initializes through MsaInit, binds the remote ID service,
 * and leaves the result to MsaServiceConnection. Every failure after the context check passes
 * through ForwardingCallback, so it is both forwarded and reported.
 */
package cj.mobile.adky.msaid;

import android.content.Context;
import android.content.Intent;

import cj.mobile.adky.callback.ResultCallback;

import java.util.Objects;

public final class MsaServiceConnector {

    public final String tag = MsaServiceConnector.class.getSimpleName();

    public final void connect(Context context, ResultCallback resultCallback) {

        // A null context sends a failure and returns before anything else runs.
        if (context == null) {
            if (resultCallback != null) {
                resultCallback.onFailure("context is null");
            }
            return;
        }

        // Created before init so that init and bind failures are reported as well as forwarded.
        ForwardingCallback forwardingCallback = new ForwardingCallback(this, resultCallback);

        try {
            MsaInit.init(context);
        } catch (Exception e) {
            forwardingCallback.onFailure(e.getMessage());
            // An init failure stops here, before any binding is attempted.
            return;
        }

        //初始化参数
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());

        MsaIdReader msaIdReader = new MsaIdReader();

        //连接远程服务
        MsaServiceConnection connection = new MsaServiceConnection(context, forwardingCallback, msaIdReader);
        try {
            // A false return from bindService becomes an exception, so the catch below sends one
            // failure; success arrives later through the connection.
            if (!connection.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new RuntimeException("Service binding failed");
            }
            Objects.toString(intent);
        } catch (Exception e) {
            connection.callback.onFailure(e.getMessage());
        }
    }

}
