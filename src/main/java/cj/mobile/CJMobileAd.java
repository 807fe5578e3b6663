/*
 * Static entry point that configures the ad SDK and starts its configured ad networks. The host
 * app first sets privacy, device and feature switches, which land in static fields here and in
 * Common. It then calls init, which resolves a JSON config for the app key, either from the copy
 * saved under SPUtils key "init" + appKey or from an HTTP request to HttpCommon.Http_init. Parsing
 * always runs on Common.handlerCommon through runInitSort and resolveData, which starts each
 * listed network with initItem and reports the outcome to the CJInitListener through
 * runInitSuccess or runInitError. successStr, context, appKey, errorMsg and initListener are
 * shared across these steps and read when each Runnable runs.
 */
package cj.mobile;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cj.mobile.ad.BDSDK;
import cj.mobile.ad.BLKSDk;
import cj.mobile.ad.BeiZiSdk;
import cj.mobile.ad.FWSDK;
import cj.mobile.ad.HWSDK;
import cj.mobile.ad.HicSDK;
import cj.mobile.ad.HuiXSDK;
import cj.mobile.ad.JDSDK;
import cj.mobile.ad.JTSDK;
import cj.mobile.ad.JYSDK;
import cj.mobile.ad.KSSDK;
import cj.mobile.ad.KuYSDK;
import cj.mobile.ad.QXSDK;
import cj.mobile.ad.QuMengSDK;
import cj.mobile.ad.SigMobSDK;
import cj.mobile.ad.TTSDK;
import cj.mobile.ad.TaKuSDK;
import cj.mobile.ad.TencentSDK;
import cj.mobile.ad.WangMSDK;
import cj.mobile.ad.ZFSDK;
import cj.mobile.listener.CJAppAdListener;
import cj.mobile.listener.CJInitListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.PhoneUtils;
import cj.mobile.utils.SPUtils;
import cj.mobile.utils.Utils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so a process holds one configuration, and each init call overwrites the
 * previous one.
 */
public class CJMobileAd {

    /**
     * 自己申请的Key
     */
    public static String appKey;
    /**
     * 初始化成功后的数据
     */
    public static String successStr;
    /**
     * 上下文
     */
    public static Context context;


    /**
     * 设置是否debug
     *
     * @param debug boolean
     */
    public static void isDebug(boolean debug) {
        // 设置SDK debug
        Common.isDebug = debug;
    }

    /**
     * 设置是否允许SDK主动获取OAID
     *
     * @param canGetOaid true-允许，false不允许
     */
    public static void isCanGetOaid(boolean canGetOaid) {

        LogUtils.logI("setCanGetOaid", canGetOaid + "");

        Common.isCanGetOaid = canGetOaid;

    }

    /**
     * 设置是否允许SDK读取已安装应用列表
     *
     * @param can true-允许，false不允许
     */
    public static void isCanUseAppList(boolean can) {

        LogUtils.logI("setCanUseAppList", can + "");

        // Common.isCanUseAppList gates getAppList. Turning it off does not drop a list that is
        // already cached, because getAppList returns a non-null cache before it checks this flag.
        Common.isCanUseAppList = can;
        Utils.setCanUseAppList(can);
    }

    /**
     * 设置是否同意隐私协议
     *
     * @param activity 上下文
     * @param agree    true 同意 false不同意
     */
    public static void privacyCompliance(Application activity, boolean agree) {

        LogUtils.logI("privacyCompliance", agree + "");

        // Only passes the Application and flag on to Utils; nothing is stored in this class.
        Utils.privacyCompliance(activity, agree);
    }

    /**
     * 设置个人化广告开关
     * @param off boolean
     */
    public static void offPersonal(boolean off) {

        LogUtils.logI("offPersonal", off + "");

        Utils.offPersonal(off);
    }


    /**
     * 自定义UserID
     *
     * @param userId
     */
    public static void setAppUserId(String userId) {

        LogUtils.logI("setUserId", userId);

        // Stored as given, with no empty or null check, unlike setImei and setOaid.
        Common.userId = userId;
    }

