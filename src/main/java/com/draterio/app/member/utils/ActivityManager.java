/*
 * A static registry of soft references to open activities, so that every tracked activity still
 * reachable can be finished at once. Callers wrap and add the references themselves, remove an
 * activity by identity when it goes away, and call finishAll to close whatever is left.
 */
package com.draterio.app.member.utils;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 关闭所有Activity
 */
public class ActivityManager {
    public static List<SoftReference<Activity>> mActivites = new ArrayList<SoftReference<Activity>>();

    // 添加Activity
    public static void addActivity(SoftReference<Activity> activity) {
        mActivites.add(activity);
    }

    // 移除Activity（列表保存的是引用，需按引用的目标比较）
    public static void removeActivity(Activity activity){
        // The loop walks backwards so that removing an entry does not shift the next unchecked
        // index. Every reference to the same activity is removed, and passing null also drops
        // cleared references.
        for (int i = mActivites.size() - 1; i >= 0; i--) {
            SoftReference<Activity> reference = mActivites.get(i);
            if (reference != null && reference.get() == activity) {
                mActivites.remove(i);
            }
        }
    }

    // 遍历所有Activity并finish
    public static void finishAll() {
        for (int i = 0; i < mActivites.size(); i++) {
            // Cleared references return null and are skipped, and finishAll leaves every entry in
            // the list.
            Activity activity = mActivites.get(i).get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
