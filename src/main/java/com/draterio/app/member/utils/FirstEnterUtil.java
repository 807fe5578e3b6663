/*
 * Keeps one lazily created instance that caches a string flag stored through SharedPreferenceUtil
 * under the names app_enter and is_frist_enter. The constructor tries to read the flag using the
 * current Application, obtained by reflection. getIsFirst reads it again with the default "true"
 * whenever the cache is empty, and setIsFirst writes both the cache and storage.
 */
package com.draterio.app.member.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.util.SharedPreferenceUtil;

public class FirstEnterUtil {

    private String isFirst;

    public static FirstEnterUtil getInstance() {
        return SpLabelHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it; class
     * initialisation guarantees it is created only once.
     */
    private static class SpLabelHolder {
        private final static FirstEnterUtil INSTANCE = new FirstEnterUtil();
    }

    private FirstEnterUtil() {
        //静态初始化赋值
        try {
            // Any failure in the reflective lookup or the read is caught and logged, which leaves
            // isFirst null so that getIsFirst reads the value later.
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            String tempFirst = SharedPreferenceUtil.getStringValueFromSP(application,"app_enter","is_frist_enter",null);
            if(!TextUtils.isEmpty(tempFirst)){
                isFirst = tempFirst;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getIsFirst(Context context) {
        // A null or empty cache triggers a read, and a missing stored value yields "true".
        if(TextUtils.isEmpty(isFirst)){
            isFirst = SharedPreferenceUtil.getStringValueFromSP(context,"app_enter","is_frist_enter","true");
        }
        return isFirst;
    }

    public void setIsFirst(Context context,String isFirst) {
        this.isFirst = isFirst;
        SharedPreferenceUtil.setStringDataIntoSP(context,"app_enter","is_frist_enter",isFirst);
    }
}
