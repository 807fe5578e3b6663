/*
 * Remote method names that the loaders pass as the first argument to NetworkHelperUtil.transform,
 * each naming the service call a request targets.
 */
package com.draterio.app.boxorder.constant;

public interface BoxMethod {

    String BOX_GROUP_CLASS_LIST = "cn.exdl.box.service.BoxGroupService.listByClass";
    String BOX_PRODUCT_CLASS_LIST = "cn.exdl.box.service.BoxProductClassService.findBoxProductClass";
    String BOX_ORDER_SERVICE_LIST = "cn.exdl.box.service.BoxOrderService.list";
    String BOX_USER_PROP_SERVICE_LIST = "cn.exdl.box.service.UserPropService.list";
    String BOX_USER_PROP_SERVICE_SUMMARY = "cn.exdl.box.service.UserPropService.getSummary";
    String KEY_ORDER_CENTER_METHOD = "cn.exdl.order.service.CancelOrderRelationService.getUsrOrderDetail";
    /**
     * Used by BoxCfmFegLoad together with the address fields and tml_num_id_list.
     */
    String BOX_ORDER_FREIGHT_METHOD = "cn.exdl.box.service.BoxOrderService.getFreight";
    /**
     * Used by BoxCfmAdsLoad with only the access token and member number id.
     */
    String BOX_ORDER_ADS_METHOD = "gb.member.new.adr.list.get";
    String BOX_USER_AVAILABLE_LIST = "gb.scrm.couponruleCard.getUserAvailableList";
    String BOX_SUBMIT_PAYMENT_PREPAY = "xdl.app.pay.prepay";
    String BOX_SUBMIT_ORDER_METHOD = "cn.exdl.box.service.BoxOrderService.submitFreightOrder";
    String BOX_CONFIRM_SHIP_METHOD = "cn.exdl.box.service.BoxOrderService.confirmAndShip";
    /**
     * Used by BoxCfmFreightLoad with ec_shop_num_id as its only parameter.
     */
    String KEY_FREIGHT_TEMPLATE = "com.xdl.cn.service.app.AppDlyTmplService.findFreightTemplateByShopId";
    String KEY_QUERY_LOGISTICS_INFO_METHOD = "cn.exdl.order.service.OrderLogisticsService.getLogisticsInfoForAppByTmlNumId";
    String KEY_ORDER_CONFIRM_RECEIPT = "cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods";
}
