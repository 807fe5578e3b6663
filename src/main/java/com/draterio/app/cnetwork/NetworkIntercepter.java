/*
 * Passes each OkHttp request on through the chain, reads the whole response body into a string and
 * returns a copy of the response whose body is rebuilt from that string with the original media
 * type. Along the way it turns the request body into UTF-8 text and measures the call's elapsed
 * time. A helper splits long text into 3000-character pieces for Android's Log.
 */
package com.draterio.app.cnetwork;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class NetworkIntercepter implements Interceptor {

    private static final String TAG = "net_log";

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Read again in the finally block to get the elapsed milliseconds for the call.
        long startTime = System.currentTimeMillis();

        // Declared outside the try so the catch block can still return whatever response was
        // obtained.
        Response proceed = null;
        try {

            Request request = chain.request();
            request.url().toString();

            // Copies the body into a separate buffer, so the request passed to proceed below is
            // unchanged.
            getRequestBody(request);

            proceed = chain.proceed(request);

            ResponseBody responseBody = proceed.body();
            // string() loads the entire body into memory and closes the underlying stream; if
            // body() were null, the NullPointerException lands in the catch below.
            String rBody = responseBody.string();

            String.valueOf(proceed.code());
            // The media type is carried over so the rebuilt body keeps the original Content-Type.
            MediaType mediaType = proceed.body().contentType();
            // the body can only be read once, so it is rebuilt from the string
            return proceed.newBuilder().body(ResponseBody.create(mediaType, rBody)).build();
        } catch (RuntimeException e) {

            // An IOException (no connection, timeout) goes on to the caller; after an unchecked
            // exception this is null if proceed itself threw, otherwise the response whose body
            // may already have been consumed.
            return proceed;
        } finally {
            // Runs on success, after a caught RuntimeException, and when an IOException
            // propagates.
            String.valueOf(System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Logs text in chunks of at most 3000 characters, using Log.i when isInfo is true and Log.e
     * otherwise. For 7000 characters the pieces are [0,3000), [3000,6000) and [6000,7000); the
     * loop stops at i=3 because 9000 is not below 7000.
     */
    private void printLog(String text, boolean isInfo) {
        int maxLogSize = 3000;
        if (isInfo) {
            if (text.length() > maxLogSize) {
                for (int i = 0; i * maxLogSize < text.length(); i++) {
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    // Clamps the last chunk to the text length so substring does not run past the
                    // end.
                    end = end > text.length() ? text.length() : end;
                    if (end < text.length()) {
                        Log.i(TAG, text.substring(start, end));
                    } else {
                        Log.i(TAG, text.substring(start, text.length()));
                    }
                }
            } else {
                Log.i(TAG, text);
            }
        } else {
            if (text.length() > maxLogSize) {
                for (int i = 0; i * maxLogSize < text.length(); i++) {
                    int start = i * maxLogSize;
                    int end = (i + 1) * maxLogSize;
                    end = end > text.length() ? text.length() : end;
                    if (end < text.length()) {
                        Log.e(TAG, text.substring(start, end));
                    } else {
                        Log.e(TAG, text.substring(start, text.length()));
                    }
                }
            } else {
                Log.e(TAG, text);
            }
        }
    }

    /**
     * Returns "" for a null request, a request without a body, or when writing the body fails.
     */
    private String getRequestBody(Request request) {
        if (request == null) {
            return "";
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return "";
        }
        String paramStr = "";
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // Decodes as UTF-8 whatever charset the body's media type declares.
            paramStr = buffer.readString(StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return paramStr;
    }
}
