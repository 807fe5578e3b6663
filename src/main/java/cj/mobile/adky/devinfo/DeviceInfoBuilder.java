/*
 * Builds the JSON objects of device, app and environment data that go with ad requests.
 * buildDeviceInfo always writes base device and app fields, and only when
 * AppContextHolder.deviceInfoEnabled is set does it add identifiers and the optional groups.
 * buildExtraInfo writes identifier, location, install and build fields, then calls fillSdkTypes
 * and fillDeviceSet. Both take a bit mask flags, where each set bit adds one group, and both pass
 * it on to the RequestDataFiller and hand the finished object to EventReporter. Throwables are
 * caught and swallowed, so a partly filled object can be returned.
 */
package cj.mobile.adky.devinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import cj.mobile.adky.adinfo.WxSdkInfo;
import cj.mobile.adky.app.ContextHolder;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.core.SdkHolder;
import cj.mobile.adky.model.AppConfig;
import cj.mobile.adky.preload2.PreloadManager;
import cj.mobile.adky.privacy.PrivacyHelper;
import cj.mobile.adky.privacy.RequestDataFiller;
import cj.mobile.adky.report.EventReporter;
import cj.mobile.adky.sdk.api.ADKYSDK;
import cj.mobile.adky.sdk.api.ADKYUserDeviceInfo;
import cj.mobile.adky.sdk.core.bridge.entity.AppInfoEntity;
import cj.mobile.adky.utils.AdIdUtils;
import cj.mobile.adky.utils.AppInfoUtils;
import cj.mobile.adky.utils.DeviceUtils;
import cj.mobile.adky.utils.MiniSdkDetector;
import cj.mobile.adky.utils.PhoneStateUtil;
import cj.mobile.adky.utils.SignUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfoBuilder {
    /**
     * Holds -1 until fillSdkTypes first runs and 0 or 1 after that. It is static, so the detection
     * runs once per process.
     */
    public static int miniSdkCache = -1;
    /**
     * Holds -1 until fillSdkTypes first runs and a value from 0 to 3 after that. A cached 0 means
     * no ms_type field is ever written.
     */
    public static int msTypeCache = -1;

    /**
     * Fields are put in order inside a single try. If any step throws, the object returned keeps
     * only the fields put before that step; for example, a failure in getLanguage leaves out
     * timezone and everything after it.
     */
    public static JSONObject buildDeviceInfo(int flags) {
        AppInfoUtils.init(AppContextHolder.getInstance().getContext());
        JSONObject info = new JSONObject();
        Context context = AppContextHolder.getInstance().getContext();
        // Falls back to the second holder's context when the core holder has none. Later calls can
        // still receive null if both are empty.
        if (context == null) {
            context = ContextHolder.getInstance().context;
        }
        try {
            info.put("adx_sdk_ver", ADKYSDK.getInstance().getSDKVersion());
            // Mediation mode reports the mediation version when the entity is known and the SDK's
            // own version otherwise. The is_only_adx value tells the two modes apart.
            if (AppInfoUtils.isMediation()) {
                AppInfoEntity appInfoEntity = AppInfoUtils.appInfoEntity;
                if (appInfoEntity != null) {
                    info.put("sdk_ver", appInfoEntity.getMediationVersion());
                } else {
                    info.put("sdk_ver", AdIdUtils.getSdkVersion());
                }
                info.put("is_only_adx", 2);
            } else {
                info.put("sdk_ver", AdIdUtils.getSdkVersion());
                info.put("is_only_adx", 1);
            }
            info.put("cpu", AppInfoUtils.getCpuAbi());
            info.put("platform", 1);
            info.put("os_platform", 1);
            // A disabled key is still sent, with an empty string as its value, so the receiver
            // always finds the field.
            if (AppContextHolder.getInstance().isKeyDisabled("os_vn")) {
                info.put("os_vn", "");
            } else {
                // The release string is stored in a static field on first use, so later calls
                // reuse it.
                if (TextUtils.isEmpty(AppInfoUtils.osVersionName)) {
                    AppInfoUtils.osVersionName = Build.VERSION.RELEASE;
                }
                info.put("os_vn", AppInfoUtils.osVersionName);
            }
            info.put("os_vc", AppInfoUtils.getOsVersionCode());
            info.put("package_name", AppInfoUtils.getPackageName(context));
            info.put("app_vn", AppInfoUtils.getAppVersionName(context));
            info.put("app_vc", AppInfoUtils.getAppVersionCode(context));
            info.put("brand", AppInfoUtils.getBrand());
            info.put("model", AppInfoUtils.getModel());
            info.put("screen", AppInfoUtils.getScreenSize(context));
            info.put("network_type", AppInfoUtils.getNetworkType(context));
            String mnc;
            // mnc, and mcc below, are sent only when the key is not disabled and the privacy
            // helper allows personal info. An exception from the privacy check also yields "".
            if (AppContextHolder.getInstance().isKeyDisabled("mnc")) {
                mnc = "";
            } else {
                if (context == null) {
                    AppContextHolder.getInstance().getContext();
                }
                try {
                    if (PrivacyHelper.getInstance(AppContextHolder.getInstance().getContext()).isPersonalInfoAllowed()) {
                        mnc = AppInfoUtils.mnc;
                    } else {
                        mnc = "";
                    }
                } catch (Exception e) {
                    mnc = "";
                }
            }
            info.put("mnc", mnc);
            String mcc;
            if (AppContextHolder.getInstance().isKeyDisabled("mcc")) {
                mcc = "";
            } else {
                if (context == null) {
                    AppContextHolder.getInstance().getContext();
                }
                try {
                    if (PrivacyHelper.getInstance(AppContextHolder.getInstance().getContext()).isPersonalInfoAllowed()) {
                        mcc = AppInfoUtils.mcc;
                    } else {
                        mcc = "";
                    }
                } catch (Exception e) {
                    mcc = "";
                }
            }
            info.put("mcc", mcc);
            info.put("language", AppInfoUtils.getLanguage(context));
            info.put("timezone", AppInfoUtils.getTimeZone());

            // Double-checked locking on AppInfoUtils.lock. A null gpVersion becomes "", so gp_ver
            // is never sent as null after this block.
            if (AppInfoUtils.gpVersion == null) {
                synchronized (AppInfoUtils.lock) {
                    if (AppInfoUtils.gpVersion == null) {
                        AppContextHolder.getInstance().getClass();
                    }
                    if (AppInfoUtils.gpVersion == null) {
                        AppInfoUtils.gpVersion = "";
                    }
                }
            }

            info.put("gp_ver", AppInfoUtils.gpVersion);
            info.put("ua", AppInfoUtils.getUserAgent());
            info.put("orient", AppInfoUtils.getOrientation(context));
            info.put("system", 1);

            // Everything from upid to pm depends on this switch. app_id, put after the block, is
            // sent either way.
            if (AppContextHolder.getInstance().deviceInfoEnabled) {
                String upid;
                if (PrivacyHelper.getInstance(context).isPersonalInfoAllowed()) {
                    upid = AppContextHolder.getInstance().getUpid();
                } else {
                    upid = "";
                }
                info.put("upid", upid);
                info.put("ps_id", AppContextHolder.getInstance().getPsId());
                info.put("first_init_time", AppContextHolder.getInstance().firstInitTime);
                info.put("days_from_first_init", AppContextHolder.getInstance().daysFromFirstInit);
                StringBuilder sb = new StringBuilder();
                // Joins the two consent values as text, for example 1 and 0 give "10".
                sb.append(SdkHolder.gdprConsent);
                sb.append(PrivacyHelper.getInstance(context).consentStatus);
                info.put("gdpr_cs", sb.toString());
                String spHttp;
                if (AppContextHolder.getInstance().supportHttp) {
                    AppContextHolder.getInstance().getClass();
                    spHttp = "3";
                } else {
                    AppContextHolder.getInstance().getClass();
                    spHttp = "4";
                }
                info.put("sp_http", spHttp);
                // The filler gets the same flags, so it can add fields for the same groups this
                // method handles.
                RequestDataFiller filler = AppContextHolder.getInstance().getRequestDataFiller();
                if (filler != null) {
                    filler.fillRequestDeviceData(info, flags);
                }
                // The value is parsed as an int. A non-numeric value throws NumberFormatException,
                // which the outer catch swallows, so every field after os_fw is dropped.
                String osFramework = AppInfoUtils.getOsFramework();
                if (!TextUtils.isEmpty(osFramework)) {
                    info.put("os_fw", Integer.parseInt(osFramework));
                }
                // 按 flags 位追加可选字段
                if ((flags & 4) == 4) {
                    // Bit 4 adds a_c only when both the config bean and its acConfig are non-null.
                    AppConfig config = ConfigManager.getInstance().getBean();
                    if (config != null) {
                        try {
                            JSONObject acConfig = config.acConfig;
                            if (acConfig != null) {
                                info.put("a_c", acConfig);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if ((flags & 16) == 16) {
                    // Bit 16 copies each preload entry whose key and value are both non-empty to
                    // the top level, for example {"x":"1"} adds "x":"1". A key that matches an
                    // existing field overwrites it, and a value that is not a String throws into
                    // the outer catch.
                    ConcurrentHashMap loadedMap = PreloadManager.getInstance().loadedMap;
                    if (loadedMap != null && !loadedMap.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) loadedMap.entrySet()) {
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                info.put(key, value);
                            }
                        }
                    }
                }

                if ((flags & 64) == 64) {
                    // Bit 64 adds the environment group: root, proxy, SIM, multi-app, VPN,
                    // charging, battery and http_able. A blocked key gives "".
                    info.put("isroot", AppInfoUtils.isRoot());
                    info.put("isagent", AppInfoUtils.isKeyBlocked("isagent") ? "" : PhoneStateUtil.getProxyState(context));
                    info.put("is_sim", AppInfoUtils.getSimFlag(context));
                    info.put("is_mul", AppInfoUtils.getMultiAppFlag(context));
                    AppConfig config = ConfigManager.getInstance().getBean();
                    // is_vpn is "" unless config.vpnCheckSwitch equals 1 and the key is not
                    // blocked. In that case it is "1" for a connected VPN network and "2"
                    // otherwise, including when the lookup throws.
                    boolean vpnCheck = config != null && config.vpnCheckSwitch == 1;
                    String vpnState;
                    if (!vpnCheck) {
                        vpnState = "";
                    } else if (AppInfoUtils.isKeyBlocked("is_vpn")) {
                        vpnState = "";
                    } else {
                        try {
                            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                            if (connectivityManager != null) {
                                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                                if (networkInfo != null && networkInfo.isConnected()) {
                                    vpnState = "1";
                                } else {
                                    vpnState = "2";
                                }
                            } else {
                                vpnState = "2";
                            }
                        } catch (Exception e) {
                            vpnState = "2";
                        }
                    }

                    info.put("is_vpn", vpnState);
                    String chargeState;
                    if (AppInfoUtils.isKeyBlocked("is_charge")) {
                        chargeState = "";
                    } else {
                        // 1：正在充电，2：未充电或无法获取
                        int charging = 2;
                        try {
                            // Registering a null receiver for the sticky battery broadcast returns
                            // the last battery intent without staying registered. Charging needs
                            // status 2 or 5 together with plugged 1 or 2, so status 2 with plugged
                            // 4 stays 2. A null intent throws, is caught, and also leaves 2.
                            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                            int status = batteryIntent.getIntExtra("status", -1);
                            boolean isCharging = status == 2 || status == 5;
                            int plugged = batteryIntent.getIntExtra("plugged", -1);
                            if (isCharging && (plugged == 2 || plugged == 1)) {
                                charging = 1;
                            }
                        } catch (Throwable e) {
                        }
                        chargeState = String.valueOf(charging);
                    }

                    info.put("is_charge", chargeState);
                    info.put("battery", AppInfoUtils.isKeyBlocked("battery") ? "" : PhoneStateUtil.getBatteryLevel(context));
                    String httpAble;
                    if (AppInfoUtils.isKeyBlocked("http_able")) {
                        httpAble = "";
                    } else {
                        // Computed once as "1" or "0" and cached in a static field for later
                        // calls.
                        if (AppInfoUtils.httpAble == null) {
                            AppInfoUtils.httpAble = DeviceUtils.isHttpAllowed() ? "1" : "0";
                        }
                        httpAble = AppInfoUtils.httpAble;
                    }

                    info.put("http_able", httpAble);
                }

                if ((flags & 128) == 128) {
                    // Bit 128 adds the two cached stat arrays, index 0 and index 1. A missing or
                    // empty array is left out instead of being sent as [].
                    JSONArray[] cachedStats = PreloadManager.getInstance().getCachedStats();
                    JSONArray stats = cachedStats[0];
                    if (stats != null && stats.length() > 0) {
                        info.put("al_it_apil", stats);
                    }

                    JSONArray statsTime = cachedStats[1];
                    if (statsTime != null && statsTime.length() > 0) {
                        info.put("al_it_apil_t", statsTime);
                    }
                }

                // Both blobs pass through SignUtil.encode before they are put.
                info.put("ps", SignUtil.encode(AppInfoUtils.getPsData(context)));
                info.put("pm", SignUtil.encode(AppInfoUtils.getPmData(context)));
            }
            info.put("app_id", AppContextHolder.getInstance().getAppId());
            EventReporter.getInstance().onDeviceInfoBuilt(AppContextHolder.getInstance().getContext(), info);
        } catch (Throwable e) {
        }

        return info;
    }

    /**
     * Only values from the app-supplied user device info are used. When it is null nothing is
     * written. Otherwise device_set is always put, as {} if all three ids are empty, and u_t is
     * added only when it is non-empty.
     */
    public static void fillDeviceSet(JSONObject info) throws JSONException {
        ADKYUserDeviceInfo userDeviceInfo = SdkHolder.userDeviceInfo;
        if (userDeviceInfo != null) {
            String devGaid = userDeviceInfo.getDevGaid();
            String devImei = userDeviceInfo.getDevImei();
            String devOaid = userDeviceInfo.getDevOaid();
            JSONObject deviceSet = new JSONObject();
            if (!TextUtils.isEmpty(devGaid)) {
                deviceSet.put("set_gaid", devGaid);
            }

            if (!TextUtils.isEmpty(devImei)) {
                deviceSet.put("set_imei", devImei);
            }

            if (!TextUtils.isEmpty(devOaid)) {
                deviceSet.put("set_oaid", devOaid);
            }

            info.put("device_set", deviceSet);
            String uid2Token = userDeviceInfo.getDevUID2Token();
            if (!TextUtils.isEmpty(uid2Token)) {
                info.put("u_t", uid2Token);
            }

        }
    }

    /**
     * features may be null. Only the entry "anti" is checked, and it adds the s_c, u_a, b_p, d_s,
     * s_d and a_cl group.
     */
    public static JSONObject buildExtraInfo(int flags, List features) {
        JSONObject info = new JSONObject();
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            context = ContextHolder.getInstance().context;
        }

        AppConfig config = ConfigManager.getInstance().getBean();

        String versionCodes = "";

        try {
            String deviceIdConfig;
            if (config != null) {
                deviceIdConfig = config.deviceIdConfig;
            } else {
                deviceIdConfig = "";
            }

            // 配置中 "a" 不为 1 时不上报 android_id
            boolean androidIdAllowed;
            // android_id is allowed when the config string is empty or does not parse, when "a" is
            // missing or null, or when "a" is 1. For example, {"a":0} sends "".
            if (!TextUtils.isEmpty(deviceIdConfig)) {
                try {
                    JSONObject configJson = new JSONObject(deviceIdConfig);
                    androidIdAllowed = configJson.isNull("a") || configJson.optInt("a") == 1;
                } catch (Exception e) {
                    androidIdAllowed = true;
                }
            } else {
                androidIdAllowed = true;
            }

            info.put("android_id", androidIdAllowed ? AppInfoUtils.getAndroidId(context) : "");
            info.put("gaid", AppInfoUtils.getGaid());

            RequestDataFiller filler = AppContextHolder.getInstance().getRequestDataFiller();
            if (filler != null) {
                // Unlike the device variant, this filler call also receives the config bean, which
                // may be null.
                filler.fillRequestData(info, config, flags);
            }

            AppContextHolder.getInstance().getClass();
            info.put("is_cn_sdk", "1");
            String installSource = AppInfoUtils.getInstallSource(context);
            // lat and lon are written only when a location has been set on SdkHolder.
            Location location = SdkHolder.location;
            if (location != null) {
                info.put("lat", location.getLatitude());
                info.put("lon", location.getLongitude());
            }

            String wxInstalled = null;
            try {
                // The value is turned into text and parsed back to an int. Text that does not
                // parse throws into the outer catch, so it_src and every field after it are lost.
                wxInstalled = String.valueOf(SdkHolder.wxInstalled);
            } catch (Throwable e) {
            }
            if (!TextUtils.isEmpty(wxInstalled)) {
                info.put("inst_wx", Integer.parseInt(wxInstalled));
            }

            info.put("it_src", TextUtils.isEmpty(installSource) ? "" : installSource);
            info.put("area_type", 1);
            // fillSdkTypes runs before fillDeviceSet. Both can throw JSONException, which the
            // outer catch swallows.
            fillSdkTypes(context, info);
            fillDeviceSet(info);
            String amazonId = AppInfoUtils.getAmazonId();
            if (!TextUtils.isEmpty(amazonId)) {
                info.put("amazon_id", amazonId);
            }

            int amazonLimitAdTracking = AppInfoUtils.getAmazonLimitAdTracking();
            // Written only when positive. Zero or a negative value leaves amazon_lat out.
            if (amazonLimitAdTracking > 0) {
                info.put("amazon_lat", amazonLimitAdTracking);
            }

            // Bit 64 adds build properties. Each one is written only when it is non-empty.
            if ((flags & 64) == 64) {
                String buildType = AppInfoUtils.getBuildType();
                if (!TextUtils.isEmpty(buildType)) {
                    info.put("bld_type", buildType);
                }
                String buildTags = AppInfoUtils.getBuildTags();
                if (!TextUtils.isEmpty(buildTags)) {
                    info.put("bld_tags", buildTags);
                }
                String buildUser = AppInfoUtils.getBuildUser();
                if (!TextUtils.isEmpty(buildUser)) {
                    info.put("bld_user", buildUser);
                }
                String buildRadio = AppInfoUtils.getBuildRadio();
                if (!TextUtils.isEmpty(buildRadio)) {
                    info.put("bld_radio", buildRadio);
                }
                String buildBootloader = AppInfoUtils.getBuildBootloader();
                if (!TextUtils.isEmpty(buildBootloader)) {
                    info.put("bld_bootloader", buildBootloader);
                }
                String buildHardware = AppInfoUtils.getBuildHardware();
                if (!TextUtils.isEmpty(buildHardware)) {
                    info.put("bld_hardware", buildHardware);
                }
                String buildHost = AppInfoUtils.getBuildHost();
                if (!TextUtils.isEmpty(buildHost)) {
                    info.put("bld_host", buildHost);
                }
                String buildCodename = AppInfoUtils.getBuildCodename();
                if (!TextUtils.isEmpty(buildCodename)) {
                    info.put("bld_codename", buildCodename);
                }
                String buildIncremental = AppInfoUtils.getBuildIncremental();
                if (!TextUtils.isEmpty(buildIncremental)) {
                    info.put("bld_incremental", buildIncremental);
                }
                String buildSerial = AppInfoUtils.getBuildSerial();
                if (!TextUtils.isEmpty(buildSerial)) {
                    info.put("bld_serial", buildSerial);
                }
                String buildDisplay = AppInfoUtils.getBuildDisplay();
                if (!TextUtils.isEmpty(buildDisplay)) {
                    info.put("bld_display", buildDisplay);
                }

                // When versionCodes is blocked it keeps its initial "", so bld_version_codes is
                // left out. Otherwise the value is cached in a static field after the first call.
                if (!AppInfoUtils.isVersionCodesBlocked()) {
                    if (AppInfoUtils.versionCodes == null) {
                        try {
                            AppInfoUtils.versionCodes = String.valueOf(1);
                        } catch (Throwable e) {
                            AppInfoUtils.versionCodes = "";
                        }
                    }

                    versionCodes = AppInfoUtils.versionCodes;
                }

                if (!TextUtils.isEmpty(versionCodes)) {
                    info.put("bld_version_codes", versionCodes);
                }
                String buildBoard = AppInfoUtils.getBuildBoard();
                if (!TextUtils.isEmpty(buildBoard)) {
                    info.put("bld_board", buildBoard);
                }
            }

            if (features != null && features.contains("anti")) {
                info.put("s_c", AppInfoUtils.getAntiScValue(context));
                info.put("u_a", AppInfoUtils.getAntiUaValue(context));
                info.put("b_p", AppInfoUtils.getAntiBpValue(context));
                info.put("d_s", AppInfoUtils.getAntiDsValue(context));

                // s_d is put before a_cl, so a parse failure in a_cl keeps s_d. The inner catch
                // lets building continue with the ip fields.
                try {
                    info.put("s_d", Integer.parseInt(AppInfoUtils.getSimFlag(context)));
                    info.put("a_cl", Integer.parseInt(AppInfoUtils.getMultiAppFlag(context)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each IP field is written only when non-empty.
            String ipV4 = AppInfoUtils.getIpV4();
            if (!TextUtils.isEmpty(ipV4)) {
                info.put("ip_v4", ipV4);
            }

            String ipV6 = AppInfoUtils.getIpV6();
            if (!TextUtils.isEmpty(ipV6)) {
                info.put("ip_v6", ipV6);
            }

            // The reporter receives the finished object, after every field has been put.
            EventReporter.getInstance().onExtraInfoBuilt(AppContextHolder.getInstance().getContext(), info);
        } catch (Throwable e) {
        }

        return info;
    }

    /**
     * ms_type is 1 when only the first check passes, 2 when only the second passes, 3 when both
     * pass, and 0 when neither passes, in which case it is left out. mini_sdk is written only as
     * 1. Both results are cached in static fields, so detection runs once and later calls only
     * copy the cached values.
     */
    public static void fillSdkTypes(Context context, JSONObject info) throws JSONException {
        int msType = msTypeCache;
        if (msType != -1) {
            if (msType > 0) {
                info.put("ms_type", msType);
            }
        } else {
            boolean typeOne = MiniSdkDetector.getInstance().isMsTypeOne(context);
            boolean typeTwo = MiniSdkDetector.getInstance().isMsTypeTwo(context);
            int type;
            if (typeTwo) {
                type = 2;
            } else if (typeOne) {
                type = 1;
            } else {
                type = 0;
            }

            // Both checks passing overrides the earlier choice of 2 with 3.
            if (typeOne && typeTwo) {
                type = 3;
            }

            if (type > 0) {
                info.put("ms_type", type);
            }

            msTypeCache = type;
        }

        int miniSdk = miniSdkCache;
        if (miniSdk != -1) {
            if (miniSdk == 1) {
                info.put("mini_sdk", miniSdk);
            }
        } else {
            MiniSdkDetector detector = MiniSdkDetector.getInstance();
            int present;
            // Locking on the detector guards sdkPresence from other code that locks the same
            // detector. A stored entry under key 3 is reused instead of loading the class again.
            synchronized (detector) {
                if (detector.sdkPresence.indexOfKey(3) >= 0) {
                    present = detector.sdkPresence.get(3) ? 1 : 0;
                } else {
                    present = 0;
                    // 检测微信 OpenSDK 是否存在
                    try {
                        // Presence is judged only by whether this class can be loaded. A
                        // ClassNotFoundException leaves present at 0, and that result is stored
                        // too.
                        Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                        present = 1;
                    } catch (Exception e) {
                    }
                    detector.sdkPresence.put(3, present != 0);
                }
            }

            if (present == 1) {
                info.put("mini_sdk", present);
            }

            miniSdkCache = present;
        }

    }

    /**
     * has_sdk is 1 only when hasSdkFlag equals 1. Both versions are sent as strings. Any failure,
     * such as getWxSdkInfo returning null, leaves info without wx_data.
     */
    public static void fillWxData(JSONObject info) {
        try {
            WxSdkInfo wxSdkInfo = AppInfoUtils.getWxSdkInfo();
            JSONObject wxData = new JSONObject();
            boolean hasSdk = true;
            if (wxSdkInfo.hasSdkFlag != 1) {
                hasSdk = false;
            }

            int hasSdkValue;
            if (hasSdk) {
                hasSdkValue = 1;
            } else {
                hasSdkValue = 0;
            }

            wxData.put("has_sdk", hasSdkValue);
            wxData.put("sdk_ver", String.valueOf(wxSdkInfo.sdkVersion));
            wxData.put("sdk_api_ver", String.valueOf(wxSdkInfo.sdkApiVersion));
            wxData.put("open_app_id", AppInfoUtils.getWxOpenAppId());
            info.put("wx_data", wxData);
        } catch (Throwable e) {
        }

    }
}
