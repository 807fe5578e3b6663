/*
 * Wraps CountDownTimer so that only one countdown runs at a time: starting a new one cancels the
 * running one. Progress goes either to a listener callback or to a TextView filled with a "%d"
 * format. isRunning is set on start and cleared on finish or cancel. The static helpers turn
 * milliseconds into "mm:ss" or two-digit second strings.
 */
package com.draterio.app.member.kit;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownKit {

    private CountDownTimer timer;
    private TextView textView;
    private boolean isRunning;
    private OnCountdownListener listener;

    /**
     * The timer's callbacks capture the listener parameter, not the field, which cancelCountdown
     * clears.
     */
    public void startCountdown(long totalTimeMillis, long intervalMillis, OnCountdownListener listener) {
        if (isRunning) {
            cancelCountdown();
        }

        this.listener = listener;
        this.isRunning = true;

        timer = new CountDownTimer(totalTimeMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds truncate, so 4999 ms left gives 4.
                int seconds = (int) (millisUntilFinished / 1000);
                if (listener != null) {
                    listener.onTick(millisUntilFinished, seconds);
                }
            }

            @Override
            public void onFinish() {
                isRunning = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };

        timer.start();
    }

    public void startCountdownWithText(long totalTimeMillis, long intervalMillis, 
                                      TextView textView, String format) {
        if (isRunning) {
            cancelCountdown();
        }

        this.textView = textView;
        this.isRunning = true;

        // The callbacks capture textView and format directly, so a later cancel cannot null them
        // out from under this timer.
        timer = new CountDownTimer(totalTimeMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                if (textView != null && format != null) {
                    textView.setText(String.format(format, seconds));
                }
            }

            @Override
            public void onFinish() {
                isRunning = false;
                if (textView != null && format != null) {
                    // On finish, the text becomes whatever follows "%d" with every "后" removed.
                    // For example, format "%dX" ends showing "X". A format without "%d" leaves the
                    // last tick text in place.
                    int index = format.indexOf("%d");
                    if (index != -1) {
                        String text = format.substring(index + 2);
                        textView.setText(text.replace("后", ""));
                    }
                }
            }
        };

        timer.start();
    }

    /**
     * A 5-second countdown with ticks every second.
     */
    public void startStandardCountdown(TextView textView, String format) {
        startCountdownWithText(5000, 1000, textView, format);
    }

    /**
     * Safe to call when nothing is running. It also drops the stored listener and TextView.
     */
    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunning = false;
        listener = null;
        textView = null;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * For example, 125000 ms gives 125 s, which is 2 min 5 s and prints as "02:05". Sub-second
     * remainders are dropped.
     */
    public static String formatTime(long timeInMillis) {
        int seconds = (int) (timeInMillis / 1000);
        int minutes = seconds / 60;
        int secs = seconds % 60;
        return String.format("%02d:%02d", minutes, secs);
    }

    /**
     * Pads to at least two digits, so 7000 ms gives "07" and 125000 ms gives "125".
     */
    public static String formatSeconds(long timeInMillis) {
        int seconds = (int) (timeInMillis / 1000);
        return String.format("%02d", seconds);
    }

    public interface OnCountdownListener {
        void onTick(long millisUntilFinished, int seconds);
        void onFinish();
    }
}
