/*
 * Component init step that starts push, turns off SDK logging, enables event recording from more
 * than one process, and sets automatic page collection.
 */
package com.draterio.app.push;

import android.app.Application;

import com.draterio.app.lib.widget.component.IComponentInit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化组件
 */
public class UnionPushInitApp implements IComponentInit {
    @Override
    public void onInit( Application application) {
        UPushInit.initPush( application);
        UMConfigure.setLogEnabled(false);

        UMConfigure.setProcessEvent(true);//支持多进程打点


        /**
         * 设置页面收集模式：自动采集
         */
        MobclickAgent.setPageCollectionMode( MobclickAgent.PageMode.AUTO );
    }
}
