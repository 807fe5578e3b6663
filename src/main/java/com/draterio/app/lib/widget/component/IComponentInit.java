/*
 * Contract for a module initializer that receives the Application to set itself up.
 */
package com.draterio.app.lib.widget.component;

import android.app.Application;

/**
 * 不同业务模块子组件的业务初始化类必须实现这个接口，并在ComponentManager中注册
 */
public interface IComponentInit {
    void onInit(Application application);
}
