/*
 * Builds the JSON bid token for one ad request and hands it to the caller's callback. run reads
 * the AdRecord and the extras map, then adds in order: show and install exclusion lists from
 * OfferRecordManager, request parameters through BidTokenManager, the current day's tracking
 * record, OM SDK and switch flags, format fields chosen by adSourceType, pricing fields and
 * finally preload data. Any throwable in the main build turns the result into null, so the
 * callback receives either a finished token or null. With a null callback nothing is built or
 * reported.
 */
package cj.mobile.adky.bidtoken;

import android.text.TextUtils;
import android.util.Log;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.cache.OfferRecordManager;
import cj.mobile.adky.cache.OfferTrackingManager;
import cj.mobile.adky.cache.TrackRecord;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.template.TemplateConfig;
import cj.mobile.adky.preload2.PreloadManager;
import cj.mobile.adky.omsdk.OmsdkManager;
import cj.mobile.adky.sdk.api.IADKYAdManager;
import cj.mobile.adky.task.ForegroundMonitor;
import cj.mobile.adky.task.Task;
import cj.mobile.adky.util.AdIdUtils;
import cj.mobile.adky.util.AppInfoUtils;
import cj.mobile.adky.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * token构建
 *
 */
public final class BidTokenBuilder implements Task {

    public final BidTokenManager manager;

    public final IADKYAdManager.BidTokenCallBack callback;

    /**
     * Request parameters read by key through DeviceUtils.getString (layout_type, unit_type,
     * inter_type) and passed whole to BidTokenManager.appendRequestParams.
     */
    public final Map extras;

    /**
     * Supplies ids, floors and the format; its height and width serve only as keys for the
     * exclusion lookups below.
     */
    public final AdRecord requestInfo;

    public BidTokenBuilder(
            BidTokenManager manager,
            IADKYAdManager.BidTokenCallBack callback,
            Map extras,
            AdRecord requestInfo){

        this.manager = manager;

        this.callback = callback;

        this.extras = extras;

        this.requestInfo = requestInfo;
    }

