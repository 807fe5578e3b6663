/*
 * Turns component calls into OkHttp requests. onCall reads the call's data, headers, url and retry
 * count, builds a GET with query parameters or a POST form, copies the headers and queues the
 * request on one shared client. A Reply then answers the same call id from OkHttp's callback,
 * sending the request again on connection failure while retries remain. Any parameter or url
 * problem is answered at once as an error result.
 */
package com.draterio.app.lib.network;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.cnetwork.NetworkIntercepter;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answers "network": "post" and "get" send the form data to the url with the headers, trying
 * "retry" more times when the connection fails, and answer the reply body under "result"; "empty"
 * answers the reply a login-only method gets without a token.
 */
public class NetworkComponent implements IComponent {

    /**
     * Sent as a success with this JSON as its text, so callers find the error code inside the
     * reply body.
     */
    private static final String NO_TOKEN_RESULT = "{\"code\":-40096,\"message\":\"参数accessToken未传\",\"full_message\":null}";
    /**
     * One client for all calls, with the interceptor applied to every request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new NetworkIntercepter()).build();

    @Override public String getName() {
        return "network";
    }

    @Override public boolean onCall(CC cc) {
        // Returning false tells the framework the result was already sent; the true at 411 means
        // Reply sends it later.
        if ("empty".equals(cc.getActionName())) {
            CC.sendCCResult(cc.getCallId(), CCResult.success("result", NO_TOKEN_RESULT));
            return false;
        }
        try {
            JSONObject data = (JSONObject) cc.getParamItem("data");
            // A missing or wrongly typed data, headers or url parameter throws here and lands in
            // the catch below.
            JSONObject headers = new JSONObject((String) cc.getParamItem("headers"));
            String url = (String) cc.getParamItem("url");
            // Any action other than GET, including "post", sends a POST form.
            boolean get = NetworkHelper.HTTP_GET.equals(cc.getActionName());
            // HttpUrl.get rejects a malformed url with an exception, so POST urls are checked here
            // too.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (get) {
                    query.addQueryParameter(key, data.getString(key));
                } else {
                    form.add(key, data.getString(key));
                }
            }
            Request.Builder request = get ? new Request.Builder().url(query.build())
                    : new Request.Builder().url(url).post(form.build());
            for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // header replaces any earlier value with the same name.
                request.header(key, headers.getString(key));
            }
            // A missing retry count fails unboxing before enqueue runs, so nothing is sent and the
            // catch answers with an error.
            CLIENT.newCall(request.build()).enqueue(new Reply(cc.getCallId(), (Integer) cc.getParamItem("retry")));
            return true;
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null".
            CC.sendCCResult(cc.getCallId(), CCResult.error(String.valueOf(e.getMessage())));
            return false;
        }
    }

    /**
     * Answers the call with the reply body, or with an error for a failed status; a failed
     * connection is tried again while retries are left.
     */
    private static class Reply implements Callback {
        private final String callId;
        /**
         * Counts down across attempts, since the same Reply is queued again on each retry.
         */
        private int retry;

        Reply(String callId, int retry) {
            this.callId = callId;
            this.retry = retry;
        }

        @Override public void onFailure(Call call, IOException e) {
            // With retry 2, the first two failures resend and the third sends the error: three
            // attempts in all.
            if (retry-- > 0) {
                // An OkHttp Call can run only once, so a clone is queued.
                call.clone().enqueue(this);
            } else {
                CC.sendCCResult(callId, CCResult.error(String.valueOf(e.getMessage())));
            }
        }

        @Override public void onResponse(Call call, Response response) {
            // Try-with-resources closes the response and its body on every path.
            try (Response reply = response) {
                if (!reply.isSuccessful()) {
                    // A non-2xx status, such as "404 Not Found", is answered at once and not
                    // retried.
                    CC.sendCCResult(callId, CCResult.error(reply.code() + " " + reply.message()));
                } else {
                    CC.sendCCResult(callId, CCResult.success("result", reply.body().string()));
                }
            } catch (IOException e) {
                // A body read failure counts as a connection failure, so it can resend the whole
                // request.
                onFailure(call, e);
            }
        }
    }
}
