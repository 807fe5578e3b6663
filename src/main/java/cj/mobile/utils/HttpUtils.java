/*
 * Sends the SDK's requests to its ad server through one OkHttp client. Each body is a JSON object
 * built from baseParams, then the current Common.userId, then the call's own params, so a later
 * key replaces an earlier one with the same name. httpPost and httpGet go out at once and answer
 * their HttpCallback on OkHttp's thread. Event reports, supply reports and video deletions are
 * offered to Common.reportQueue instead; they are sent one at a time, in order, as the report
 * thread takes them.
 */
package cj.mobile.utils;

import android.content.Context;
import android.os.Build;

import cj.mobile.CJMobileAd;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The SDK's requests to its ad server (address: HttpCommon). Loads and content go out at once and
 * answer through an HttpCallback; event reports are queued for the report thread
 * (Common.ThreadFallsStart) and nobody waits for them.
 */
public class HttpUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One shared client for every request. A server that never answers ends in onError after 3 s
     * without a connection or 5 s without data.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    /** The device and app fields every request carries; filled by httpTaskInit. */
    public static final Map<String, Object> baseParams = new HashMap<>();

    /**
     * Copies Common.appKey and the device fields as they are at call time, so the values must
     * already be set. The lock keeps body() from reading a half-filled map.
     */
    public static void httpTaskInit(Context context) {
        synchronized (baseParams) {
            baseParams.put("appKey", Common.appKey);
            baseParams.put("sdkVersion", CJMobileAd.getSdkVersion());
            baseParams.put("packageName", context.getPackageName());
            baseParams.put("os", "android");
            baseParams.put("osVersion", Build.VERSION.RELEASE);
            baseParams.put("model", Build.MODEL);
            baseParams.put("deviceId", PhoneUtils.getDeviceId(context));
            baseParams.put("sim", Utils.isSimCard ? 1 : 0);
        }
    }

    /**
     * Built fresh for each request. Because JSONObject.put replaces a key, a param such as the
     * "appKey" that AdWaterfall.load sends wins over the base field.
     */
    private static String body(Map<String, Object> params) {
        JSONObject object = new JSONObject();
        try {
            synchronized (baseParams) {
                for (Map.Entry<String, Object> e : baseParams.entrySet()) {
                    object.put(e.getKey(), e.getValue());
                }
            }
            object.put("userId", Common.userId);
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    object.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception ignored) {
        }
        return object.toString();
    }

    /**
     * Each outcome reaches the callback once. A network failure calls onError; an HTTP status
     * outside 2xx, say 500, becomes IOException("http 500") and also calls onError; otherwise the
     * body text, or "" when there is none, goes to onSuccess. A null callback drops the answer.
     */
    private static void enqueue(Request request, final HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("http " + response.code());
                    }
                    String text = response.body() == null ? "" : response.body().string();
                    if (callback != null) {
                        callback.onSuccess(text);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                } finally {
                    // Closing in finally releases the connection on every path, including a
                    // non-2xx status.
                    response.close();
                }
            }
        });
    }

    /** POSTs params (with the base fields) as JSON to a server path or URL. */
    public static void httpPost(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        // Unlike the queued reports, these requests carry the install token header.
        Request request = new Request.Builder()
                .url(HttpCommon.url(url))
                .header("token", tokenOrEmpty())
                .post(RequestBody.create(body(params), JSON))
                .build();
        enqueue(request, callback);
    }

    public static void httpGet(String url, HttpCallback callback) {
        Request request = new Request.Builder().url(HttpCommon.url(url)).get().build();
        enqueue(request, callback);
    }

    /**
     * Before CJMobileAd.context is set, an empty token is sent instead of reading stored
     * preferences without a context.
     */
    private static String tokenOrEmpty() {
        return CJMobileAd.context == null ? "" : Common.getTOKEN();
    }

    /** Queues one event report for the report thread. */
    private static void report(final Map<String, Object> params) {
        // The queue is unbounded, so offer never blocks the calling thread.
        Common.reportQueue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder()
                            .url(HttpCommon.url(HttpCommon.Http_task))
                            .post(RequestBody.create(body(params), JSON))
                            .build();
                    // execute() blocks the report thread until the reply arrives, which keeps
                    // reports in queue order. Only IOException is handled here; any other
                    // exception falls to the report thread's own catch.
                    client.newCall(request).execute().close();
                } catch (IOException e) {
                    LogUtils.logV("task-error", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * The fields every task report shares; the type tells the server which event it is.
     */
    private static Map<String, Object> task(String type, String plat, String posId, String requestId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("plat", plat);
        map.put("posId", posId);
        map.put("requestId", requestId);
        return map;
    }

    public static void httpTaskRequest(String plat, String posId, String requestId) {
        report(task("request", plat, posId, requestId));
    }

    public static void httpTaskError(String plat, String posId, String requestId, String error) {
        Map<String, Object> map = task("error", plat, posId, requestId);
        map.put("error", error);
        report(map);
    }

    /**
     * Numeric network codes are sent as strings, so 40020 becomes "40020".
     */
    public static void httpTaskError(String plat, String posId, String requestId, int errorCode) {
        httpTaskError(plat, posId, requestId, String.valueOf(errorCode));
    }

    public static void httpTaskSuccess(String plat, int priceCpm, int deduct, String posId, String requestId, String imageUrl, String title) {
        // The price and deduct sent here are the ones the filled step carried.
        Map<String, Object> map = task("success", plat, posId, requestId);
        map.put("price", priceCpm);
        map.put("deduct", deduct);
        map.put("imageUrl", imageUrl);
        map.put("title", title);
        report(map);
    }

    public static void httpTaskShow(Context context, String cjPosId, String plat, String posId, int priceCpm, int deduct, String userId, String requestId, String title, String imageUrl, String desc) {
        // The userId argument travels as "showUserId", apart from the body's "userId", which
        // always comes from Common.userId.
        Map<String, Object> map = task("show", plat, posId, requestId);
        map.put("advId", cjPosId);
        map.put("price", priceCpm);
        map.put("deduct", deduct);
        map.put("showUserId", userId);
        map.put("title", title);
        map.put("imageUrl", imageUrl);
        map.put("desc", desc);
        report(map);
    }

    public static void httpTaskShowError(Context context, String cjPosId, String plat, String posId, String userId, String requestId, String error) {
        Map<String, Object> map = task("showError", plat, posId, requestId);
        map.put("advId", cjPosId);
        map.put("showUserId", userId);
        map.put("error", error);
        report(map);
    }

    public static void httpTaskClick(Context context, String cjPosId, String plat, String posId, int priceCpm, int deduct, String userId, String requestId) {
        Map<String, Object> map = task("click", plat, posId, requestId);
        map.put("advId", cjPosId);
        map.put("price", priceCpm);
        map.put("deduct", deduct);
        map.put("showUserId", userId);
        report(map);
    }

    /** The SDK's own ad reports (show, click) go to their own paths. */
    public static void httpSupTask(Context context, final String url, final Map<String, Object> params) {
        // Queued like the task reports, but posted to the path given by the caller.
        Common.reportQueue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder()
                            .url(HttpCommon.url(url))
                            .post(RequestBody.create(body(params), JSON))
                            .build();
                    client.newCall(request).execute().close();
                } catch (IOException e) {
                    LogUtils.logV("sup-task-error", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Tells the server a video that would not play, so it is not served again. */
    public static void httpDelVideoUrl(String id) {
        // Travels through the supply report queue to the ShortVideoDel path.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        httpSupTask(null, HttpCommon.ShortVideoDel, map);
    }

    /**
     * The server-side reward notice for a watched reward video: time in seconds and the MD5 sign
     * the server checks (cjPosId + requestId + time + userId + secret).
     */
    public void httpRewardService(Context context, long time, String cjPosId, String userId, String extend, String requestId, String sign) {
        // The sign is made by the caller; it is only passed on here.
        Map<String, Object> map = new HashMap<>();
        map.put("advId", cjPosId);
        map.put("rewardUserId", userId);
        map.put("extend", extend);
        map.put("requestId", requestId);
        map.put("timestamp", time);
        map.put("sign", sign);
        // Posted at once instead of queued, so the reward notice does not wait behind pending
        // reports. With a null callback, the server's reply is not read.
        httpPost(context, HttpCommon.Http_reward, map, null);
    }
}
