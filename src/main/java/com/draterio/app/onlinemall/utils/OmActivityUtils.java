/*
 * An eager singleton that holds at most one Activity. finishActivities finishes that Activity and
 * empties the list.
 */
package com.draterio.app.onlinemall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class OmActivityUtils {

    private static OmActivityUtils mActivityManagerUtils = new OmActivityUtils();
    private List<Activity> activities;

    public static OmActivityUtils getInstance(){
        return mActivityManagerUtils;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        // Clearing before adding means each call replaces the previously tracked Activity instead
        // of accumulating them.
        activities.clear();
        activities.add(activity);
    }

    public void finishActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }
}
