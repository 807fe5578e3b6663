package cj.mobile.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device ids the SDK sends with its requests. Ids the app sets win and are kept; the SDK reads
 * the Android id itself only outside privacy-compliance mode.
 */
public class PhoneUtils {

    /** The SDK's own device id: made once from the Android id (or at random without one) and kept. */
    public static String getDeviceId(Context context) {
        String id = SPUtils.getString(context, "cj-device-id");
        if (!id.equals("")) {
            return id;
        }
        String androidId = getAndroidId(context);
        id = Utils.getMD5(androidId.equals("") ? UUID.randomUUID().toString() : androidId);
        SPUtils.putString(context, "cj-device-id", id);
        return id;
    }

    public static String getAndroidId(Context context) {
        if (!Common.androidId.equals("")) {
            return Common.androidId;
        }
        String id = SPUtils.getString(context, "cj-android-id");
        if (id.equals("") && !Common.privacyCompliance && context != null) {
            String read = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = read == null ? "" : read;
        }
        Common.androidId = id;
        return id;
    }

    public static void setAndroidId(Context context, String androidId) {
        if (androidId == null) {
            return;
        }
        Common.androidId = androidId;
        SPUtils.putString(context, "cj-android-id", androidId);
    }

    public static String getOaid(Context context) {
        if (!Common.oaid.equals("")) {
            return Common.oaid;
        }
        Common.oaid = SPUtils.getString(context, "cj-oaid");
        return Common.oaid;
    }

    public static void setOaid(Context context, String oaid) {
        Common.oaid = oaid == null ? "" : oaid;
        SPUtils.putString(context, "cj-oaid", oaid);
    }

    public static void setImei(Context context, String imei) {
        SPUtils.putString(context, "cj-imei", imei);
    }
}
