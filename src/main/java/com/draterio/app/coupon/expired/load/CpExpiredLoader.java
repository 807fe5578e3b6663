/*
 * Loads the first page of a member's expired coupons for PreLoader. loadData calls the
 * invalid-card API with page 1 and ten items per page, then unwraps the reply's result string. It
 * parses that string with Gson and converts it into a CouponListResult that holds only cards with
 * status "8". The group key ties this loader to the listener in CpExpiredCbe.
 */
package com.draterio.app.coupon.expired.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.coupon.bean.CouponExpiredInfo;
import com.draterio.app.coupon.bean.CouponExpiredResult;
import com.draterio.app.coupon.bean.CouponInfo;
import com.draterio.app.coupon.bean.CouponListResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CpExpiredLoader implements GroupedDataLoader<CouponListResult> {

    /**
     * Shared group key; the listener in CpExpiredCbe returns the same value, so PreLoader pairs
     * the two.
     */
    public static final String CP_EXPIRED_LOADER = "CpExpiredLoader";

    @Override
    public String keyInGroup() {
        return CP_EXPIRED_LOADER;
    }

    @Override
    public CouponListResult loadData() {
        // The reply is read as a JSON object whose "result" field holds the actual payload as a
        // string.
        String result = NetworkHelperUtil.transform("ykcloud.scrm.card.invalid.card.by.usr.num.id.get", getParam(), String.class);
        try {
            if(!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // If parsing fails or "result" is not a string, the exception is printed and
                // result keeps the raw reply text, which is parsed below instead.
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null result makes Gson return null, and then an empty list result is
        // returned.
        CouponExpiredResult couponResult = new Gson().fromJson(result, CouponExpiredResult.class);
        if (couponResult == null) {
            return new CouponListResult();
        }
        CouponListResult couponListResult = conversionExpired(couponResult);
        return couponListResult;
    }


    /**
     * Copies code and messages, then keeps only cards whose status is "8" and maps their short
     * field names onto CouponInfo. For example, cards with statuses "8", "5" and "8" give two
     * items.
     */
    private CouponListResult conversionExpired(CouponExpiredResult couponResult) {
        CouponListResult couponList = new CouponListResult();
        couponList.code = couponResult.code;
        couponList.full_message = couponResult.full_message;
        couponList.message = couponResult.message;

        List<CouponExpiredInfo> user_card_coupons = couponResult.user_card_coupons;
        // With no cards, the result carries only code and messages, and items is not filled by
        // this method.
        if(user_card_coupons == null || user_card_coupons.size() == 0) {
            return couponList;
        }

        List<CouponInfo> items = new ArrayList<>();
        for (int i = 0; i < user_card_coupons.size(); i++) {
            CouponExpiredInfo item = user_card_coupons.get(i);
            if(TextUtils.equals("8", item.status)) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.activity_id = item.activityid;
                couponInfo.name = item.qname;
                couponInfo.type = item.qtype;
                couponInfo.qmz = item.qmz;
                couponInfo.qje = item.qmz;
                couponInfo.start_date = item.sdate;
                couponInfo.end_date = item.edate;
                couponInfo.barcode = item.qbarcode;
                couponInfo.can_activate = item.can_activate;
                couponInfo.is_activate = item.is_activate;
                // Only status "8" reaches this line, so the value here is always 8.
                couponInfo.status = Integer.parseInt(item.status);
                items.add(couponInfo);
            }
        }

        couponList.items = items;
        return couponList;
    }

    /**
     * First-page request; here page is the string "1", whereas CpExpiredCbe.getParam sends the
     * page as a number.
     */
    public String getParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            jsonObject.put("page","1");
            jsonObject.put("page_size","10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
