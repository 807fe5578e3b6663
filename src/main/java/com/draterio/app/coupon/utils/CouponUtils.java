/*
 * Helpers for the coupon screens. Two methods turn a CC component call into an Activity launch and
 * pass the caller's "param" string on as an Intent extra. conversionExpired reshapes an
 * expired-coupon response into the list result type, and getCouponStatus maps a tab title to a
 * status code. The barcode, brightness and price helpers stand alone. The two window brightness
 * methods share one scale, in which the window's 0.0 to 1.0 matches an integer from 0 to 255.
 */
package com.draterio.app.coupon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.bean.CouponExpiredInfo;
import com.draterio.app.coupon.bean.CouponExpiredResult;
import com.draterio.app.coupon.bean.CouponInfo;
import com.draterio.app.coupon.bean.CouponListResult;
import com.draterio.app.coupon.mine.CouponMainActivity;
import com.draterio.app.coupon.vouchers.CpVoucherAvy;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 优惠券工具类
 */
public class CouponUtils {

    /**
     * 打开领券中心
     */
    public static void openVouchersView(CC cc) {
        // CpVoucherAvy reads this value back and hides its link to the coupon list whenever it is
        // non-empty.
        String param = (String) cc.getParamItem("param");
        Context context = cc.getContext();
        Intent intent = new Intent(context, CpVoucherAvy.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Context不是activity 则需要添加new Task才能start，否则报异常
        }
        intent.putExtra("param", param);

        context.startActivity(intent);
    }

    /**
     * 打开我的优惠券
     */
    public static void openCouponView(CC cc) {
        String param = (String) cc.getParamItem("param");

        Context context = cc.getContext();
        // The launch works the same way as in openVouchersView; only the target Activity differs.
        Intent intent = new Intent(context, CouponMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Context不是activity 则需要添加new Task才能start，否则报异常
        }
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    /**
     * 根据对应文本获取编号
     */
    public static String getCouponStatus(Context context, String type) {
        // Only titles found in the coupon_title array are accepted; null, empty or unknown text
        // falls back to the unused code "1".
        List<String> status_title = Arrays.asList(context.getResources().getStringArray(R.array.coupon_title));
        if (TextUtils.isEmpty(type) || !status_title.contains(type)) {
            return "1";//默认未使用
        }

        // Each title is compared with its own string resource, so the match follows the current
        // locale's text: the expired title gives "8" and the used title gives "9". A title that is
        // in the array but matches none of the three also ends at the final "1".
        if (TextUtils.equals(context.getString(R.string.coupon_title_unused), type)) {//未使用
            return "1";

        } else if (TextUtils.equals(context.getString(R.string.coupon_title_used), type)) {//已使用
            return "9";

        } else if (TextUtils.equals(context.getString(R.string.coupon_title_expired), type)) {//已过期
            return "8";
        }
        return "1";
    }

    /**
     * 转化过期列表
     */
    public static CouponListResult conversionExpired(CouponExpiredResult expiredResult) {
        // Code and messages are copied first, so the caller gets them even when the coupon list is
        // null or empty.
        CouponListResult couponListResult = new CouponListResult();
        couponListResult.code = expiredResult.code;
        couponListResult.full_message = expiredResult.full_message;
        couponListResult.message = expiredResult.message;

        List<CouponExpiredInfo> user_card_coupons = expiredResult.user_card_coupons;
        if(user_card_coupons == null || user_card_coupons.size() == 0) {
            return couponListResult;
        }

        List<CouponInfo> items = new ArrayList<>();
        for(int i = 0; i < user_card_coupons.size(); i++) {
            CouponExpiredInfo expiredInfo = user_card_coupons.get(i);
            // Only entries whose status is exactly "8" are kept, so the parseInt below always
            // reads 8. A list with no such entry still yields a non-null, empty items list.
            if(TextUtils.equals("8",expiredInfo.status)) {
                CouponInfo couponInfo = new CouponInfo();
                // The two beans use different field names, so each value is copied by hand; qmz
                // fills both qmz and qje.
                couponInfo.activity_id = expiredInfo.activityid;
                couponInfo.name = expiredInfo.qname;
                couponInfo.type = expiredInfo.qtype;
                couponInfo.qmz = expiredInfo.qmz;
                couponInfo.qje = expiredInfo.qmz;
                couponInfo.start_date = expiredInfo.sdate;
                couponInfo.end_date = expiredInfo.edate;
                couponInfo.barcode = expiredInfo.qbarcode;
                couponInfo.is_activate = expiredInfo.is_activate;
                couponInfo.can_activate = expiredInfo.can_activate;
                couponInfo.status = Integer.parseInt(expiredInfo.status);
                items.add(couponInfo);
            }
        }
        couponListResult.items = items;
        return couponListResult;
    }

    /**
     * 生成条形码
     */
    public static Bitmap createBarCode(String contents, int desWidth, int desHeight) {
        Bitmap ruseltBitmap = null;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // The bitmap is sized from the returned matrix rather than from desWidth and
            // desHeight.
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.CODE_128, desWidth, desHeight);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Rows are walked top to bottom and the index is row * width + column. Set modules
            // become opaque black (0xff000000), and all others stay 0, which is fully transparent
            // in ARGB_8888.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    }
                }
            }

            ruseltBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ruseltBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return ruseltBitmap;
    }

    /**
     * 设置当前页面的亮度
     */
    public static void setWindowBrightness(Context context, int screenBrightness) {
        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps 0 to 255 onto the window's 0.0 to 1.0 range: 255 gives 1.0, and 128 gives about
        // 0.502.
        float f = screenBrightness / 255.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * 获取当前页面的亮度
     */
    public static int getWindowBrightness(Context context) {
        Window window = ((Activity) context).getWindow();
        int brightness;
        float f = window.getAttributes().screenBrightness;
        // A negative window value means the window has no override and follows the system, so the
        // system setting is read instead. Otherwise 0.5 becomes (int) 127.5, which is 127.
        if (f < 0) {
            brightness = getBrightness(context);
        } else {
            brightness = (int) (f * 255);
        }
        return brightness;
    }

    /**
     * 获取手机亮度
     */
    public static int getBrightness(Context context) {
        try {
            // A missing SCREEN_BRIGHTNESS setting is logged and reported as 0.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返利显示金额
     */
    public static String rebatePrices(double face_value){
        // face_value is first truncated to an int and then divided exactly by ten: 85.7 becomes 85
        // and then "8.5", while 90 gives "9" because that quotient keeps scale 0.
        String prices = ""+new BigDecimal(String.valueOf((int)face_value)).divide(new BigDecimal("10"));
        return prices;
    }

    /**
     * Both dates are converted from DEFAULT_FORMAT to COMPLETE_FORMAT_SEVEN and joined with one
     * hyphen.
     */
    public static String getCpnTime(String sdate, String edate) {
        return DateUtil.changeDateTimeFormat(sdate , DateUtil.DEFAULT_FORMAT,
                DateUtil.COMPLETE_FORMAT_SEVEN) + "-" + DateUtil.changeDateTimeFormat(edate ,
                        DateUtil.DEFAULT_FORMAT, DateUtil.COMPLETE_FORMAT_SEVEN);
    }

    public static void setStatusBar(Activity activity){
        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.white),0);
    }
}
