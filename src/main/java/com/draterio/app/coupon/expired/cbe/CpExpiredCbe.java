/*
 * Shows a member's expired coupons as a list of floors and handles taps on them. The first page
 * comes from PreLoader under the group key CpExpiredLoader.CP_EXPIRED_LOADER; it clears the floors
 * and rebuilds them. Later pages are fetched by onLoadMore and appended. Each coupon becomes a
 * CouponItemInfo floor whose itemEvent points back here, so detail and activation taps return to
 * this class, which changes the item and redraws the list. Page results and errors go to the
 * CpExpiredLoadMore passed to the constructor, and mIUI, saved in onUIReady, is where setData and
 * setFootTitle insert floors.
 */
package com.draterio.app.coupon.expired.cbe;

import android.content.Context;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.bean.CouponExpiredResult;
import com.draterio.app.coupon.bean.CouponInfo;
import com.draterio.app.coupon.bean.CouponListResult;
import com.draterio.app.coupon.bean.CpActivationInfo;
import com.draterio.app.coupon.expired.load.CpExpiredLoadMore;
import com.draterio.app.coupon.expired.load.CpExpiredLoader;
import com.draterio.app.coupon.floor.CouponItemInfo;
import com.draterio.app.coupon.pop.CouponActivationSuccessPop;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CpExpiredCbe extends AbstractFloorCombine implements CouponItemInfo.CouponItemEvent {

    /**
     * Receives page results and error messages from onLoadMore; every use is null-checked, so it
     * may be absent.
     */
    private CpExpiredLoadMore mLoadMore;

    /**
     * UI handle saved by onUIReady and passed to info2Insert after floors are added.
     */
    private IUI mIUI;

    public CpExpiredCbe(int index,CpExpiredLoadMore loadMore) {
        super(index);
        this.mLoadMore = loadMore;
    }

    @Override
    protected void onUIReady(IUI iui, boolean isRefresh) {
        this.mIUI = iui;

        // keyInGroup must return the same key as CpExpiredLoader so that PreLoader delivers that
        // loader's data to this listener.
        PreLoader.listenData(getKey(), new GroupedDataListener<CouponListResult>() {
            @Override
            public String keyInGroup() {
                return CpExpiredLoader.CP_EXPIRED_LOADER;
            }

            @Override
            public void onDataArrived(CouponListResult arg2Data) {
                // The first page replaces any existing floors, so a refresh does not add the same
                // items twice.
                getFloors().clear();
                // A non-zero code or null items takes the else branch, which only inserts the
                // now-empty floor list.
                if (arg2Data.code == 0 && arg2Data.items != null) {
                    List<CouponInfo> items = arg2Data.items;
                    // An empty list also ends with an insert of no floors and skips setData.
                    if(items.size() == 0) {
                        info2Insert(mIUI);
                        return;
                    }

                    setData(items);
                    if(items == null || items.size() == 0) {
                        setFootTitle();
                    }
                } else {
                    info2Insert(mIUI);
                }
            }
        });
    }

    /**
     * Turns each CouponInfo into a CouponItemInfo floor using the cp_item_view layout and appends
     * it after the existing floors, then inserts them into the UI. Fields are copied one to one
     * except for the few set below.
     */
    private void setData(List<CouponInfo> items) {
        for (int i = 0; i < items.size(); i++) {
            CouponInfo item = items.get(i);
            CouponItemInfo couponItemInfo = new CouponItemInfo();
            couponItemInfo.media_svr_id = item.media_svr_id;
            couponItemInfo.openid = item.openid;
            couponItemInfo.activity_id = item.activity_id;
            couponItemInfo.name = item.name;
            couponItemInfo.type = item.type;
            couponItemInfo.source = item.source;
            couponItemInfo.gain_mode = item.gain_mode;
            couponItemInfo.guide_num_id = item.guide_num_id;
            couponItemInfo.shop_num_id = item.shop_num_id;
            couponItemInfo.qmz = item.qmz;
            couponItemInfo.qje = item.qje;
            couponItemInfo.start_date = item.start_date;
            couponItemInfo.end_date = item.end_date;
            couponItemInfo.status = item.status;
            couponItemInfo.barcode = item.barcode;
            couponItemInfo.memo = item.memo;
            couponItemInfo.from_openid = item.from_openid;
            couponItemInfo.applicable_platform = item.applicable_platform;
            // A null or empty usetip falls back to a fixed placeholder text.
            couponItemInfo.usetip = !TextUtils.isEmpty(item.usetip) ? item.usetip : "无使用说明.";
            couponItemInfo.is_activate = item.is_activate;
            // Every item on this list gets tab status "8", the same status value CpExpiredLoader
            // keeps.
            couponItemInfo.mTabstatus = "8";
            couponItemInfo.can_activate = item.can_activate;
            // Details start collapsed, and onDetailClick toggles this flag.
            couponItemInfo.detailStatus = false;
            // Sends the item's taps back to this combine.
            couponItemInfo.itemEvent = this;
            add(Floor.buildFloor(R.layout.cp_item_view, couponItemInfo));
        }

        info2Insert(mIUI);
    }

    /**
     * Fetches one more page of expired cards from the same API the loader uses, with the caller's
     * page number and ten items per page. A page with items is appended through setData, and an
     * empty page adds the blank footer. In both cases the converted result then goes to
     * mLoadMore.onSuccess.
     */
    public void onLoadMore(int page) {
        NetworkHelperUtil.queryKLCWApi("ykcloud.scrm.card.invalid.card.by.usr.num.id.get",
                getParam(page), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String arg2Data) {
                        CouponExpiredResult couponExpiredResult = new Gson().fromJson(arg2Data, CouponExpiredResult.class);
                        // An empty reply gives null, which is reported as a failed page.
                        if (couponExpiredResult == null) {
                            if(mLoadMore != null) {
                                mLoadMore.onFailed(result.getErrorMessage());
                            }
                            return;
                        }
                        // Converts the raw card list into the CouponListResult form that setData
                        // reads.
                        CouponListResult expired = CouponUtils.conversionExpired(couponExpiredResult);
                        List<CouponInfo> items = expired.items;
                        if(items != null && items.size() > 0) {
                            setData(items);
                        } else {
                            // This page has no items, so a transparent blank floor is added at the
                            // bottom.
                            setFootTitle();
                        }

                        if(mLoadMore != null) {
                            mLoadMore.onSuccess(expired);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if(mLoadMore != null) {
                            mLoadMore.onFailed(result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Flips the expanded state of the tapped item only, then redraws the list.
     */
    @Override
    public void onDetailClick(CouponItemInfo itemInfo) {
        if(itemInfo.detailStatus) {
            itemInfo.detailStatus = false;
        } else {
            itemInfo.detailStatus = true;
        }

        infoDataSetChanged();
    }

    /**
     * Sends the coupon's barcode to the activation service. When the reply has code 0, the item is
     * marked as no longer activatable, the list redraws and a success popup opens.
     */
    @Override
    public void onActivationClick(Context context,CouponItemInfo itemInfo) {
        NetworkCallback<String> callBack = new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String arg2Data) {
                CpActivationInfo cpActivationInfo = new Gson().fromJson(arg2Data, CpActivationInfo.class);
                if(cpActivationInfo.code == 0) {
                    itemInfo.can_activate = false;
                    infoDataSetChanged();
                    new XPopup.Builder(context)
                            .enableDrag(false) //是否启用拖拽
                            .dismissOnTouchOutside(false) //是否在点击外部消失
                            .asCustom(new CouponActivationSuccessPop(context))
                            .show();
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A network failure shows a fixed failure toast, but a reply with a non-zero code
                // shows nothing.
                BLToast.showToast(context,"恢复失败！！！");
            }

            @Override
            public void onFinally(CCResult result) {

            }
        };

        NetworkHelperUtil.queryKLCWApi("com.soa.scrm.api.card.service.MediaVouchersService.activateCoupon",
                getActivationParam(itemInfo.barcode), "post", callBack);
    }

    /**
     * Type taps need no action on this list.
     */
    @Override
    public void onTypeClick(CouponItemInfo itemInfo) {

    }

    /**
     * Builds the body for a page request: member id and token, the page as a number and page_size
     * as the string "10". For example, page 2 gives "page":2 and "page_size":"10". If a put throws
     * JSONException, the trace is printed and the partly filled object is still returned.
     */
    public String getParam(int page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            jsonObject.put("page",page);
            jsonObject.put("page_size","10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Body for an activation request: member id and token, plus the coupon barcode under qbarcode.
     */
    public String getActivationParam(String barCode){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            jsonObject.put("qbarcode",barCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Appends a transparent blank floor of height 90 and inserts it; used when a page returns no
     * coupons.
     */
    private void setFootTitle(){
        add(FloorBlankFactory.createBlankFloor(90, R.color.transparent));
        info2Insert(mIUI);
    }
}