    /**
     * 生成bid token
     */
    @Override
    public final void run() {

        // Without a callback there is nobody to deliver to, so the whole build is skipped.
        if(callback != null){


            //bid token
            JSONObject bidTokenJO = null;

            AdRecord baseAdRequestInfo = requestInfo;

            Map requestParameters = extras;


            // A missing request leaves bidTokenJO null, and that null is still passed to the
            // callback at the end.
            if(baseAdRequestInfo == null){

                if(AppContextHolder.getInstance().isDebugEnabled()){
                    Log.w("ADKYAdManager", "createBidTokenJSONObject fail with baseAdRequestInfo == null");
                }
            }
            else{

                try {

                    bidTokenJO = new JSONObject();

                    bidTokenJO.put("unit_id",baseAdRequestInfo.requestId);

                    bidTokenJO.put("tpl_ver", TemplateConfig.isEnabled() ? 1 : 0);//加入模板开关，竞价标识是否支持模板

                    // height and width act as lookup keys here, not sizes: zero or negative skips
                    // the lookup, and an empty result adds no key.
                    if(baseAdRequestInfo.height > 0){

                        ArrayList excludeIds =
                                OfferRecordManager.getInstance().getShowRecords(
                                        baseAdRequestInfo.height);
                        if(excludeIds.size() > 0){
                            bidTokenJO.put("exclude_ids",
                                    BidTokenManager.toJsonArray(excludeIds));
                        }
                    }

                    if(baseAdRequestInfo.width > 0){

                        ArrayList excludeIds =
                                OfferRecordManager.getInstance().getInstallRecords(
                                        baseAdRequestInfo.width);
                        if(excludeIds.size() > 0){
                            bidTokenJO.put(BidTokenKeys.EXCLUDE_IDS_KEY,
                                    BidTokenManager.toJsonArray(excludeIds));
                        }
                    }

                    BidTokenManager.appendRequestParams(bidTokenJO, requestParameters, baseAdRequestInfo.adSourceType);

                    // -- Track 相关逻辑
                    OfferTrackingManager tracker = OfferTrackingManager.getInstance();
                    String slotRequestId = baseAdRequestInfo.adSourceId;
                    if (!TextUtils.isEmpty(slotRequestId)) {
                        // The day check and the read share the tracker's lock, so records are
                        // reset once per day change and are never read while another thread clears
                        // them; on a new day the lookup always misses.
                        synchronized (tracker.lock) {
                            long todayTime = OfferTrackingManager.currentDay();
                            if (tracker.day != todayTime) {
                                tracker.records.clear();
                                tracker.day = todayTime;
                            }
                            TrackRecord record = (TrackRecord) tracker.records.get(slotRequestId);
                            if (record != null) record.appendTo(bidTokenJO);
                        }
                    }

                    OmsdkManager omsdk = OmsdkManager.getInstance();
                    String ver = "";
                    // ver stays empty when OM SDK is inactive, and an empty version is not
                    // written.
                    if (omsdk.isActive()) ver = omsdk.sdk.getOmsdkVersion();
                    if (!TextUtils.isEmpty(ver)) bidTokenJO.put("om_ver",ver);

                    if(AppContextHolder.getInstance().hasSwitch("sensor_deny")){
                        bidTokenJO.put("sensor_deny",1);
                    }

                    // 仅接受类型3时跳过通用的接受类型设置
                    boolean acceptTypeOnlyThree = false;

                    // adSourceType picks format-specific fields; types 1 and 2 add nothing in this
                    // switch.
                    switch (baseAdRequestInfo.adSourceType){
                        case 0:
                            // TextUtils.equals is null-safe, so a missing layout_type counts as
                            // not "1": selfRender becomes true and only accept type 3 is sent.
                            boolean selfRender = !TextUtils.equals("1", DeviceUtils.getString(
                                    "layout_type", requestParameters));
                            if(!selfRender){

                                JSONArray nvUnitJA = ForegroundMonitor.getNativeUnitTypes(requestParameters);

                                // A bad entry in the native unit types drops nv_unit_type alone,
                                // not the whole token.
                                try {

                                    JSONArray intListJA = new JSONArray();
                                    for(int i = 0;i < nvUnitJA.length();i++){
                                        intListJA.put(nvUnitJA.getInt(i));
                                    }
                                    bidTokenJO.put("nv_unit_type", intListJA);
                                }catch (Throwable ignore){

                                }
                            }

                            if(selfRender){

                                JSONArray adType = new JSONArray("[3]");

                                bidTokenJO.put("adp_accept_type",adType);

                                acceptTypeOnlyThree = true;
                            }
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            String unitType = DeviceUtils.getString("unit_type", requestParameters);
                            if(!TextUtils.isEmpty(unitType)){
                                // A non-numeric unit_type throws here, which reaches the outer
                                // catch and makes the token null.
                                bidTokenJO.put("unit_type",Integer.parseInt(unitType));
                            }
                            String inType = DeviceUtils.getString("inter_type", requestParameters);
                            if(!TextUtils.isEmpty(inType)){
                                bidTokenJO.put("ir_type",inType);
                            }
                            break;
                        case 4:

                            bidTokenJO.put("get_offer",2);
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(4);
                            jsonArray.put(5);
                            bidTokenJO.put("ad_mtg_mix_type",jsonArray);

                            break;
                        default:
                    }

                    // Example: type 3 with ForegroundMonitor enabled gives adp_accept_type
                    // [1,2,3,4], while type 0 or 2 stays [1,2,3]; a failure here drops only these
                    // two keys.
                    if(!acceptTypeOnlyThree){

                        JSONArray adType = null;
                        int adSourceType = baseAdRequestInfo.adSourceType;
                        try {
                            adType = new JSONArray("[1,2,3]");
                            if(adSourceType == 1 || adSourceType == 3 || adSourceType == 4){
                                if(ForegroundMonitor.getInstance().isEnabled()){
                                    adType.put(4);
                                }
                            }
                            bidTokenJO.put("adp_accept_type",adType);
                            JSONArray valid_method = new JSONArray("[1,2,3,4,5,6]");
                            bidTokenJO.put("vst_m_v",valid_method);
                        }catch (Throwable ignore){

                        }
                    }

                    // These puts run after appendRequestParams, and JSONObject.put replaces an
                    // existing key, so these values win over same-named ones written earlier; a
                    // failure keeps the keys already put instead of voiding the token.
                    try {

                        bidTokenJO.put("unit_id",baseAdRequestInfo.requestId);
                        bidTokenJO.put("ad_source_id", baseAdRequestInfo.adSourceId);
                        bidTokenJO.put("nw_firm_id", baseAdRequestInfo.priority);
                        bidTokenJO.put("ad_format",String.valueOf(baseAdRequestInfo.adSourceType));

                        if (AppContextHolder.getInstance().testMode) bidTokenJO.put("test", 1);

                        bidTokenJO.put("bidfloor", baseAdRequestInfo.ecpm);

                        bidTokenJO.put("p_bidfloor", baseAdRequestInfo.bidType);

                        JSONArray ecpoffer =
                                AppContextHolder.getInstance().ecpOfferConfig.offers;
                        if(ecpoffer != null){
                            bidTokenJO.put("ecpoffer", ecpoffer);
                        }

                    }catch (Throwable ignore){}

                    // This put sits outside the inner try, so a throw here nulls the whole token.
                    bidTokenJO.put(
                            "display_manager_ver",
                            AdIdUtils.getDisplayManagerVersion());
                } catch (Throwable throwable) {

                    // Discarding the partial object means the callback never receives a half-built
                    // token.
                    bidTokenJO = null;

                    if(AppContextHolder.getInstance().isDebugEnabled()){
                        Log.w("ADKYAdManager", "createBidTokenJSONObject fail with throwable:" + throwable.getMessage(), throwable);
                    }
                }
            }

            //如果获取到的bidTokenJO不为空，则附加预加载信息
            if(bidTokenJO != null && AppInfoUtils.isPreloadInfoEnabled()) {
                // Preload data is optional: a failure here leaves the token without these keys but
                // it is still delivered.
                try {
                    bidTokenJO.put("bit_token_al_it", PreloadManager.getInstance().getPreloadList());
                    bidTokenJO.put("bit_token_mk_it", PreloadManager.getInstance().loadedMap);
                } catch (Throwable ignore) {}
            }

            // Runs on the same thread as run, with either the token or null.
            this.callback.onComplete(bidTokenJO);
        }
    }
}
