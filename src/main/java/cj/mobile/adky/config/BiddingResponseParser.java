/*
 * Turns a bid server reply into either an error or a list of bid items, and passes the outcome to
 * a BiddingCallback. parseBidResponse accepts any object, but only a JSONObject whose code is 0
 * and whose "data" array is non-empty yields items. Each array entry becomes an AdItemData:
 * entries that throw while being read are skipped, entries with a non-empty err_msg are collected
 * as errors, and the rest are kept as valid. The returned Pair has a null first element only when
 * at least one valid item exists. onData runs the parse and reports success or failure, and
 * onError always reports failure.
 */
package cj.mobile.adky.config;

import android.text.TextUtils;
import android.util.Pair;

import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.error.AdErrorMessages;
import cj.mobile.adky.error.BiddingResult;
import cj.mobile.adky.bidding.BiddingCallback;
import cj.mobile.adky.aditem.AdItemData;
import cj.mobile.adky.sdk.api.AdError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BiddingResponseParser implements AdCallback {

    /**
     * Receives every result produced by onData and onError.
     */
    public final BiddingCallback callback;

    public BiddingResponseParser(String adTypeId, BiddingCallback callback) {
        this.callback = callback;
    }

    /**
     * 解析竞价返回数据
     *
     * @param data 待处理数据
     */
    public static Pair<BiddingResult, List<AdItemData>> parseBidResponse(Object data) {
        // 解析出来的广告列表，有效的
        ArrayList<AdItemData> bidResultList = new ArrayList<>();
        // 解析结果
        Pair<BiddingResult, List<AdItemData>> result;
        // 对数据解析
        if (data instanceof JSONObject) {
            // errMsg is assigned only in the branch for a failed code or missing data.
            String errMsg;
            JSONObject response = (JSONObject) data;
            JSONArray adArray = response.optJSONArray("data");
            // code defaults to 0, so a reply with no "code" key still counts as success when
            // "data" has entries.
            int code = response.optInt("code", 0);
            String msg = response.optString("msg", "");

            // 处理广告，返回成功
            boolean success = code == 0 && adArray != null && adArray.length() > 0;

            // An example is a reply with code 0 and three entries: each entry is parsed
            // independently, so one bad entry does not stop the others.
            if (success) {
                // 错误的信息
                JSONArray errorArray = new JSONArray();
                // 逐一解析
                for (int index = 0; index < adArray.length(); index++) {
                    // 广告
                    AdItemData item = null;
                    // optJSONObject returns null for an entry that is not an object, so the next
                    // line throws. The catch below then sets item to null and the entry is
                    // skipped.
                    try {
                        JSONObject ad = adArray.optJSONObject(index);
                        // 是否成功
                        boolean isSuccess = ad.optInt("is_success") == 1;
                        String adType = ad.optString("");
                        // price stays 0 when the key is missing, and optDouble also gives 0 when
                        // the value is not numeric.
                        double price = 0;
                        if (ad.has("price")) {
                            price = ad.optDouble("price", 0);
                        }
                        // Missing URL keys give empty strings rather than null, because org.json
                        // optString defaults to "".
                        String nurl = ad.optString("nurl");
                        String lurl = ad.optString("lurl");
                        String burl = ad.optString("burl");
                        // 错误信息
                        String errorMsg = ad.optString("err_msg");
                        item = new AdItemData(isSuccess, price, adType, nurl, lurl, burl, errorMsg);
                        // 币种
                        item.currency = ad.optString("cur");
                        // 广告位ID
                        item.unitId = ad.optString("unit_id");
                        // 渠道标符
                        item.nwFirmId = ad.optInt("nw_firm_id");
                        // 错误码
                        item.errCode = ad.optInt("err_code");
                        // 过期时间
                        item.expire = ad.optLong("expire");
                        // optLong and optInt return 0 for missing keys, so expire, outDataTime,
                        // nwFirmId and errCode read 0 when they are absent.
                        item.outDataTime = ad.optLong("out_data_time");
                        // 是否发送WinURl
                        item.isSendWinUrl = ad.optBoolean("is_send_winurl");
                        // 透传数据
                        item.offerData = ad.optString("offer_data");
                        item.extraInfo = ad.optString("");
                        item.burlWin = ad.optString("burl_win");
                        // 广告源ID
                        item.adSourceId = ad.optString("ad_source_id");
                        // 币种间汇率
                        item.curRate = ad.optDouble("cur_rate", 0.00);
                        item.firmPrice = ad.optDouble("", 0.00);
                        item.firmCnyPrice = ad.optDouble("", 0.00);
                        item.precision = ad.optString("precision");
                        // 请求URL
                        item.reqUrl = ad.optString("req_url", "");
                        // 竞价类型
                        item.bdType = ad.optInt("bd_type", 1);
                        // 缺省时沿用出价
                        item.bidPrice = ad.optDouble("", item.price);
                        // 原始价格，缺省时沿用上面的价格
                        item.originPrice = ad.optDouble("origin_price", item.bidPrice);
                        // 人民币价格
                        item.cnyPrice = ad.optDouble("cny_price", 0.0);
                        // 下面做价格优化
                        if (item.nwFirmId == 1) {
                            // The override runs only for a positive firmPrice, and it changes
                            // price and bidPrice but not originPrice, which was taken earlier. For
                            // example, with price 2.0 and firmPrice 3.0, price and bidPrice become
                            // 3.0 while originPrice keeps its earlier value.
                            if (item.firmPrice > 0) {
                                item.price = item.firmPrice;
                                item.bidPrice = item.firmPrice;
                            }
                            // 人民币价格首先以直接返回的为准
                            if (item.firmCnyPrice > 0) {
                                item.cnyPrice = item.firmCnyPrice;
                            }
                        }
                        // firmAmount is written only for nw_firm_id 66, and other items keep
                        // whatever value it had before.
                        if (item.nwFirmId == 66) {
                            item.firmAmount = ad.optDouble("", 0.00);
                        }
                        // 请求ID
                        Object requestId = ad.opt("request_id");
                        // request_id may be a number or a string, and toString gives both the same
                        // string form. When the key is absent, opt returns null and requestId is
                        // left unassigned.
                        if (null != requestId) {
                            //对其字符串化处理
                            item.requestId = requestId.toString();
                        }

                        item.extraData = ad.optJSONObject("");

                        // 初始化Key数据相关的参数
                        JSONObject extKey = ad.optJSONObject("e_key_data");
                        // The e-key fields are filled only when e_key_data is a JSON object with
                        // at least one key.
                        if (extKey != null && extKey.length() > 0) {
                            item.eKey = extKey.optString("");
                            item.eKeyExtra = extKey.optString("");
                            item.eKeyType = extKey.optInt("");
                        }

                        item.extraCode = ad.optInt("", -1);

                        String dealType = ad.optString("deal_type", "");
                        item.dealType = dealType;
                        int hashCode = dealType.hashCode();
                        int typeIndex;
                        if (hashCode == 79054 && dealType.equals("")) {
                            typeIndex = 0;
                        } else if (hashCode == 2548 && dealType.equals("")) {
                            typeIndex = 1;
                        } else if (hashCode == 2545 && dealType.equals("")) {
                            typeIndex = 2;
                        } else if (hashCode == 0 && dealType.equals("")) {
                            typeIndex = 3;
                        } else {
                            typeIndex = -1;
                        }
                        // typeIndex maps to dealTypeCode as follows: 0 gives 3, 1 gives 2, 2 gives
                        // 1, and both 3 and -1 give 0.
                        switch (typeIndex) {
                            case 0:
                                item.dealTypeCode = 3;
                                break;
                            case 1:
                                item.dealTypeCode = 2;
                                break;
                            case 2:
                                item.dealTypeCode = 1;
                                break;
                            default:
                                item.dealTypeCode = 0;
                                break;
                        }

                        // dealId, originRequestId and similar string fields default to an empty
                        // string rather than null.
                        item.dealId = ad.optString("deal_id", "");
                        item.extraFlag = ad.optInt("", 0);
                        // 初始化
                        item.originRequestId = ad.optString("origin_request_id", "");
                        item.extraText = ad.optString("", "");
                        // 初始化
                        item.offerDataJson = ad.optJSONObject("offer_data");

                    } catch (Throwable t) {
                        // 忽略
                        item = null;
                    }
                    // 存在
                    if (null != item) {
                        // Whether an item is valid depends only on errorMsg. is_success is stored
                        // on the item but not checked here.
                        if (!TextUtils.isEmpty(item.errorMsg)) {
                            // 错误
                            if (!TextUtils.isEmpty(item.unitId)) {
                                // 构建错误
                                JSONObject errorOut = new JSONObject();
                                // 错误
                                try {
                                    // Only error entries that have a unit_id reach errorArray. An
                                    // error entry without one is dropped and leaves no trace in
                                    // the message.
                                    errorOut.put("unit_id", item.unitId);
                                    errorOut.put("error_msg", item.errorMsg);
                                    // 追加错误
                                    errorArray.put(errorOut);
                                } catch (Throwable ignored) {

                                }

                            }
                        } else {
                            // 有效的
                            bidResultList.add(item);
                        }
                    }
                }

                // For example, with three entries where two carry err_msg and one does not, the
                // result is (null, [that one]). If none are valid, the error text is the JSON
                // array of the collected unit_id and error_msg pairs, or the fixed fallback text
                // when that array is empty.
                if (!bidResultList.isEmpty()) {
                    // 存在正常广告
                    result = new Pair<>(null, (List<AdItemData>) bidResultList);
                } else {
                    // 没有有效的广告
                    String errInfo = errorArray.length() > 0 ? errorArray.toString() : "parse bidding result failed.";

                    // The list handed back here is always empty.
                    result = new Pair<>(AdErrorMessages.createError("", errInfo), (List<AdItemData>) bidResultList);
                }
            } else {
                // 返回码错误或没有数据
                errMsg = code + "" + msg;
                // 构建服务器填充出错信息
                BiddingResult fail = AdErrorMessages.createError("", errMsg);
                // This branch is also reached when code is 0 but "data" is missing, is not an
                // array, or is empty.
                result = new Pair<>(fail, (List<AdItemData>) bidResultList);
            }
        } else {
            // 填充失败
            BiddingResult fail = AdErrorMessages.createError("", "");
            // This covers null and any non-JSONObject input, and returns an empty list.
            result = new Pair<>(fail, (List<AdItemData>) bidResultList);
        }
        return result;
    }

    /**
     * Fill counts are ignored; only onData and onError drive the callback.
     */
    @Override
    public void onCode(int code) {

    }

    /**
     * 通知请求成功
     *
     * @param code 填充条数
     * @param data 原始返回信息
     */
    @Override
    public final void onData(int code, Object data) {
        // The try also wraps the callback calls. If onBidSuccess throws, onBidFailed is called
        // afterwards with the throwable's text.
        try {
            // 进行服务器返回数据解析
            Pair<BiddingResult, List<AdItemData>> pair = parseBidResponse(data);
            // 解析失败
            if (null != pair.first) {
                // 错误返回
                callback.onBidFailed(pair.first);
            } else {
                // 通知竞价成功
                callback.onBidSuccess(pair.second);
            }
        } catch (Throwable t) {
            // 错误
            BiddingResult error = AdErrorMessages.createError("", t + "");
            // 通知错误
            callback.onBidFailed(error);
        }
    }

    /**
     * 通知错误
     *
     * @param code  错误编码
     * @param data  服务器返回
     * @param error 错误编码描述
     */
    @Override
    public final void onError(int code, String data, AdError error) {
        // 错误
        BiddingResult errorResult = AdErrorMessages.createError("", error.getErrorInfo());
        // 通知错误
        callback.onBidFailed(errorResult);
    }
}
