/*
 * Writes one request log row into the request_info table on a worker thread. run derives a row id
 * from the URL, the current time and the content. Then, while holding the RequestDatabase
 * instance's monitor, it checks the row count, trims at 1000 or more rows, and inserts the row.
 * Database failures are swallowed, so the caller learns nothing about the outcome.
 */
package cj.mobile.adky.adx;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.RequestDatabase;
import cj.mobile.adky.util.SignUtil;

/** 单条请求入库任务（由 TaskExecutor 调度执行）。 */
public final class RequestLogTask implements Runnable {

    public final RequestRecorder owner;
    public final int requestType;
    public final String url;
    public final String header;
    public final String content;
    public final String extra;

    public RequestLogTask(RequestRecorder owner, int requestType, String url,
                          String header, String content, String extra) {
        this.owner = owner;
        this.requestType = requestType;
        this.url = url;
        this.header = header;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public void run() {
        String reqHead = header;
        String reqUrl = url;
        String reqExtra = extra;
        int reqType = requestType;
        String content2 = content;

        long timeNow = System.currentTimeMillis();
        // A null content adds nothing, so null and empty content for the same URL in the same
        // millisecond build the same id source.
        String idSource = url + timeNow + (content == null ? "" : content);
        String id = SignUtil.hash(idSource);
        Context context = AppContextHolder.getInstance().getContext();

        StringBuilder sb = new StringBuilder();
        sb.append(reqUrl).append("--extra: ").append(reqExtra).append("--requestType: ")
                .append(reqType).append("--content:").append(content2);

        RequestDatabase requestDatabase = RequestDatabase.getInstance(DbHelperFactory.get(context));
        // Locking on the shared database instance keeps the count check and the insert together
        // relative to other code that locks the same object.
        synchronized (requestDatabase) {
            if (requestDatabase.getWritable() == null) {
                // Without a writable database the row is dropped silently.
                return;
            }
            Cursor cursor = null;
            try {
                cursor = requestDatabase.getReadable().query("request_info", null, null, null, null, null, null);
                // The threshold is checked before inserting, so with 999 rows present this insert
                // makes 1000 and the next task trims first.
                if (cursor.getCount() >= 1000) {
                    requestDatabase.trim();
                }
            } catch (Exception e) {
                // 记录数检查失败时仍继续入库
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                        // ignore
                    }
                }
            }
            try {
                ContentValues insertValue = new ContentValues();
                insertValue.put("id", id);
                insertValue.put("req_type", reqType);
                insertValue.put("req_url", reqUrl);
                insertValue.put("req_head", reqHead);
                insertValue.put("req_content", content2);
                insertValue.put("time", timeNow);
                insertValue.put("extra", reqExtra);
                // Any exception from building or inserting the row is swallowed and the log entry
                // is lost.
                requestDatabase.getWritable().insert("request_info", null, insertValue);
            } catch (Exception ignored) {
                // ignore
            }
        }
    }
}
