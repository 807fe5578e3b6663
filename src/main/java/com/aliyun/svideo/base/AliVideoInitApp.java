/*
 * Hooks into component start-up: onInit logs once, then has the QupaiHttpFinal singleton set up
 * its OkHttp-based HTTP layer for the given application.
 */
package com.aliyun.svideo.base;

import android.app.Application;
import android.util.Log;

import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.draterio.app.lib.widget.component.IComponentInit;

public class AliVideoInitApp implements IComponentInit {
    @Override
    public void onInit(Application application) {
        Log.e("svideo", "initOkHttpFinal");
        QupaiHttpFinal.getInstance().initOkHttpFinal();
    }
}
