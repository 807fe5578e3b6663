/*
 * Shared constants for the order center: backend method names passed to network calls, paging and
 * image settings, order status codes, intent keys and integer order sign flags. Values are plain
 * strings or ints, so equal values cannot be told apart wherever they are compared.
 */
package com.draterio.app.ordercenter.constant;

public interface OrderConstant {

    String KEY_ORDER_CENTER_LIST_METHOD = "xdl.app.order.list";//订单列表
    String KEY_STORE_INFO_METHOD = "xdl.app.order.offline.detail";//门店即时达信息
    String KEY_STORE_DIY_METHOD = "xdl.pos.receipt.diy.usr.images";//小票DIY展示
    String KEY_STORE_ORDER_METHOD = "com.gb.soa.fullchannel.corder.api.service.OrderNewQueryService.queryStoreUsrOrderList";//门店订单
    String KEY_STORE_REFUND_METHOD = "com.xdl.cn.service.OrderTicketService.findOrderTicketHeaderInfoList";//门店订单退款信息
    String KEY_ORDER_ZITI_CENTER_METHOD ="cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderDetailForApp";//自提订单详情
    String KEY_ORDER_ZITI_LIST_METHOD="cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderListForApp";//自提订单列表

    String KEY_ORDER_CENTER_METHOD = "xdl.app.order.detail"; //订单中心
    String KEY_ORDER_LOGISTICS_METHOD = "xdl.app.order.express.query";//物流信息
    String KEY_ORDER_CANCEL_METHOD = "cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder";//取消订单
    String KEY_PAY_GOODS_METHOD = "xdl.app.pay.prepay";//去支付
    String KEY_PAY_GOODS_MERGE_METHOD = "xdl.app.pay.prepayMerged";//合并支付
    String KEY_GROUP_LIST_METHOD = "order.new.panic.group.order.list.get";//拼团
    String KEY_DOUBLE_PARCEL_SHOP_METHOD = "xdl.app.order.package.query";//双拼查询商品及活动范围
    String KEY_GOODS_STYLE_EXTEND = "xdl.app.goods.style.extend";//查询所有已拆单货品列表
    String KEY_RETURN_APPLY_METHOD = "cn.exdl.order.service.GoodsReturnService.submitReturnLogisticsInformation";//退货提交物流信息
    String KEY_CANCEL_APPLY_METHOD = "cn.exdl.order.service.GoodsReturnService.cancelReturnGoodsProduce";//取消退货退款申请
    String KEY_QUERY_LOGISTICS_INFO_METHOD = "cn.exdl.order.service.OrderLogisticsService.getLogisticsInfoForAppByTmlNumId";//查看退物流
    String KEY_UPDATE_ORDER_METHOD = "com.gb.soa.fullchannel.corder.api.service.OrderNewMaintanceService.updateOrderAddrByOrderId";//修改订单地址
    String KEY_CHANGE_SHOP_METHOD = "com.mobile.saleorder.updatePickUpShop";//切换自提门店
    String KEY_CHANGE_SHOP_COUNT_METHOD = "xdl.mobile.pos.findChangeShopTimesByOrder";//切换自提门店次数
    /**
     * Same method string as KEY_PAY_GOODS_MERGE_METHOD, so both constants call the same backend
     * method.
     */
    String KEY_MERGE_PRE_APY_METHOD = "xdl.app.pay.prepayMerged";//合并支付预支付(微信，支付宝，鑫币)
    //快递公司
    String KEY_EXPRESS_DELIVERY_METHOD = "gb.cexport.data.export";
    String KEY_ORDER_CONFIRM_RECEIPT = "cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods";//确认收货

    //图片后缀
    String KEY_PIC_SUFFIX = "?x-oss-process=image/format,webp";
    /**
     * A string, not an int, so numeric use needs parsing.
     */
    String KEY_PAGE_SIZE = "10";//单页数据大小

    //订单状态中心
    String ORDER_STATUS_ALL = "0";//全部
    String ORDER_STATUS_PAYMENT = "1";//待付款
    String ORDER_STATUS_SHIP = "2";//待发货
    String ORDER_STATUS_RECEIPT = "3";//待收货
    /**
     * Shares "3" with ORDER_STATUS_RECEIPT, so a status value alone cannot tell awaiting pickup
     * from awaiting receipt.
     */
    String ORDER_STATUS_ZITI = "3";//待自提
    String ORDER_STATUS_APPRAISE = "4";//已完成
    String ORDER_STATUS_AFTERCARE = "17";//售后

    //页面跳转
    String KRY_PARAM = "param";
    String ORDER_UP = "integralUp";
    String ORDER_DOWN = "integralDown";

    /**
     * Integer sign flags, each a distinct value; MULTIPLE_SIGN is zero.
     */
    class OrderSign {
        public static final int MULTIPLE_SIGN = 0x00;//二拆单
        public static final int HOUR_SIGN = 0x73;//及时达
        public static final int ZITI_SIGN = 0x72;//自提达
        public static final int SEND_SIGN = 0x7B;//到家达
        public static final int GROUP_SIGN = 0x0D;//拼团
        public static final int WHOLESALE_SIGN = 0x48;//全场大额赠
    }

}