    /**
     * 获取广告ID
     *
     * @param context 上下文
     * @return String
     */
    public static String getCJDeviceId(Context context) {

        return PhoneUtils.getDeviceId(context);
    }

    /**
     * 获取基础属性
     *
     * @param context 上下文
     */
    public static void getBaseInfo(final Context context) {

        // 获取获取用户信息
        Common.fixedThreadPool.execute(new Runnable() {
            // Runs on Common.fixedThreadPool, so Common.width and Common.height are filled in
            // asynchronously, and code that reads them right after init may still see their
            // earlier values.
            @Override
            public void run() {

                Common.getTOKEN(); // 先获取TOKEN
                // The return values of these two lookups are ignored here; only the calls
                // themselves matter to this method.
                PhoneUtils.getDeviceId(context); // 获取广告ID
                PhoneUtils.getAndroidId(context); // 获取标示符
                // init passes the application context, so this reads the application's display
                // metrics, not those of a particular activity.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                Common.width = dm.widthPixels;
                Common.height = dm.heightPixels;
            }
        });

    }


    /*
     * 手动设置设备IMEI
     *
     * @param context 上下文
     * @param imei    imei
     */
    public static void setImei(Context context, String imei) {

        // A null or empty IMEI is ignored and leaves the earlier value in place; otherwise
        // Common.imei and PhoneUtils are both updated.
        if (imei != null && !imei.equals("")) {

            Common.imei = imei;
            PhoneUtils.setImei(context, imei);

        }

    }

    /**
     * 手动设置设备OAID
     *
     * @param context 上下文
     * @param oaid    oaid
     */
    public static void setOaid(Context context, String oaid) {

        // Follows the same rule as setImei: a null or empty OAID changes nothing.
        if (oaid != null && !oaid.equals("")) {

            Common.oaid = oaid;
            PhoneUtils.setOaid(context, oaid);

        }

    }

    /**
     * 设置 AndroidId
     *
     * @param context   上下文
     * @param androidId androidId
     */
    public static void setAndroidId(Context context, String androidId) {

        LogUtils.logI("setAndroidId", androidId);

        // Unlike setImei and setOaid, this passes the value on without an empty check, so null or
        // "" reaches PhoneUtils as it is.
        PhoneUtils.setAndroidId(context, androidId);
    }

    /**
     * 获取第三方应用列表
     */
    public static List<PackageInfo> appList;

    /**
     * The result is cached in appList. Before init sets context, the lookup throws, the exception
     * is caught, and null comes back. Because a failure leaves appList null, the next call tries
     * the query again.
     */
    public static List<PackageInfo> getAppList() {

        if (appList != null) {
            return appList;
        }
        if (Common.isCanUseAppList) {

            try {

                if (appList == null) {

                    // Flags 0 asks PackageManager for basic package info only.
                    appList = context.getPackageManager().getInstalledPackages(0);

                }

            } catch (Exception e) {

            }

            return appList;
        }
        // Reached only when nothing is cached and the flag is off; a list injected through
        // setAppList is still returned when the flag is off.
        return null;
    }

    /**
     * 设置已安装应用列表
     *
     * @param list List<PackageInfo>
     */
    public static void setAppList(List<PackageInfo> list) {

        // The list given here is returned by getAppList whatever isCanUseAppList is; passing null
        // makes the next getAppList query PackageManager again.
        appList = list;
    }

