/*
 * Overrides RequestBatcher.dispatch to upload a batch of AdEventParams directly, without writing
 * them to the log file. Each event becomes its JSON string, and the channel follows the config:
 * LogRequest for any logSendType other than 1 or when no config is loaded, and ResultData with
 * mode 1 and the configured target for type 1.
 */
package cj.mobile.adky.adx;

import android.content.Context;

import java.util.ArrayList;

import cj.mobile.adky.bean.AppConfig;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.event.AdEventParams;
import cj.mobile.adky.report.ResultCallback;
import cj.mobile.adky.report.ResultData;
import cj.mobile.adky.request2.LogRequest;

public final class LogUploader extends RequestBatcher {
    public static volatile LogUploader instance;

    public LogUploader(Context appContext) {
        super(appContext);
    }

    // 将待发送日志列表序列化为字符串，根据配置的发送方式发送
    @Override
    public final void dispatch(ArrayList batch) {
        ArrayList<String> payload = new ArrayList<>();
        // Every element must be an AdEventParams, since the raw list is cast when iterated.
        for (AdEventParams item : (ArrayList<AdEventParams>) batch) {
            payload.add(item.toJson().toString());
        }

        AppConfig cfg = ConfigManager.getInstance().getBean();
        if (cfg != null) {
            if (cfg.logSendType != 1) {
                LogRequest sender = new LogRequest(cfg.logSendType, payload);
                sender.direct = true;
                // All three direct sends pass a null callback, unlike LogManager, which passes its
                // own listeners.
                sender.send(0, null);
            } else {
                ResultData resultData = new ResultData(payload);
                resultData.mode = 1;
                resultData.target = cfg.logSendTarget;
                resultData.direct = true;
                resultData.send((ResultCallback) null);
            }
        } else {
            LogRequest sender = new LogRequest(0, payload);
            sender.direct = true;
            sender.send(0, null);
        }
    }
}
