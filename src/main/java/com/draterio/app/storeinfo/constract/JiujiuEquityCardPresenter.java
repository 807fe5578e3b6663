/*
 * Fetches the data an equity card screen shows and drives its order and payment requests: member
 * points, card configs, benefit lists, nearby stores, return orders, renewal status, member info,
 * coupon count and shop details, then order creation, activation code, payment precheck and
 * prepay. Every public method builds a JSON body from its arguments and MemberInfoUtil values,
 * sends it to a named remote method through NetworkHelperUtil.queryKLCWApi, and hands the parsed
 * result to one matching view method, with null, false or 0 marking failure. The only shared state
 * is the view given at construction. Nothing here enforces an order between the payment steps;
 * each takes the order number, amount or flag it needs as arguments, and the order and payment
 * methods echo isSendCard back so the view can tell which flow a reply belongs to.
 */
package com.draterio.app.storeinfo.constract;

import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.bean.HmMemberEquityResult;
import com.draterio.app.baseresource.bean.HmMemberListResult;
import com.draterio.app.baseresource.bean.MineIntegralInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.constract.view.JiujiuEquityCardView;
import com.draterio.app.storeinfo.entity.CouponData;
import com.draterio.app.storeinfo.entity.EquityCardReturnOrderData;
import com.draterio.app.storeinfo.entity.ResponseData;
import com.draterio.app.storeinfo.entity.ShopInfoResult;
import com.draterio.app.storeinfo.entity.ShowRenewalEntity;
import com.draterio.app.storeinfo.entity.UserShopInfoEntity;
import com.draterio.app.baseresource.XEntity;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state but the view, and every callback below writes to it, so the view must stay usable
 * for as long as any request started here can still answer.
 */
public class JiujiuEquityCardPresenter {

    private JiujiuEquityCardView mJiujiuEquityCardView;

    public JiujiuEquityCardPresenter(JiujiuEquityCardView jiujiuEquityCardView) {
        this.mJiujiuEquityCardView = jiujiuEquityCardView;
    }

