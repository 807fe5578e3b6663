/*
 * Holds process-wide network settings in static fields: the environment type, the url table, the
 * mini-program type and the login token. preInit must run first: it records the context and
 * environment, sets miniProgramType from the environment and installs the url table that getUrl
 * reads. init then loads the saved token. Environment checks pick the fixed ids and gateway urls,
 * and gateway urls are rewritten through toGateway before they are returned.
 */
package com.draterio.app.lib.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.draterio.app.lib.network.util.SharedPreferenceUtil;

public class NetworkConfig {

    private static final String TAG = "NetworkConfig";
    /**
     * Set by preInit; isPrd treats any value containing "prd" as production, and getUrl uses it as
     * a key prefix.
     */
    private static String networkEnvType = "";
    public static String memberToken = "";
    public static String phone = "";
    public static String is_timing = "";

    /**
     * Set by preInit to 2 outside production and 0 in production, then passed into mini-program
     * shares.
     */
    public static int miniProgramType = 0;

    private static Context mContext;
    private static Token token;
    /**
     * Created by preInit; before that, getInstance logs and returns null.
     */
    private static NetworkConfig sInstance;

    private NetworkConfig() {
        // preInit replaces this map with the one it is given straight after construction, so the
        // map passed in is what getUrl reads.
        urlConfig = new ArrayMap<>();
    }

    private static ArrayMap<String, String> urlConfig;

    public static NetworkConfig getInstance() {
        if (sInstance == null) {
            Log.e(TAG, "NetworkConfig should setup before first call");
        }
        return sInstance;
    }

    public static synchronized void setup(Context context, String envType) {

    }
    public static synchronized void preInit(Context context, String envType, ArrayMap<String, String> config) {
        mContext = context;
        networkEnvType = envType;
        //开发测试环境
        if (isTest()) {
            NetworkConfig.miniProgramType = 2;
        } else {
            NetworkConfig.miniProgramType = 0;
        }
        // Repeated calls keep the first instance but still replace the context, environment and
        // url table.
        if (sInstance == null) {
            sInstance = new NetworkConfig();
        }
        NetworkConfig.urlConfig = config;
    }

    public static synchronized void init(Context context, String envType, ArrayMap<String, String> config) {
        // Loads the stored token into memory ahead of first use.
        getToken();
    }

    public static void setToken(Token token) {
        NetworkConfig.token = token;
        if (token != null) {
            String string = new Gson().toJson(token);
            // Only a non-null token is written, as Gson JSON, under the token key.
            SharedPreferenceUtil.setStringDataIntoSP(mContext, NetworkSpKeys.NETWORK_SP_NAME,
                    NetworkSpKeys.NETWORK_TOKEN_INFO, string);
        }
    }

    /**
     * 获取token
     *
     * @return token
     */
    public static Token getToken() {
        // Loads lazily from SharedPreferences, which needs the context saved by preInit.
        if (token == null) {
            String tokenString = SharedPreferenceUtil.getStringValueFromSP(mContext, NetworkSpKeys.NETWORK_SP_NAME,
                    NetworkSpKeys.NETWORK_TOKEN_INFO, null);
            // A missing or empty stored string leaves the token null, so the next call reads
            // storage again.
            if (!TextUtils.isEmpty(tokenString)) {
                token = new Gson().fromJson(tokenString, Token.class);
            }
        }
        return token;
    }

    public static String getNetworkEnvType() {
        return networkEnvType;
    }

    /**
     * 是否为测试环境
     *
     * @return 是否为测试环境
     */
    public static boolean isTest() {
        return !isPrd();
    }

    /**
     * 是否为生产环境
     *
     * @return 是否为生产环境
     */
    public static boolean isPrd() {
        // A null type counts as not production, so isTest returns true.
        if (networkEnvType == null) {
            return false;
        }
        return networkEnvType.contains("prd");
    }

    public static int getMiniProgramType() {
        return miniProgramType;
    }

    public static void setMiniprogramType(int miniProgramType) {
        NetworkConfig.miniProgramType = miniProgramType;
    }

    public static String getUrl(String prefix) {
        // With type "test" and prefix "h5", the key "testh5" is used if present, otherwise
        // "prdh5".
        if (urlConfig.containsKey(networkEnvType + prefix)) {
            return urlConfig.get(networkEnvType + prefix);
        }
        // Returns null when neither key exists.
        return urlConfig.get("prd" + prefix);
    }

    /**
     * 获取邀请有礼盲盒shopId
     *
     * @return shopId
     */
    public static String getBlindShopId() {
        if (isPrd()) {
        }
        return "200472001";
    }
    /**
     * 获取shopId
     *
     * @return shopId
     */
    public static String getShopId() {
        if (isPrd()) {
            return "200327001";
        }
        return "200490001";
    }

    /**
     * 获取首页fragment类型
     *
     * @return 首页fragment类型
     */
    public static String getHomeFragmentType() {
        if (isPrd()) {
            return "722042800050002";
        }
        return "722051000010002";
    }

    /**
     * 获取h5相关的url
     *
     * @return url
     */
    public static String getH5Url() {
        // The share popup builds its target url on this base.
        return getUrl(UrlType.H5);
    }

    public static String getAppMwUrl() {
        return toGateway(getUrl(UrlType.APP_MW));
    }

    public static String getNewGateWay() {
        if(isPrd()){
            return toGateway("https://gw.example/r");
        }
        return toGateway("https://api-test.example/gateway/api/mallgateway");
    }

    /**
     * The system property "draterio.gateway" (default http://127.0.0.1:8090, the backend
     * stand-in) replaces the scheme, host and port of a gateway url; set empty, the url stays as
     * named.
     */
    private static String toGateway(String url) {
        String gateway = System.getProperty("draterio.gateway", "http://127.0.0.1:8090");
        return TextUtils.isEmpty(gateway) || url == null ? url : url.replaceFirst("^[a-z]+://[^/]+", gateway);
    }

    /**
     * 获取线下默认shopId
     *
     * @return shopId
     */
    public static String getOfflineShopId() {
        return "200002";
    }

}
