package cj.mobile.utils;

/**
 * The ad server's paths. The server is not part of this program: its address is the setting
 * {@value #HOST_PROPERTY} (a system property), read at each request, so a run or a test points the
 * SDK at a server on this machine; unset, it is a loopback address where nothing answers and every
 * request takes its error path.
 */
public class HttpCommon {
    public static final String HOST_PROPERTY = "cj.ad.server";
    public static final String DEFAULT_HOST = "http://127.0.0.1:18091/";

    /** Init: the networks the app key may use. */
    public static final String Http_init = "sdk/init";
    /** The ad position's plan: which networks to ask, in order, with their ids and floors. */
    public static final String Http_ad = "sdk/ad";
    /** Event reports: request, success, error, show, show error, click. */
    public static final String Http_task = "sdk/task";
    /** The server-side reward notice. */
    public static final String Http_reward = "sdk/reward";

    /** The SDK's own ads ("supply"): material, show and click reports. */
    public static final String supMat = "sup/material";
    public static final String supShow = "sup/show";
    public static final String supClick = "sup/click";

    /** Content pages. */
    public static final String News = "content/news";
    public static final String History = "content/history";
    public static final String MBTIQuestion = "content/mbti";
    public static final String MBTIResult = "content/mbti/result";
    public static final String Cons = "content/horoscope";
    public static final String ShortVideo = "content/shortvideo";
    public static final String ShortVideoDel = "content/shortvideo/del";

    public static String getHost() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        return host.endsWith("/") ? host : host + "/";
    }

    /** A full URL is kept; a path is put under the current host. */
    public static String url(String pathOrUrl) {
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return getHost() + pathOrUrl;
    }
}