    /**
     * 初始化
     */
    public static void init(Context activity, String appKey, CJInitListener listener) {

        // 设置初始化状态
        if (Common.initState == 0) {
            // initState moves from 0 to 1 only once. Both result Runnables set it to 2, and a
            // later init leaves 2 unchanged.
            Common.initState = 1;
        }

        Common.ThreadFallsStart();

        // The application context is kept instead of the caller's, so the static field does not
        // hold onto an activity; runInitSort and parts of initItem read it later.
        context = activity.getApplicationContext();

        getBaseInfo(context);

        // 初始化全局变量
        CJMobileAd.appKey = appKey;
        // The listener is replaced on each call, so a result still pending from an earlier init is
        // delivered to the newest listener.
        CJMobileAd.initListener = listener;

        Utils.hasSimCard(activity);

        Utils.printAdCode(activity);

        // Shake settings are fixed from Common.isOpenShake at this point, so setIsOpenShake has to
        // be called before init to take effect; when it is off, all three values become -1.
        if (Common.isOpenShake) {

            Common.shakeAngle = 35;
            Common.shakeVelocity = 15;
            Common.shakeTime = 3 * 1000;

        } else {

            Common.shakeAngle = -1;
            Common.shakeVelocity = -1;
            Common.shakeTime = -1;

        }

        LogUtils.logV("id", getCJDeviceId(context));

        // Common.appKey changes only for a non-empty key, while CJMobileAd.appKey above takes any
        // value, including null.
        if (appKey != null && !appKey.equals("")) {

            Common.appKey = appKey;

        }

        Common.isInit = true;

        // The test key is matched after trimming, so " YOUR_TEST_APP_KEY " also shows the warning
        // toast, which is passed to VdsAgent as well.
        if (appKey != null && appKey.trim().equals("YOUR_TEST_APP_KEY")) {

            Toast toast = Toast.makeText(activity,
                    "请注意正在使用测试的id进行广告调用，请在发版时换成正式id",
                    Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }

        // 优先加载本地数据，再网络更新
        if (successStr == null || successStr.equals("")) {

            LogUtils.logI("sdk", getSdkVersion());
            LogUtils.logI("init", appKey);

            // Responses are stored per app key: appKey "abc" uses the SPUtils key "initabc".
            String save = SPUtils.getString(activity, "init" + appKey);


            // A stored copy is applied at once, and the network request below still goes out so
            // that the stored copy is refreshed.
            if (!save.equals("")) {

                //  使用本地数据
                successStr = SPUtils.getString(activity, "init" + appKey);

                // Posted rather than run directly, so parsing happens on Common.handlerCommon and
                // reads successStr and appKey at the time it runs.
                Common.handlerCommon.post(runInitSort);
            }

            // 初始化网络请求参数
            final Map<String, Object> params = new HashMap<>();
            params.put("appKey", appKey);
            HttpUtils.httpTaskInit(activity);
            HttpUtils.httpPost(activity, HttpCommon.Http_init, params, new HttpCallback() {
                @Override
                public void onSuccess(String str) {

                    // The fresh response is saved only when its code marks success, and it is only
                    // applied when nothing was resolved yet. A response that arrives after the
                    // stored copy was used takes effect on the next launch.
                    if (isSuccessResult(str)) {
                        SPUtils.putString(activity, "init" + appKey, str);
                    }

                    if (successStr != null && !successStr.equals("")) {

                        return;
                    }

                    successStr = str;

                    Common.handlerCommon.post(runInitSort);
                }

                @Override
                public void onError(IOException e) {

                    LogUtils.logI("init-error", "code:" + e.hashCode() + "-msg:" + e.getMessage());

                    // When the stored copy was already applied, a network error is ignored and no
                    // failure is reported.
                    if (successStr != null && !successStr.equals("")) {

                        return;
                    }

                    // Falls back to a stored response; only when none exists does the listener get
                    // initFailed, with a message built from the exception.
                    String save = SPUtils.getString(activity, "init" + appKey);
                    if (!save.equals("")) {

                        successStr = SPUtils.getString(activity, "init" + appKey);

                        Common.handlerCommon.post(runInitSort);
                    } else {

                        errorMsg = "初始化失败：code：" + e.hashCode() + "--message:" + e.getMessage();

                        Common.handlerCommon.post(runInitError);
                    }
                }
            });

        } else {

            // Reached when an earlier init has already resolved. This reloads the stored response
            // for the current key and parses it again without a network call, so every network in
            // it runs initItem again. If nothing is stored for the key, parsing fails and
            // runInitError fires.
            successStr = SPUtils.getString(activity, "init" + appKey);

            Common.handlerCommon.post(runInitSort);
        }
    }

    /**
     * 初始化结果
     */
    public static String errorMsg;
    public static CJInitListener initListener;
    public static Runnable runInitError = new Runnable() {
        @Override
        public void run() {

            // State 2 marks the end of init, whether it failed or succeeded.
            Common.initState = 2;

            // errorMsg is read when the Runnable runs, so the message is whichever was assigned
            // last.
            LogUtils.logV("initError", errorMsg);

            if (initListener != null) {

                CJMobileAd.initListener.initFailed(errorMsg);
            }
        }
    };

    public static Runnable runInitSuccess = new Runnable() {
        @Override
        public void run() {

            Common.initState = 2;

            LogUtils.logV("initSuccess", "");

            if (initListener != null) {

                CJMobileAd.initListener.initSuccess();
            }
        }
    };

    /**
     * A single shared instance that reads the static context, appKey and successStr at run time
     * instead of capturing them.
     */
    public static Runnable runInitSort = new Runnable() {
        @Override
        public void run() {
            resolveData(context, appKey, successStr);
        }
    };

    /**
     * 解析数据
     *
     * @param context
     * @param appKey
     * @param resultStr
     */
    public static void resolveData(Context context, String appKey, String resultStr) {

        try {

            JSONObject obj = new JSONObject(resultStr);
            // Only code 1 counts as success; any other code reports the response's "message"
            // through runInitError.
            if (obj.optInt("code") == 1) {
                successStr = resultStr;
                // 是否显示log
                if (obj.optInt("ls") != 0) {
                    Common.isLogService = false;
                }

                JSONArray dataArray = obj.optJSONArray("data");

                // A missing "data" array or an element that is not an object throws inside this
                // loop. The catch below then reports a parse failure, even though networks started
                // by earlier items stay started.
                for (int i = 0; i < dataArray.length(); i++) {

                    initItem(context, dataArray.optJSONObject(i));
                }

                // Posted only after every item has been handled, so the listener's initSuccess
                // runs in a later turn of the handler.
                Common.handlerCommon.post(runInitSuccess);
            } else {

                // Clearing successStr makes a later init take the cache-then-network path again
                // instead of the reload branch.
                successStr = null;
                errorMsg = obj.optString("message");
                Common.handlerCommon.post(runInitError);
            }

        } catch (Exception e) {

            successStr = null;
            // The error text includes the raw response that failed to parse.
            errorMsg = "数据解析失败：" + resultStr;
            Common.handlerCommon.post(runInitError);
        }

    }

    /**
     * Uses the same success test as resolveData. Any response that is not JSON, or has a code
     * other than 1, returns false, so it never overwrites the stored copy.
     */
    private static boolean isSuccessResult(String str) {
        try {
            return new JSONObject(str).optInt("code") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Defaults that are replaced by a "jun" item in the config and saved to SPUtils when they
     * parse.
     */
    public static int time = 240;
    public static int percent = 10;

    /**
     * 初始化Item
     *
     * @param context
     * @param jsonObject
     */
    public static void initItem(Context context, JSONObject jsonObject) {

        // optString returns "" for a missing field, so plat, id and value are never null here.
        String sdk = jsonObject.optString("plat");
        final String key = jsonObject.optString("id");
        String token = jsonObject.optString("value");

        // Items without an id are skipped; this includes "jun", whose id carries the time value.
        if (key == null || key.equals("")) {
            return;
        }

        // Only a suffix after a hyphen in a position greater than 0 is cut: "csj-2" becomes "csj",
        // but "-csj" keeps its leading hyphen and matches no case, so it is ignored like any
        // unknown plat.
        if (sdk.indexOf("-") > 0) {
            sdk = sdk.substring(0, sdk.indexOf("-"));
        }

        switch (sdk) {

            case "csj":

                try {
                    // Each case first checks that the network's class is on the classpath. If it
                    // is missing, the exception is caught, the network is not started and its load
                    // flag stays unset.
                    Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");

                    // A value of "gm" selects the GroMore flags, and any other value selects the
                    // plain flags. Both paths start TTSDK with the same id and store the id and
                    // token.
                    if (token != null && token.equals("gm")) {

                        Common.isGroMore = true;
                        Common.isLoadGM = true;
                    } else {

                        Common.isGroMore = false;
                        Common.isLoadCSJ = true;
                    }

                    new TTSDK().init(context, key);

                    SPUtils.putString(CJMobileAd.context, "ttAppKey", key); // 存储当前AppKey
                    SPUtils.putString(CJMobileAd.context, "ttToken", token); // 存储当前token

                } catch (Exception e) {

                }

                break;

            case "wm":

                try {
                    Class.forName("cj.mobile.wm.appsdkdex.WMAdSdk");
                    // Without a token the network is skipped silently, and no error reaches the
                    // listener.
                    if (token != null && !token.equals("")) {
                        new WangMSDK().init(context, key, token);

                        Common.isLoadWM = true;
                    }
                } catch (Exception e) {

                }

                break;

            case "jt":

                try {
                    Class.forName("cj.mobile.jt.core.JuTuiAdSdk");
                    if (token != null && !token.equals("")) {

                        new JTSDK().init(context, key, token);

                        Common.isLoadJT = true;
                    }

                } catch (Exception e) {

                }

                break;
            case "fw":

                try {
                    Class.forName("com.ptg.adsdk.lib.PtgAdSdk");
                    if (token != null && !token.equals("")) {
                        new FWSDK().init(context, key, token);

                        Common.isLoadFW = true;
                    }


                } catch (Exception e) {

                }

                break;
            case "hx":

                try {
                    Class.forName("com.hxad.sdk.HXSDK");
                    new HuiXSDK().init(context, key);

                    Common.isLoadHX = true;

                } catch (Exception e) {

                }

                break;
            case "hw":
                try {
                    Class.forName("com.huawei.hms.ads.HwAds");

                    new HWSDK().init(context);

                    Common.isLoadHW = true;
                } catch (Exception e) {
                }
                break;
            case "bd":

                try {
                    Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                    new BDSDK().init(context, key);

                    Common.isLoadBD = true;

                } catch (Exception e) {

                }
                break;
            case "jd":

                try {
                    Class.forName("com.jd.ad.sdk.bl.initsdk.JADYunSdk");
                    new JDSDK().init(context, key);

                    Common.isLoadJD = true;

                } catch (Exception e) {

                }

                break;
            case "gdt":

                try {
                    Class.forName("com.qq.e.comm.managers.GDTAdSdk");

                    new TencentSDK().init(context, key);

                    Common.isLoadGDT = true;

                    // The value is an optional reward count: "5" sets maxGDTRewardCount to 5. Text
                    // that is not a number throws only after the network has started and isLoadGDT
                    // is set, so only the count is skipped.
                    String maxCount = token.trim();

                    if (!maxCount.equals("")) {
                        Common.maxGDTRewardCount = Integer.parseInt(maxCount);
                    }

                } catch (Exception e) {

                }

                break;
            case "gm":

                try {
                    Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");

                    // Unlike "csj", this plat always turns GroMore on, whatever the value field
                    // holds.
                    Common.isGroMore = true;

                    new TTSDK().init(context, key);

                    Common.isLoadGM = true;

                } catch (Exception e) {

                }

                break;
            case "ks":

                try {
                    Class.forName("com.kwad.sdk.api.KsAdSDK");

                    new KSSDK().init(context, key);

                    Common.isLoadKS = true;

                } catch (Exception e) {

                }

                break;

            case "qx":

                if (token == null || token.equals("")) {
                    return;
                }

                // The token must split into exactly two parts: "a,b" passes "a" and "b". "a" or
                // "a,b,c" is skipped, and so is "a,", because split drops the trailing empty part.
                String[] tokens = token.split(",");
                if (tokens.length != 2) {
                    return;
                }

                try {
                    Class.forName("com.qlick.adx.sdk.api.QlickSdk");
                    new QXSDK().init(context, key, tokens[0], tokens[1]);

                    Common.isLoadQX = true;
                } catch (Exception e) {

                }

                break;
            case "blk":

                if (token == null || token.equals("")) {
                    return;
                }

                try {
                    Class.forName("cj.mobile.blk.CJADSdk");
                    new BLKSDk().init(context, key, token);

                    Common.isLoadBLK = true;
                } catch (Exception e) {

                }

                break;
            case "qm":

                try {
                    Class.forName("com.qumeng.advlib.core.QMConfig");
                    new QuMengSDK().init(context);

                    Common.isLoadQM = true;

                } catch (Exception e) {

                }
                break;
            case "tk":

                if (token == null || token.equals("")) {
                    return;
                }

                try {
                    Class.forName("com.anythink.core.api.ATSDK");
                    new TaKuSDK().init(context, key, token);

                    Common.isLoadTK = true;

                } catch (Exception e) {

                }

                break;
            case "sig":

                if (token == null || token.equals("")) {
                    return;
                }

                try {
                    Class.forName("com.sigmob.windad.WindAds");

                    // The id and token are saved per Common.appKey before the network starts.
                    // Common.sigAppKey and sigToken are set only if that start returns normally,
                    // and this plat sets no load flag.
                    SPUtils.putString(context, "init-sig-" + Common.appKey, key);
                    SPUtils.putString(context, "init-sig-token-" + Common.appKey, token);

                    new SigMobSDK().init(context, key, token);

                    Common.sigAppKey = key;
                    Common.sigToken = token;

                } catch (Exception e) {

                }

                break;
            case "as":

                try {
                    Class.forName("com.beizi.fusion.BeiZis");
                    new BeiZiSdk().init(context, key);

                    Common.isLoadBZ = true;

                    // The id is saved only after the start has succeeded and the flag is set.
                    SPUtils.putString(context, "init-beizi-" + Common.appKey, key);

                } catch (Exception e) {

                }

                break;
            case "hic":
                try {
                    Class.forName("com.hxad.sdk.ling.ic.bh.BHAdSdk");
                    new HicSDK().init(context, key, token);

                    Common.isLoadHIC = true;
                } catch (Exception e) {

                }
                break;

            case "zf":
                try {
                    Class.forName("cj.mobile.zf.ZFCJAdSdk");
                    new ZFSDK().init(context, key);

                    Common.isLoadZF = true;
                } catch (Exception e) {

                }
                break;

            case "jun":
                try {
                    // For example, id "300" and value "20" give time 300 and percent 20. If the id
                    // parses but the value does not, time has already changed while percent and
                    // both SPUtils writes are skipped.
                    time = Integer.parseInt(key);
                    percent = Integer.parseInt(token);

                    SPUtils.putInt(CJMobileAd.context, "cctalk_time", time);
                    SPUtils.putInt(CJMobileAd.context, "cctalk_percent", percent);
                } catch (Exception e) {

                }

                break;

            case "jy":
                try {
                    Class.forName("cn.jy.ad.sdk.AdSdk");
                    new JYSDK().init(context, key);

                    Common.isLoadJY = true;

                } catch (Exception e) {

                }
                break;
            case "ky":
                if (token == null || token.equals("")) {
                    return;
                }

                try {
                    Class.forName("cj.mobile.adky.sdk.api.ADKYSDK");
                    new KuYSDK().init(context, key, token);

                    Common.isLoadKY = true;
                } catch (Exception e) {

                }

                break;

        }
    }

    /**
     * 返回SDK码
     *
     * @return int
     */
    public static int getSdkCode() {
        return 30604;
    }

    /**
     * 获取SDK版本
     *
     * @return String
     */
    public static String getSdkVersion() {

        return "a.3.6.4";
    }

    /**
     * 设置获取OAID的代码，默认1025
     *
     * @param code Build.VERSION.SDK_INT的值
     */
    public static int oaidCode = 1025;

    public static void setOAIDCode(int code) {
        // The value is only stored here; nothing in this class reads oaidCode.
        oaidCode = code;
    }

    /**
     * 设置是否开启摇一摇
     *
     * @param isOpenShake
     */
    public static void setIsOpenShake(boolean isOpenShake) {

        LogUtils.logI("setIsOpenShake", isOpenShake + "");

        // Read only by init, so it has to be called before init to change the shake values.
        Common.isOpenShake = isOpenShake;
    }

    /**
     * 设置应用广告事件监听
     *
     * @param listener 事件监听器
     */
    public static void setAppAdListener(CJAppAdListener listener) {
        // Stored in Common for use elsewhere; this class never calls the listener.
        Common.appClickListener = listener;
    }

}