    /**
     * 获取会员积分
     */
    public void getPointLoad() {
        // The org.json put throws a checked JSONException, which is printed and swallowed, so the
        // request still goes out with whatever keys were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first argument names the remote operation and the body travels as JSON text; the
        // reply comes back as a raw string in onSuccess, or as onFailed, and onFinally does
        // nothing here or in any method below.
        NetworkHelperUtil.queryKLCWApi("gb.member.new.integralat.point", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        MineIntegralInfo getPointDate = JsonConvertUtils.jsonToObject(data, new TypeToken<MineIntegralInfo>() {
                        }.getType());
                        // Only code 0 counts as success; any other code gives the view null, the
                        // same value it gets for a failed request, so the view cannot tell a
                        // server error from a transport error.
                        if (getPointDate.code == 0) {
                            mJiujiuEquityCardView.returnPointData(getPointDate);
                        } else {
                            mJiujiuEquityCardView.returnPointData(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnPointData(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 获取会员卡配置列表
     */
    public void getCardInfoLoad() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the token is sent, so the service returns the config list for that token with no
        // filter chosen on this side.
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.config.listAll", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        HmMemberListResult listResult = JsonConvertUtils.jsonToObject(data, new TypeToken<HmMemberListResult>() {
                        }.getType());
                        // Checking data before reading records means a code 0 reply with no data
                        // yields null; records itself is passed through as parsed and may still be
                        // null or empty.
                        if (listResult.code == 0 && listResult.data != null) {
                            mJiujiuEquityCardView.returnWanCardData(listResult.data.records);
                        } else {
                            mJiujiuEquityCardView.returnWanCardData(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnWanCardData(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 获取会员权益列表
     */
    public void getEquityListLoad(int memberType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The int is sent as its decimal string, so a memberType of 2 goes out as "2"; the int
            // itself is echoed to the view so each list can be matched to its card type.
            jsonObject.put("member_card_type", String.valueOf(memberType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.benefit.listAll", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        HmMemberEquityResult listResult = JsonConvertUtils.jsonToObject(data, new TypeToken<HmMemberEquityResult>() {
                        }.getType());
                        // An empty records list is also reported as null, so code 0 with zero
                        // records and a failed request look the same to the view; a code 0 reply
                        // with data but no records list at all would throw here before either
                        // call.
                        if (listResult.code == 0 && listResult.data != null && listResult.data.records.size() > 0) {
                            mJiujiuEquityCardView.returnEquityListData(listResult.data.records, memberType);
                        } else {
                            mJiujiuEquityCardView.returnEquityListData(null, memberType);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Failure still echoes memberType, so the view can clear the list for the
                        // card type that was asked for.
                        mJiujiuEquityCardView.returnEquityListData(null, memberType);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 获取附近门店数据
     */
    public void getStoreInfoByPosition(String latitude, String longitude, boolean isMore) {
        JsonObject jsonObject = new JsonObject();
        try {
            // Gson's addProperty throws no checked exception, so this catch only guards against
            // runtime errors in building the body.
            jsonObject.addProperty("latitude", latitude);
            jsonObject.addProperty("longitude", longitude);
            // page_size goes out as the string "10" and page_num as the number 1, so every call
            // asks for the first page of ten; isMore leaves the body unchanged and is only handed
            // back with the result.
            jsonObject.addProperty("page_size", "10");
            jsonObject.addProperty("page_num", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreService.searchStoreListByLatAndLon", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // The TypeToken keeps the ResponseData type argument so the parser can
                        // build it, but the variable is a raw XEntity, which is why getData()
                        // needs the cast below.
                        XEntity entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<ResponseData>>() {
                        }.getType());
                        if (entity.code == 0 && entity.getData() != null) {
                            mJiujiuEquityCardView.returnStoreInfoList((ResponseData) entity.getData(), isMore);
                        } else {
                            mJiujiuEquityCardView.returnStoreInfoList(null, isMore);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnStoreInfoList(null, isMore);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 获取权益卡退单信息
     */
    public void getEquityCardReturnOrder(String orderNumId) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.AppEquityCardOrderService.getEquityCardReturnOrder", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        try {
                            // Unlike most handlers here the reply code is not checked; any parse
                            // that yields an entity with non-null data is passed on, and a parse
                            // exception is caught and reported as null.
                            XEntity entity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<EquityCardReturnOrderData>>() {
                            }.getType());
                            if (entity != null && entity.data != null) {
                                mJiujiuEquityCardView.returnEquityCardReturnOrder((EquityCardReturnOrderData) entity.data);
                            } else {
                                mJiujiuEquityCardView.returnEquityCardReturnOrder(null);
                            }
                        } catch (Exception e) {
                            mJiujiuEquityCardView.returnEquityCardReturnOrder(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnEquityCardReturnOrder(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 查询是否可续费
     */
    public void getShowRenewal() {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        try {
                            ShowRenewalEntity entity = JsonConvertUtils.jsonToObject(data, new TypeToken<ShowRenewalEntity>() {
                            }.getType());
                            // Renewal status is reduced to one boolean for the view.
                            if (entity != null && entity.data != null) {
                                // The nested data is read only after both the entity and its data
                                // are checked; a parse error lands in the catch below and the
                                // view is told false, as for a missing entity.
                                mJiujiuEquityCardView.returnRenewalData(entity.data.isRenewal);
                            } else {
                                // A missing entity or missing data gives false, so false from this
                                // method means either not renewable or unknown.
                                mJiujiuEquityCardView.returnRenewalData(false);
                            }
                        } catch (Exception e) {
                            mJiujiuEquityCardView.returnRenewalData(false);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnRenewalData(false);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 创建九久权益卡订单
     */
    public void createEquityCardOrder(String shopId, boolean isSendCard) {
        JsonObject jsonObject = new JsonObject();
        try {
            // channel_num_id, item_num_id and ec_shop_num_id are fixed strings sent with every
            // order; only the member values, so_sign and shop_id vary per call.
            jsonObject.addProperty("channel_num_id", "99");
            jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("item_num_id", "99010301000262");
            // isSendCard alone picks the so_sign number, 119 when true and 99 when false, and the
            // same flag is echoed in both callbacks so the view knows which flow the order belongs
            // to.
            if (isSendCard) {
                jsonObject.addProperty("so_sign", 119);
            } else {
                jsonObject.addProperty("so_sign", 99);
            }
            jsonObject.addProperty("shop_id", shopId);
            jsonObject.addProperty("ec_shop_num_id", "200002001");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.OrderService.createEquityCardOrder", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // The whole reply is written to the log at error level under the tag "lcc"
                        // before it is parsed.
                        Log.e("lcc", "createEquityCardOrder=" + data);
                        try {
                            // The reply is only turned into a Gson JsonObject and its fields are
                            // not read here, so the view decides success; malformed text or a
                            // top-level value that is not an object, such as an array, throws and
                            // is reported as null.
                            JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                            mJiujiuEquityCardView.returnEquityCardOrder(object, isSendCard);
                        } catch (Exception e) {
                            mJiujiuEquityCardView.returnEquityCardOrder(null, isSendCard);
                        }

                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnEquityCardOrder(null, isSendCard);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 生成激活码
     */
    public void generateActivationCode(String tlmNumId, String orderNumId, boolean isSendCard) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // Only the member values and the terminal id go into the body under the key
            // tml_num_id.
            jsonObject.addProperty("tml_num_id", tlmNumId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppEquityCardOrderService.generateActivationCode", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        Type type = new TypeToken<XEntity<String>>() {
                        }.getType();
                        try {
                            // The whole envelope is passed without checking its code, so the view
                            // reads both the code and the string data; only a parse exception
                            // turns into null.
                            XEntity entity = (XEntity) JsonConvertUtils.jsonToObject(data, type);
                            mJiujiuEquityCardView.returnGenerateActivationCode(entity, isSendCard);
                        } catch (Exception e) {
                            mJiujiuEquityCardView.returnGenerateActivationCode(null, isSendCard);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnGenerateActivationCode(null, isSendCard);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 支付预校验
     */
    public void submitPayment(String orderNo, String amount, boolean isSendCard) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // ist_amount and ef_amount are always "0.0", and need_pay_amount is the caller's
            // string sent unchanged, so an amount of "9.9" goes out as "9.9" with no parsing or
            // rounding here.
            jsonObject.addProperty("ist_amount", "0.0");
            jsonObject.addProperty("ef_amount", "0.0");
            jsonObject.addProperty("need_pay_amount", amount);
            jsonObject.addProperty("order_num_id", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.precheck", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        try {
                            JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                            // orderNo and amount are echoed so the view receives them together
                            // with the precheck answer.
                            mJiujiuEquityCardView.returnSubmitPayment(object, orderNo, amount, isSendCard);
                        } catch (Exception e) {
                            // On a parse failure the order number and amount are still passed
                            // back, so only the object is null.
                            mJiujiuEquityCardView.returnSubmitPayment(null, orderNo, amount, isSendCard);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // On a failed request the order number and amount come back null as well,
                        // unlike a parse failure in onSuccess, so the view must handle both
                        // shapes.
                        mJiujiuEquityCardView.returnSubmitPayment(null, null, null, isSendCard);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 提交预支付
     */
    public void submitPrePayment(String orderNo, String amount, boolean isSendCard, String payType) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("channel_num_id", "99");
            // orderNo goes out as out_trade_no, amount as total_fee unchanged, and payType as
            // plat_type; channel_num_id, body, use_platform and source are fixed for every prepay.
            jsonObject.addProperty("out_trade_no", orderNo);
            jsonObject.addProperty("plat_type", payType);
            jsonObject.addProperty("total_fee", amount);
            jsonObject.addProperty("body", "提交预支付");
            jsonObject.addProperty("use_platform", "2");
            jsonObject.addProperty("source", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                try {
                    // The raw reply string is handed over unparsed; since nothing is parsed here,
                    // the catch only fires if the view's own method throws, and then the view is
                    // called a second time with null.
                    mJiujiuEquityCardView.returnSubmitPrePayment(data, isSendCard);
                } catch (Exception e) {
                    mJiujiuEquityCardView.returnSubmitPrePayment(null, isSendCard);
                }

            }

            @Override
            public void onFailed(CCResult ccResult) {
                mJiujiuEquityCardView.returnSubmitPrePayment(null, isSendCard);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }


    /**
     * 获取会员基本信息
     */
    public void getMemberInfo() {
        JSONObject object = new JSONObject();
        try {
            // Only the member id is sent, with no access token, unlike most requests in this
            // class.
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            // If building the body fails, the method returns before any request is made, so the
            // view gets no call at all for this attempt.
            return;
        }
        NetworkHelperUtil.queryKLCWApi(
                "gb.member.new.basic.info.get",
                object.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // The raw reply string is passed unparsed and unchecked; the view does all
                        // the reading.
                        mJiujiuEquityCardView.returnMemberInfo(data);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnMemberInfo(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 获取优惠券数量
     */
    public void selectCoupon(String orderNo) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            // The order number is sent as order_no next to the member id and token.
            jsonObject.addProperty("order_no", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleCouponService.selectCouponsByUser", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Type type = new TypeToken<XEntity<CouponData>>() {
                }.getType();
                try {
                    XEntity xEntity = JsonConvertUtils.jsonToObject(data, type);
                    // A total of 0 is treated like a missing entity or data, so the view gets 0
                    // for none and for failure alike; a total of 3 is passed as 3.
                    if (xEntity != null && xEntity.getData() != null && ((CouponData) xEntity.getData()).getTotal() != 0) {
                        mJiujiuEquityCardView.returnCouponCount(((CouponData) xEntity.getData()).getTotal());
                    } else {
                        mJiujiuEquityCardView.returnCouponCount(0);
                    }
                } catch (Exception e) {
                    // Any parse error also yields 0, so this method gives the view a count in
                    // every case that reaches the view.
                    mJiujiuEquityCardView.returnCouponCount(0);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mJiujiuEquityCardView.returnCouponCount(0);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 获取门店信息
     */
    public void getShopInfo(String subUnit) {
        JSONObject data = new JSONObject();
        // inputParam is a nested object carried under input_param; only the sub unit id goes
        // inside it, while member values and query settings sit at the top level.
        JSONObject inputParam = new JSONObject();
        try {
            inputParam.put("sub_unit_num_id", subUnit);
            data.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            data.put("access_token", MemberInfoUtil.getMemberToken());
            data.put("data_source_name", "mdmDataSource");
            data.put("sql_id", "POS-0013");
            // This second put replaces the first data_source_name with the same value, so the body
            // still holds the key once.
            data.put("data_source_name", "mdmDataSource");
            data.put("channel_num_id", "99");
            data.put("input_param", inputParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback's data parameter shadows the outer JSONObject named data, so inside the
        // callback data is always the reply string.
        NetworkHelperUtil.queryKLCWApi("gb.cexport.data.export", data.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Type type = new TypeToken<ShopInfoResult>() {
                }.getType();
                try {
                    ShopInfoResult shopInfoResult = (ShopInfoResult) JsonConvertUtils.jsonToObject(data, type);
                    // Only the first row of results is passed on; a code 0 reply with a null or
                    // empty results list gives null, as does any other code.
                    if (shopInfoResult.code == 0 && shopInfoResult.results != null && shopInfoResult.results.size() > 0) {
                        mJiujiuEquityCardView.returnShopInfo(shopInfoResult.results.get(0));
                    } else {
                        mJiujiuEquityCardView.returnShopInfo(null);
                    }

                } catch (Exception e) {
                    mJiujiuEquityCardView.returnShopInfo(null);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                mJiujiuEquityCardView.returnShopInfo(null);
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 查询用户绑定门店
     */
    public void getBindUserShopInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same member id goes out here under user_id, while other requests in this class
            // send it as usr_num_id or user_code, so each key follows the service it is sent to.
            jsonObject.put("user_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreQrWebService.queryUserBindStore", jsonObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        Type type = new TypeToken<XEntity<UserShopInfoEntity>>() {
                        }.getType();
                        try {
                            XEntity xEntity = JsonConvertUtils.jsonToObject(data, type);
                            // Both code 0 and non-null data are needed; a null entity throws
                            // inside the try and is caught, so the view gets null in that case
                            // too.
                            if (xEntity.code == 0 && xEntity.data != null) {
                                mJiujiuEquityCardView.returnUserShopInfo((UserShopInfoEntity) xEntity.data);
                            } else {
                                mJiujiuEquityCardView.returnUserShopInfo(null);
                            }
                        } catch (Exception e) {
                            mJiujiuEquityCardView.returnUserShopInfo(null);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mJiujiuEquityCardView.returnUserShopInfo(null);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
}
