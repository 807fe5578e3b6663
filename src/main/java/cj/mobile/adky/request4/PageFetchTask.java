/*
 * Fetches a page over HTTP on a background task and hands the trimmed body, or a labelled error,
 * to a FetchCallback. run reports a start to the callback's AdCallback, then calls fetchPage,
 * which connects with extra headers and 60-second timeouts, reads a 200 body, follows 301, 302 and
 * 307 redirects by calling itself on the resolved location, and maps each failure type to an error
 * message. The callback's redirectCount is the state shared across those recursive calls and caps
 * how many redirects one fetch may follow.
 */
package cj.mobile.adky.request4;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.config.SdkConfig;
import cj.mobile.adky.error.AdErrorMessages;
import cj.mobile.adky.task.BackgroundTask;
import cj.mobile.adky.util.UserAgentUtil;

public final class PageFetchTask extends BackgroundTask {
    /**
     * Receives the body or the error, and carries the redirectCount that persists across the
     * recursive fetchPage calls of one task.
     */
    public final FetchCallback callback;
    public final String url;

    public PageFetchTask(FetchCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * Each redirect recurses from inside the try, so the outer connection is only disconnected by
     * its finally after the inner call has returned.
     */
    public final void fetchPage(String str) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            String tag = this.callback.tag;
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // Redirects are followed manually so they can be counted
            httpURLConnection.setInstanceFollowRedirects(false);
            // addRequestProperty appends rather than replaces, so each header from the map is
            // added alongside any existing value for that key.
            HashMap httpHeaders = FetchCallback.getHttpHeaders();
            if (httpHeaders.size() > 0) {
                for (String key : (Set<String>) httpHeaders.keySet()) {
                    httpURLConnection.addRequestProperty(key, (String) httpHeaders.get(key));
                }
            }
            // The User-Agent is sent only when this SdkConfig check passes, and it is appended
            // after the map's headers.
            if (SdkConfig.getInstance().isEnabled("")) {
                httpURLConnection.addRequestProperty("User-Agent", UserAgentUtil.getUserAgent());
            }
            // Both values are in milliseconds, so connecting and each read may each wait up to one
            // minute.
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == 200) {
                // The body is decoded with the platform default charset, because the reader is
                // created without one.
                inputStream = FetchCallback.openInputStream(httpURLConnection);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                while (true) {
                    // readLine strips line terminators, so a body of "a\nb" arrives as "ab".
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    } else {
                        sb.append(readLine);
                    }
                }
                String trim = sb.toString().trim();
                this.callback.onResponse(trim);
            } else if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                // Once redirectCount has reached 5, the next 3xx response is reported as an error
                // instead of being followed.
                if (this.callback.redirectCount >= 5) {
                    this.callback.onError("Http respond status code is " + responseCode, AdErrorMessages.create("", "" + httpURLConnection.getResponseMessage()));
                } else {
                    this.callback.redirectCount++;
                    String headerField = httpURLConnection.getHeaderField("Location");
                    if (headerField != null) {
                        // A relative location is resolved against the page that answered.
                        fetchPage(new URL(new URL(str), headerField).toString());
                    } else {
                        this.callback.onError("Http respond status code is " + responseCode, AdErrorMessages.create("", "" + httpURLConnection.getResponseMessage()));
                    }
                }
            } else {
                // The code is prefixed to the message here, so a 404 "Not Found" reply gives
                // "404Not Found". Other 3xx codes such as 303 and 308 also land in this branch.
                this.callback.onError("Http respond status code is " + responseCode, AdErrorMessages.create("", responseCode + "" + httpURLConnection.getResponseMessage()));
            }
        } catch (UnknownHostException e) {
            this.callback.onError("UnknownHostException", AdErrorMessages.create("", "" + e));
        } catch (ConnectException e) {
            // ConnectException is a subclass of SocketException, so its clause must come before
            // the SocketException clause for it to get its own message.
            this.callback.onError("Connect error.", AdErrorMessages.create("", "" + e));
        } catch (SSLException e) {
            this.callback.onError("connect ssl failed.", AdErrorMessages.create("", "" + e));
        } catch (SocketException e) {
            this.callback.onError("connect socket failed.", AdErrorMessages.create("", "" + e));
        } catch (SocketTimeoutException e) {
            this.callback.onError("Connect timeout.", AdErrorMessages.create("", "" + e));
        } catch (ConnectTimeoutException e) {
            // This exception type is passed whole to onConnectTimeout rather than turned into a
            // message for onError.
            this.callback.onConnectTimeout(e);
        } catch (OutOfMemoryError e) {
            // Both memory errors request a collection before reporting, and their text, such as
            // "java.lang.OutOfMemoryError", becomes the message.
            System.gc();
            String message = "" + e;
            this.callback.onError(message, AdErrorMessages.create("", message));
        } catch (StackOverflowError e) {
            System.gc();
            String message = "" + e;
            this.callback.onError(message, AdErrorMessages.create("", message));
        } catch (Error e) {
            String tag = this.callback.tag;
            e.toString();
            System.gc();
            String message = "" + e;
            this.callback.onError(message, AdErrorMessages.create("", message));
        } catch (Exception e) {
            String tag = this.callback.tag;
            e.toString();
            String message = "" + e;
            this.callback.onError(message, AdErrorMessages.create("", message));
        } finally {
            // Streams are closed from the outermost wrapper inward. Each close swallows its own
            // failure so that a later close and the disconnect still run.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Throwable ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    @Override
    public final void run() {
        try {
            AdCallback adCallback = this.callback.adCallback;
            if (adCallback != null) {
                // The start is reported before any network work, so listeners see onStart even
                // when the fetch fails at once.
                adCallback.onStart(9999);
            }
            fetchPage(this.url);
        } catch (OutOfMemoryError | StackOverflowError e) {
            System.gc();
            // Only throwables that escape fetchPage reach here, for example one thrown by the
            // callback's own onResponse or onError, and they are reported to the AdCallback rather
            // than to the FetchCallback.
            String message = "" + e;
            AdCallback adCallback = this.callback.adCallback;
            if (adCallback != null) {
                adCallback.onError(9999, message, AdErrorMessages.create("", message));
            }
        } catch (Exception e) {
            String message = "" + e;
            AdCallback adCallback = this.callback.adCallback;
            if (adCallback != null) {
                adCallback.onError(9999, message, AdErrorMessages.create("", message));
            }
        }
    }
}
