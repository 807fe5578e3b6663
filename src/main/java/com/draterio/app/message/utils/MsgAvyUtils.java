package com.draterio.app.message.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message screens opened on the way to a chat (friend list, friend search); they are closed
 * together once the chat opens, so back does not return to them.
 */
public class MsgAvyUtils {

    private static MsgAvyUtils sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized MsgAvyUtils getInstance() {
        if (sInstance == null) {
            sInstance = new MsgAvyUtils();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void finishActivities() {
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
