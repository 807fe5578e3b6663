package cj.mobile.utils;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cj.mobile.CJMobileAd;
import cj.mobile.ad.SigMobSDK;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /** Utils' copy of the app-list permission, set together with Common's by CJMobileAd.isCanUseAppList. */
    public static boolean canUseAppList = true;
    /** Whether the device has a ready SIM card; sent with the requests. */
    public static boolean isSimCard = false;

    public static void setCanUseAppList(boolean can) {
        canUseAppList = can;
    }

    /** agree = true puts the SDK and the networks in privacy-compliance mode. */
    public static void privacyCompliance(Application application, boolean agree) {
        Common.privacyCompliance = agree;
    }

    /** off = true turns personalised ads off, also in a network that is already running. */
    public static void offPersonal(boolean off) {
        Common.offPersonal = off;
        if (Common.isLoadSIG) {
            new SigMobSDK().offPersonal(off);
        }
    }

    public static void hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        isSimCard = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Logs the SDK's code and version with the app it runs in. */
    public static void printAdCode(Context context) {
        LogUtils.logI("sdk-code", CJMobileAd.getSdkCode() + "-" + CJMobileAd.getSdkVersion() + "-" + context.getPackageName());
    }

    public static int px2dip(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, 32 characters. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
