/*
 * Wraps Android CountDownTimer behind start and cancel so that only one underlying timer is driven
 * at a time. start stops a running timer before creating a new CountDownTimerAdapter that counts
 * down the given remaining time. The adapter keeps remainingMillis current and calls the abstract
 * onTick and onFinished. cancel, whether called directly or on finish, marks the timer finished
 * and resets remainingMillis to totalMillis.
 */
package cj.mobile.adky.ui;

import android.util.Log;

/**
 * 倒计时控制类，避免重复启动。
 */
public abstract class CountDownTimerExt {
    /**
     * 总的时长
     */
    public final long totalMillis;
    /**
     * 剩余多少毫秒
     */
    public long remainingMillis;
    /**
     * 间隔毫秒数
     */
    public long tickInterval = 500;
    /**
     * 是否处于结束状态
     */
    public boolean finished = true;

    /**
     * 内部采用系统实现的CountDownTimer类进行实际的倒计时操作
     */
    public CountDownTimerAdapter timer;

    public CountDownTimerExt(long totalMillis) {
        this.totalMillis = totalMillis;
        // The remaining time starts equal to the total, the same value that cancel restores.
        this.remainingMillis = totalMillis;
    }

    /**
     * 启动或者重新启动
     *
     * @param remainingMillis 剩余毫秒数
     * @param interval 间隔
     */
    public final synchronized void start(long remainingMillis, long interval) {
        // 记录剩余时间
        this.remainingMillis = remainingMillis;
        // 间隔
        this.tickInterval = interval;
        // 检查输入参数
        if (totalMillis <= 0 || interval <= 0) {
            // 打印日志
            Log.d("CountDownTimerExt", "invalid parameter");
        } else {
            // 必须先停止，才能启动。
            if (!finished) {
                // For example, calling start(3000, 500) while running first stops the old timer.
                // Without restoring the value afterwards, the new timer would run for totalMillis
                // instead of 3000.
                cancel();
                // cancel恢复了总时长，重新记录剩余时间
                this.remainingMillis = remainingMillis;
            }
            // 确认已停止
            if (finished) {
                // 创建
                timer = new CountDownTimerAdapter(this, this.remainingMillis, tickInterval);
                // 启动
                try {
                    // finished becomes false even if timer.start throws.
                    timer.start();
                } catch (Throwable ignored) {

                }
                // 标记状态
                finished = false;
            } else {
                // 忽略
                Log.d("CountDownTimerExt", "ignore start");
            }
        }
    }

    /**
     * 停止
     */
    public final void cancel() {
        // 取消
        try {
            // Before the first valid start, timer is null. The resulting exception is swallowed,
            // and the flags are still reset.
            timer.cancel();
        } catch (Throwable ignored) {

        }
        // 标志
        finished = true;
        // 剩余时间恢复为总时长
        remainingMillis = totalMillis;
    }

    /**
     * 倒计时完成
     */
    public abstract void onFinished();

    /**
     * 每次间隔回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    public abstract void onTick(long millisUntilFinished);

}
