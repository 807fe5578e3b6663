/*
 * Adds a debug-tool entry, labelled with the dev_config string and the launcher icon, that opens
 * DevActivity when tapped.
 */
package com.draterio.app.member.kit;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.draterio.app.member.R;
import com.draterio.app.member.activity.DevActivity;

/**
 * 打开开发配置页面的 Kit
 */
public class DevKit extends AbstractKit {

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getName() {
        return R.string.dev_config;
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public void onClick(Context context) {
        Intent i = new Intent(context, DevActivity.class);
        // The Context passed in need not be an Activity, and starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    @Override
    public void onAppInit(Context context) {

    }
}
