/*
 * Reports app start, custom events and page start and end to the "umengapp" component through the
 * CC bus. Each method builds one action and fires it with callAsync, so nothing is returned and no
 * result is waited for. Page start and end calls use the same page name to pair up. Empty names
 * are dropped in both, so skipped starts have no matching end.
 */
package com.draterio.app.lib.widget.util.ky;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具类
 */
public class LwUMPushUtil {

    /**
     * 启动统计
     */
    public static void onAppStart(Context context){
        CC.obtainBuilder("umengapp")
                .setContext(context)
                .setActionName("umengOnAppStart")
                .build()
                .callAsync();
    }

    /**
     * 撒点 单独一个title的key
     */
    public static void onUmengEventTitle(Context context, String key, String value){
        // For example, a key of "share" with a value of "Home" sends the map {"title":"Home"}. A
        // null or empty value sends a null map, not an empty one.
        if(!TextUtils.isEmpty(value)) {
            Map<String, Object> eventParam = new HashMap<>();
            eventParam.put("title", value);
            onUmengEvent(context, key, eventParam);
        }else{
            onUmengEvent(context, key, null);
        }
    }

    /**
     * 撒点 自定义key value值
     */
    public static void onUmengEvent(Context context, String eventId, Map<String, Object> eventParam){
        // eventParam may be null, as onUmengEventTitle passes it through unchanged.
        CC.obtainBuilder("umengapp")
                .setContext(context)
                .setActionName("umengOnEventObject")
                .addParam("eventId", eventId)
                .addParam("eventParam", eventParam)
                .build()
                .callAsync();
    }

    public static void onResumePageStart(Context context, String pageName) {
        // An empty or null page name is not reported.
        if(TextUtils.isEmpty(pageName)){
            return;
        }
        CC.obtainBuilder("umengapp")
                .setContext(context)
                .setActionName("umengOnPageStart")
                .addParam("pageName", pageName)
                .build()
                .callAsync();
    }

    public static void onPausePageEnd(Context context, String pageName) {
        if(TextUtils.isEmpty(pageName)){
            return;
        }
        CC.obtainBuilder("umengapp")
                .setContext(context)
                .setActionName("umengOnPageEnd")
                .addParam("pageName", pageName)
                .build()
                .callAsync();
    }
}
