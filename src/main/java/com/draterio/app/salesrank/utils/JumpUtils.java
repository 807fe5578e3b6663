/*
 * Opens the sales-rank screen from any context, such as an activity, a service or the application.
 */
package com.draterio.app.salesrank.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draterio.app.salesrank.ui.activity.SalesRankActivity;

/**
 * Opens the screens of the sales-rank component.
 */
public class JumpUtils {

    public static void toSalesRank(Context context) {
        Intent intent = new Intent(context, SalesRankActivity.class);
        // A context that is not an activity has no task to start the screen in, so the screen gets
        // a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
