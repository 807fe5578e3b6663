/*
 * Keeps a static list of module initializers and hands that list out. The static block fills it in
 * a fixed order the first time the class is used.
 */
package com.draterio.app.lib.widget.component;

import com.aliyun.svideo.base.AliVideoInitApp;
import com.draterio.app.push.UnionPushInitApp;
import com.allevia.socialsdk.SocialInitApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一初始化不同业务模块的初始化内容
 */

public class ComponentManager {

    private static List<IComponentInit> APPLICATION = new ArrayList<IComponentInit>();

    /**
     * Null modules are skipped, and duplicates are kept in the list.
     */
    static void register(IComponentInit module) {
        if (module != null) {
            APPLICATION.add(module);
        }
    }

    /**
     * Returns the live list itself, so changes made by a caller affect every later reader.
     */
    public static List<IComponentInit> getApplication() {
        return APPLICATION;
    }

    static {
        // 短视频初始化内容
        register(new AliVideoInitApp());

        // 分享内容初始化
        register(new SocialInitApp());

        // 推送消息初始化
        register(new UnionPushInitApp());

    }
}
