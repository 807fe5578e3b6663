/*
 * Sends logData as a local broadcast whose action and extra key both come from actionPrefix, e.g.
 * prefix "p" gives action "p_log_agent" and extra key "p_log_agent_data".
 */
package cj.mobile.adky.adx;

import android.content.Context;
import android.content.Intent;

import cj.mobile.adky.broadcast.LocalBroadcaster;
import cj.mobile.adky.lang.StringUtils;

/**
 * 日志广播任务
 * 日志广播任务，负责日志信息的广播分发
 */
public final class LogBroadcastTask implements Runnable {
    public final String actionPrefix;
    public final String logData;
    public final Context context;

    public LogBroadcastTask(Context context, String actionPrefix, String logData) {
        this.actionPrefix = actionPrefix;
        this.logData = logData;
        this.context = context;
    }

    /**
     * A receiver has to use the same prefix to match both the action and the extra key.
     */
    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction(this.actionPrefix + "_log_agent");
        intent.putExtra(StringUtils.concat(new StringBuilder(), this.actionPrefix, "_log_agent_data"), this.logData);
        intent.addFlags(8);
        LocalBroadcaster.getInstance(this.context).sendBroadcast(intent);

    }

}
