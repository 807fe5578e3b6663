/*
 * Stores request logs through RequestLogTask and replays them later. resendPending loads every
 * stored record, deletes those older than seven days, and resends the rest. Each resent record
 * gets a RecordSyncCallback or RecordSyncListener that deletes it on success. pendingCount tracks
 * records still awaiting an outcome and blocks a second round while any are outstanding.
 */
package cj.mobile.adky.adx;

import cj.mobile.adky.api.ApiRequest;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.RequestDatabase;
import cj.mobile.adky.entity.RequestRecord;
import cj.mobile.adky.request2.CachedRequest;
import cj.mobile.adky.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 请求记录入库与补发。
 * 把请求记录到本地数据库，并可批量补发已记录的请求。
 */
public final class RequestRecorder {

    public final String TAG = RequestRecorder.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile RequestRecorder instance;

    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public static RequestRecorder getInstance() {
        if (instance == null) {
            synchronized (RequestRecorder.class) {
                if (instance == null) {
                    instance = new RequestRecorder();
                }
            }
        }
        return instance;
    }

    /** 补发本地记录的请求；超过 7 天的记录直接删除。 */
    public synchronized void resendPending() {
        if (pendingCount.get() > 0) {
            return;
        }
        RequestDatabase database = RequestDatabase.getInstance(DbHelperFactory.get(AppContextHolder.getInstance().getContext()));
        ArrayList<RequestRecord> records = database.queryAll();
        if (records == null || records.size() <= 0) {
            return;
        }
        // Set before any send so callbacks that finish early decrement from the full count.
        // Expired records lower it here, and sent records rely on their callbacks to lower it.
        pendingCount.set(records.size());

        pendingCount.get();

        for (RequestRecord record : records) {
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms.
            if (System.currentTimeMillis() - record.time >= 7 * 24 * 60 * 60 * 1000L) {
                pendingCount.decrementAndGet();
                RequestDatabase.getInstance(DbHelperFactory.get(AppContextHolder.getInstance().getContext())).delete(record);
                continue;
            }
            int businessType = 1000;
            try {
                // optInt yields 0 when the key is absent, so only a parse failure keeps 1000; a
                // value of 1001 passes false to CachedRequest.
                businessType = new JSONObject(record.extra).optInt("business_type");
            } catch (Throwable e) {
                // 解析失败时保留默认值
            }
            if (record.requestType == 3) {
                new ApiRequest(record.content, businessType).send(new RecordSyncCallback(this, record));
            } else {
                new CachedRequest(record, businessType != 1001).send(0, new RecordSyncListener(this, record));
            }
        }
    }

    /** 入库请求日志（异步执行）。 */
    public void saveRequest(int requestType, String url, String header, String content, String extra) {
        TaskExecutor.getInstance().execute(new RequestLogTask(this, requestType, url, header, content, extra), 0L, 16);
    }
}
