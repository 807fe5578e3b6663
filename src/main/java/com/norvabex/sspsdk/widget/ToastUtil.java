/*
 * Shows a short custom-styled toast containing plain text. showToast hands the work to
 * TaskExecutor's shared instance and asks for a duration of 1000. showToastWithDuration builds a
 * fresh Toast on the application context, replaces its view with a padded, rounded TextView, and
 * places it 120dp above the centre. The toast it creates is kept in the shared static
 * currentToast. Any exception while building or showing the toast is swallowed, so a failure shows
 * nothing.
 */
package com.norvabex.sspsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cj.mobile.wm.appsdkdex.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.util.DisplayUtil;

/**
 * @description: toast 工具类
 *
 */
public class ToastUtil {

    public static Toast currentToast;

    public static void showToast(Context context, String content) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                showToastWithDuration(context, content, 1000);
            }
        });
    }

    public static void showToastWithDuration(Context context, String content, int duration) {
        try {
            Context appContext = context.getApplicationContext();;
            // When no application context is available, the toast from the previous call is kept
            // instead of making a new one.
            if (appContext == null) {
                currentToast = currentToast;
            } else {
                currentToast = Toast.makeText(appContext.getApplicationContext(), "", Toast.LENGTH_LONG);
            }

            if (currentToast != null) {
                currentToast.setDuration(duration);

                TextView textView = new TextView(appContext);
                textView.setText(content);
                // The padding is 10dp on the sides and half of that, rounded down after conversion
                // to pixels, on the top and bottom. For example, 25px gives 12px vertically.
                int padding10 = DisplayUtil.dpToPx(appContext, 10.0F);
                textView.setPadding(padding10, padding10/2, padding10, padding10/2);
                textView.setBackground(appContext.getDrawable(R.drawable.qy_bg_toast));
                textView.setTextColor(ContextCompat.getColor(appContext, R.color.qy_text_color_white_95alpha));
                currentToast.setView(textView);

                currentToast.setGravity(Gravity.CENTER, 0, -DisplayUtil.dpToPx(appContext, 120.0F));
                currentToast.show();
                // Passes the shown toast to the GrowingIO agent as well.
                VdsAgent.showToast(currentToast);
            }
        }catch (Exception e){
            e.getMessage();
        }

    }
}
