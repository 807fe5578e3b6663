/*
 * Loads one tab's coupon list for PreLoader and picks one of two endpoints by tab status. Status
 * "8" queries the invalid-card API and converts its CouponExpiredResult into the shared
 * CouponListResult shape. Any other status queries the available-list API with the status as a
 * parameter. loadData builds the request with getParam, sends it through
 * NetworkHelperUtil.transform, unwraps the "result" string field and parses it with Gson.
 * keyInGroup returns the same key CouponFragment's listener uses, so the fragment receives this
 * result.
 */
package com.draterio.app.coupon.mine.load;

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

/**
 * 可用优惠券listLoader
 */
public class CouponListDataLoader implements GroupedDataLoader<CouponListResult> {
    /**
     * Key in the group shared with CouponFragment's listener and its event refresh.
     */
    public static final String COUPON_LIST_LOADER = "CouponListLoader";
    private String mTabStatus;
    public CouponListDataLoader(String status) {
        mTabStatus = status;
    }

    @Override
    public CouponListResult loadData() {
        String apiByCode = "";
        if (TextUtils.equals("8", mTabStatus)){
            apiByCode = "ykcloud.scrm.card.invalid.card.by.usr.num.id.get";
        }else {
            apiByCode = "gb.scrm.couponruleCard.getUserAvailableList";
        }
        // The response is expected to be a JSON object whose "result" field holds more JSON as a
        // string.
        String transform = NetworkHelperUtil.transform(apiByCode, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject object = new JSONObject(transform);
                Object result = object.get("result");
                // If parsing fails or result is not a String, the exception is caught before this
                // assignment, so transform keeps the raw response text.
                transform = (String) result;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        CouponListResult couponListResult = null;
        if (TextUtils.equals("8", mTabStatus)) {
            CouponExpiredResult expiredResult = new Gson().fromJson(transform, CouponExpiredResult.class);
            // conversionExpired reads fields directly, so a null result from Gson on empty input
            // is passed over and the loader returns null, as for the other statuses.
            if (expiredResult != null) {
                couponListResult = conversionExpired(expiredResult);
            }
        }else {
            // Gson returns null for empty input, which the fragment shows as the empty state.
            couponListResult = new Gson().fromJson(transform, CouponListResult.class);
        }

        return couponListResult;
    }

    /**
     * 已失效cop转CouponListResult
     */
    private CouponListResult conversionExpired(CouponExpiredResult expiredResult) {
        CouponListResult couponListResult = new CouponListResult();
        couponListResult.code = expiredResult.code;
        couponListResult.full_message = expiredResult.full_message;
        couponListResult.message = expiredResult.message;

        List<CouponExpiredInfo> cardCoupons = expiredResult.user_card_coupons;
        // With no cards, the result carries only code and messages; items stays null, which the
        // fragment also treats as empty.
        if (cardCoupons == null || cardCoupons.size() == 0) {
            return couponListResult;
        }

        List<CouponInfo> couponInfoList = new ArrayList<>();
        for (int i = 0; i < cardCoupons.size(); i++) {
            CouponExpiredInfo couponExpiredInfo = cardCoupons.get(i);
            // Only entries whose status is "8" are kept, so Integer.valueOf below always parses
            // "8" to 8.
            if (TextUtils.equals("8", couponExpiredInfo.status)){
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.activity_id = couponExpiredInfo.activityid;
                couponInfo.name = couponExpiredInfo.qname;
                couponInfo.type = couponExpiredInfo.qtype;
                couponInfo.qmz = couponExpiredInfo.qmz;
                // Both qmz and qje are filled from the expired entry's qmz.
                couponInfo.qje = couponExpiredInfo.qmz;
                couponInfo.start_date = couponExpiredInfo.sdate;
                couponInfo.end_date = couponExpiredInfo.edate;
                couponInfo.barcode = couponExpiredInfo.qbarcode;
                couponInfo.is_activate = couponExpiredInfo.is_activate;
                couponInfo.status = Integer.valueOf(couponExpiredInfo.status);
                couponInfoList.add(couponInfo);
            }
        }
        couponListResult.items = couponInfoList;
        return couponListResult;
    }

    public String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.equals("8", mTabStatus)) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                // Asks for page 1 with a page size of 1000, so one call returns at most 1000 cards
                // and no further pages are requested.
                jsonObject.put("page", "1");
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("page_size", "1000");
            }else {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("status",mTabStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    @Override
    public String keyInGroup() {
        return COUPON_LIST_LOADER;
    }


}
