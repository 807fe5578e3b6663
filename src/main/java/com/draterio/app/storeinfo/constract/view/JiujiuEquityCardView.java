/*
 * Callback interface for the equity card screen, with one method per result: equity and card
 * lists, card orders and refunds, balance, activation codes, member status, points, shop data,
 * renewal, coupon count and payment submissions.
 */
package com.draterio.app.storeinfo.constract.view;

import com.google.gson.JsonObject;
import com.draterio.app.baseresource.bean.HmMemberEquityDto;
import com.draterio.app.baseresource.bean.HmMemberListDto;
import com.draterio.app.baseresource.bean.MineIntegralInfo;
import com.draterio.app.storeinfo.entity.EquityCardReturnOrderData;
import com.draterio.app.storeinfo.entity.ResponseData;
import com.draterio.app.storeinfo.entity.ShopInfoResultEntity;
import com.draterio.app.storeinfo.entity.StCardMoneyInfo;
import com.draterio.app.storeinfo.entity.UserShopInfoEntity;
import com.draterio.app.baseresource.XEntity;

import java.util.List;

/**
 * desc:equity card
 */
public interface JiujiuEquityCardView {
    /**
     * The online count comes as its own int next to the list, not as the list's size.
     */
    void returnEquityListData(List<HmMemberEquityDto> hmMemberEquityDto, int onlineJiuJiuEquityCount);

    void returnWanCardData(List<HmMemberListDto> onLineHmMemberEquityDto);

    /**
     * The order arrives as a raw Gson JsonObject, so its fields are read by key.
     */
    void returnEquityCardOrder(JsonObject equityCardOrder,boolean isPay);

    void returnEquityCardReturnOrder(EquityCardReturnOrderData equityCardReturnOrderData);
    //购卡返现余额
    void returnPayCardMoney(StCardMoneyInfo moneyInfo);
    // 授权码
    void returnGenerateActivationCode(XEntity<String> xEntity, boolean isPay);
    //玖玖会员卡状态
    void returnMemberInfo(String resp);

    void returnPointData(MineIntegralInfo info);

    void returnUserShopInfo(UserShopInfoEntity user);

    void returnShopInfo(ShopInfoResultEntity shopInfoEntity);

    void returnRenewalData(boolean isRenewal);

    void returnStoreInfoList(ResponseData storeInfo, boolean isGetShopUserInfo);

    void returnCouponCount(int couponCount);

    //旺卡储值支付接口
    void returnSubmitPayment(JsonObject submitPayment, String shopId, String code, boolean isPay);

    /**
     * Gets only the shop id and the isPay flag, with no response body, unlike returnSubmitPayment.
     */
    void returnSubmitPrePayment(String shopId, boolean isPay);

}
