/*
 * Helpers for the blind-box screens that merge coupon lists, keep the default delivery address as
 * JSON in shared preferences, build the coupon JSON for an order, and round amounts. They also
 * compare a timestamp with the clock, play short sounds, draw a random index, open the share
 * screen through a component call, strip HTML and order list items. The only data kept between
 * calls is the saved address, which the three address methods reach through one preference file.
 */
package com.draterio.app.blindbox.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.AddressInfoBean;
import com.draterio.app.blindbox.entity.BlindBoxListItemEntity;
import com.draterio.app.blindbox.entity.BoxCouponResult;
import com.draterio.app.blindbox.entity.BoxCouponsBean;
import com.draterio.app.util.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxUtils {

    public static ArrayList<BoxCouponsBean> getCoupons(BoxCouponResult couponResult) {
        // Discount coupons come first, then cash coupons, each in incoming order. A null or empty
        // list is skipped, but couponResult itself must not be null.
        ArrayList<BoxCouponsBean> coupons = new ArrayList<>();
        if (couponResult.able_discount_coupons != null
                && couponResult.able_discount_coupons.size() != 0) {
            coupons.addAll(couponResult.able_discount_coupons);
        }
        if (couponResult.able_cash_coupons != null
                && couponResult.able_cash_coupons.size() != 0) {
            coupons.addAll(couponResult.able_cash_coupons);
        }
        return coupons;
    }

    public static void setAddressBean(Context context, AddressInfoBean addressInfoBean) {
        // The whole bean is stored as one JSON string under key address in the box_default_address
        // preference file.
        SharedPreferenceUtil.setStringDataIntoSP(context, "box_default_address",
                "address", new Gson().toJson(addressInfoBean));
    }

    public static void clearAddressBean(Context context) {
        // Deletes every key in box_default_address, not only address.
        SharedPreferenceUtil.deleteAllInSP(context, "box_default_address");
    }

    public static AddressInfoBean getAddressBean(Context context) {
        String addreBean = SharedPreferenceUtil.getStringValueFromSP(context,
                "box_default_address", "address", null);
        // A missing or empty value gives null, so callers must handle having no saved address.
        if (!TextUtils.isEmpty(addreBean)) {
            return new Gson().fromJson(addreBean, AddressInfoBean.class);
        }
        return null;
    }

    public static JSONArray getDisCoupons(BoxCouponsBean coupons) {
        // Holds zero or one object: null coupons give an empty array, otherwise ticket_id comes
        // from activityid and coupon_no from qbarcode. A JSONException is only printed, and the
        // array is returned as it stands.
        JSONArray discount_coupons = new JSONArray();
        if(coupons == null){
            return discount_coupons;
        }
        try {
            JSONObject discountCouponsJson = new JSONObject();
            discountCouponsJson.put("ticket_id", coupons.activityid);
            discountCouponsJson.put("coupon_no", coupons.qbarcode);
            discount_coupons.put(discountCouponsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return discount_coupons;
    }

    public static String toJsonString(Object o) {
        return new Gson().toJson(o);
    }

    public static double doubleColver(double number) {
        BigDecimal bigDecimal = new BigDecimal(number);
        // Mode 4 is BigDecimal.ROUND_HALF_UP to two decimals, so 3.14159 becomes 3.14 and 2.999
        // becomes 3.0.
        return bigDecimal.setScale(2, 4).doubleValue();
    }

    public static boolean timeCompare(String time) {
        SimpleDateFormat formmater2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting now and parsing it back drops the milliseconds, so both sides are compared in
        // whole seconds. The result is true when time is at or before now, and also when time
        // doesn't match the pattern.
        String time2 = formmater2.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat formmater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formmater.parse(time2);
            Date date2 = formmater.parse(time);
            return date2.getTime() <= date.getTime() ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void loadSmallBoxSound(Context context) {
        // Each call creates a new MediaPlayer that is released when playback completes. create
        // returns null if the resource can't be prepared.
        MediaPlayer smallRoom = MediaPlayer.create(context, R.raw.samll_box_round);
        startAndRelease(smallRoom);
    }

    public static void loadBigBoxChangeSound(Context context) {
        MediaPlayer bigChange = MediaPlayer.create(context, R.raw.change_big_box);
        startAndRelease(bigChange);
    }

    public static void loadShowCardSound(Context context) {
        MediaPlayer shownCard = MediaPlayer.create(context, R.raw.box_show_card);
        startAndRelease(shownCard);
    }

    public static void loadShankBoxSound(Context context) {
        MediaPlayer shankBox = MediaPlayer.create(context, R.raw.shank_click_round);
        startAndRelease(shankBox);
    }

    private static void startAndRelease(MediaPlayer player) {
        // The listener is set before start, so the player is released once playback ends. player
        // must not be null.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    public static int getRandomNum(int bound, int exclude) {
        // The draw is in [0, bound). A bound of 0 or less returns 0, and so does a bound of 1,
        // which leaves no other value to draw.
        if (bound > 0) {
            Random random = new Random();
            // A draw equal to exclude is redrawn by recursion. An exclude outside [0, bound) never
            // matches, so the first draw is returned. With bound 3 and exclude 1, the result is 0
            // or 2.
            int target = random.nextInt(bound);
            if (target != exclude) {
                return target;
            } else if (bound > 1) {
                return getRandomNum(bound, exclude);
            }
        }
        return 0;
    }

    public static void toShareBlindBox(Context context, String groupCode, String midBoxCode, String groupName, String goodName, String bgImage, String pic) {
        // Asks the component showComponent to run gotoBoxShare with the six values as parameters.
        // callAsync returns at once and its result is not handled.
        CC cc = CC.obtainBuilder("showComponent")
                .setActionName("gotoBoxShare")
                .setContext(context)
                .addParam("groupCode", groupCode)
                .addParam("midBoxCode", midBoxCode)
                .addParam("groupName", groupName)
                .addParam("goodName", goodName)
                .addParam("bgImage", bgImage)
                .addParam("pic", pic)
                .build();
        cc.callAsync();
    }


    public static CharSequence htmlDecode(String source) {
        if (source == null || source.length() == 0) {
            return "";
        }
        Spanned spanned;
        // API 24 and later use the flags overload and older versions the one-argument form.
        // toString drops styling spans, so "a &amp; b" comes back as "a & b".
        if (Build.VERSION.SDK_INT >= 24) {
            //html转义
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(source);
        }
        return spanned.toString();
    }

    public static void sortList(ArrayList<BlindBoxListItemEntity> arrayList){
        Collections.sort(arrayList, new Comparator<BlindBoxListItemEntity>() {
            @Override
            public int compare(BlindBoxListItemEntity o1, BlindBoxListItemEntity o2) {
                // 升序
                return Integer.valueOf(o1.getPosition_id()) - Integer.valueOf(o2.getPosition_id());
            }
        });
    }
}
