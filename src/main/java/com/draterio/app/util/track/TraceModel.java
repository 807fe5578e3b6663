/*
 * Payload classes for tracking events; each is a set of public fields with no methods. A caller
 * fills an instance and hands it to a serializer such as BaseTraceUtil.nativeClick. There Gson
 * writes every field under its exact Java name, so field names are the keys the receiver sees, and
 * renaming a field changes the data sent. Every field starts as "" or 0, so an unset field still
 * appears as an empty string or zero. Extending BaseTraceModel makes its nested classes reachable
 * as TraceModel members. The order classes repeat their field lists, so a common key must be added
 * to each one.
 */
package com.draterio.app.util.track;

/**
 * 各个功能页面的上传数据格式
 */

public class TraceModel extends BaseTraceModel {

    /**
     * 描述:提交订单,支付页面
     * sourcePage_var                           :从哪个页面进入，上一页面名称
     * sourceArea_var                           ：上一页面的区域名称
     * sourcePosition_var                       ：上一页面点击位置
     * isShare_var                              ：下载页进入，渠道标识
     * shareChannel_var                         ：下载渠道标识
     * shareId_var          :后端按套餐生成的唯一id，与申请套餐的记录id一一对应，上传该Id给后端，后端根据该id查到活动、套餐、用户
     * ifCouponUsed_var     :是否使用优惠券        1为是    0为否
     * card_type            :优惠券的使用类型：1）0001（商家满减券），2）0002（优惠券），3）0003（百货满减券），4）0004（店铺消费券），5）0006（现金券）
     * card_number          :领取前端召回/激活的券的sn码
     * campaignName_var                         :营销活动名称
     * campaignId_var                           ：营销活动ID
     * productType_var                          :商品类型
     * order_code                               :原创业务科型
     * orgin_amount_var                         :原价（商品总金额）
     * integralAmount_var                       :激活的积分抵扣
     * delivery_fee_var                         :运费
     * actual_amount_var                        :实际支付金额
     * discount_price_var                       :优惠的（包括优惠券减免，积分抵扣，百货，跨境满减等）
     * orderType_var         :订单类型  1）0001（一般平台订单），2）0002（跨境三方交易平台），3）0003（乐天卖家订单），4）0004（秒杀订单），5）0005（KQ码订单）
     * orderMethod_var                          :订单形式       1（普通常规订单），2（秒杀下单），3（拼团下单）， 4（预售下单）
     * pay_mode              :支付方式          wxpay（微信）， alipay（支付宝），yeepay（易宝），applepay（Apple-pay），cash-on-delivery（货到付款） ， yeepayh5（易宝h5），alipayh5
     * user_type_var                            :用户类型
     */
    public static class Submitorderfail {
        /**
         * The three source fields name the previous page, area and position. Each defaults to "",
         * so an unset one is still sent as an empty string rather than dropped.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        /**
         * This is a String, not a boolean, so whatever text the caller sets is sent verbatim and
         * no true/false conversion happens here.
         */
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        /**
         * Stored as text, so the documented 1 or 0 arrives as the JSON string "1" or "0", not as a
         * number.
         */
        public String ifCouponUsed_var = "";
        /**
         * A String keeps the leading zeros of codes such as 0001. As an int the same value would
         * serialize as 1.
         */
        public String card_type = "";
        public String card_number = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String productType_var = "";
        /**
         * Free text copied straight into the payload with no validation.
         */
        public String order_code = "";
        /**
         * The key is sent exactly as spelled here. Float amounts go out as JSON numbers, and one
         * left untouched is written as 0.0.
         */
        public float orgin_amount_var = 0;
        /**
         * An int, so the point deduction is in whole units. Assigning a fractional value needs a
         * cast that drops the fraction; for example, (int) 12.9 becomes 12.
         */
        public int integralAmount_var = 0;
        public float delivery_fee_var = 0;
        public float actual_amount_var = 0;
        /**
         * Nothing here computes this from the other amounts. Each amount is sent as the caller set
         * it, so a discount left at 0 reports 0 even when the amounts differ.
         */
        public float discount_price_var = 0;
        /**
         * Held as a string code, like card_type, so the leading zeros survive serialization.
         */
        public String orderType_var = "";
        public String orderMethod_var = "";
        public String pay_mode = "";
        public String user_type_var = "";
        /**
         * This is the only key that distinguishes this payload from Submitordersuccess. It carries
         * the failure text and defaults to "".
         */
        public String errorMessage_var = "";
    }

    /**
     * 描述:提交订单成功; the fields of Submitorderfail without its error message.
     */
    public static class Submitordersuccess {
        /**
         * The same keys and types as Submitorderfail minus the error text. The list is copied
         * rather than inherited, so edits must be mirrored by hand.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String ifCouponUsed_var = "";
        public String card_type = "";
        public String card_number = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String productType_var = "";
        public String order_code = "";
        /**
         * The amount fields are independent floats. If a caller sets orgin_amount_var but leaves
         * actual_amount_var alone, the event reports the actual amount as 0.0.
         */
        public float orgin_amount_var = 0;
        public int integralAmount_var = 0;
        public float delivery_fee_var = 0;
        public float actual_amount_var = 0;
        public float discount_price_var = 0;
        public String orderType_var = "";
        public String orderMethod_var = "";
        public String pay_mode = "";
        /**
         * The last key of the success payload. Its serialized form ends here because it has no
         * message field.
         */
        public String user_type_var = "";
    }

    /**
     * 描述:
     * sourcePage_var                           :从哪个页面进入，上一页面名称
     * sourceArea_var                           ：上一页面的区域名称
     * sourcePosition_var                       ：上一页面点击位置
     * isShare_var                              ：下载页进入，渠道标识
     * shareChannel_var                         ：下载渠道标识
     * shareId_var          :后端按套餐生成的唯一id，与申请套餐的记录id一一对应，上传该Id给后端，后端根据该id查到活动、套餐、用户
     * ifCouponUsed_var     :是否使用优惠券        1为是    0为否
     * card_type            :优惠券的使用类型：1）0001（商家满减券），2）0002（优惠券），3）0003（百货满减券），4）0004（店铺消费券），5）0006（现金券）
     * card_number          :领取前端召回/激活的券的sn码
     * campaignName_var                         :营销活动名称
     * campaignId_var                           ：营销活动ID
     * productType_var                          :商品类型
     * order_code                               :原创业务科型
     * orgin_amount_var                         :原价（商品总金额）
     * integralAmount_var                       :激活的积分抵扣
     * delivery_fee_var                         :运费
     * actual_amount_var                        :实际支付金额
     * discount_price_var                       :优惠的（包括优惠券减免，积分抵扣，百货，跨境满减等）
     * orderType_var         :订单类型  1）0001（一般平台订单），2）0002（跨境三方交易平台），3）0003（乐天卖家订单），4）0004（秒杀订单），5）0005（KQ码订单）
     * orderMethod_var                          :订单形式       1（普通常规订单），2（秒杀下单），3（拼团下单）， 4（预售下单）
     * pay_mode              :支付方式          wxpay（微信）， alipay（支付宝），yeepay（易宝），applepay（Apple-pay），cash-on-delivery（货到付款） ， yeepayh5（易宝h5），alipayh5
     * user_type_var                            :用户类型
     */
    public static class Ordersuccess {
        /**
         * Identical keys and types to Submitordersuccess, so the two produce the same JSON shape.
         * Only the event name sent alongside tells them apart.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String ifCouponUsed_var = "";
        public String card_type = "";
        public String card_number = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String productType_var = "";
        public String order_code = "";
        public float orgin_amount_var = 0;
        public int integralAmount_var = 0;
        public float delivery_fee_var = 0;
        public float actual_amount_var = 0;
        /**
         * Sent as entered, like every amount above. No rounding or range check is applied before
         * serialization.
         */
        public float discount_price_var = 0;
        public String orderType_var = "";
        public String orderMethod_var = "";
        public String pay_mode = "";
        public String user_type_var = "";
    }
    /**
     * Field-for-field the same as Submitorderfail, including errorMessage_var, so the failure text
     * travels under the same key in both events.
     */
    public static class Orderfail {
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String ifCouponUsed_var = "";
        public String card_type = "";
        public String card_number = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String productType_var = "";
        public String order_code = "";
        public float orgin_amount_var = 0;
        public int integralAmount_var = 0;
        public float delivery_fee_var = 0;
        public float actual_amount_var = 0;
        public float discount_price_var = 0;
        public String orderType_var = "";
        public String orderMethod_var = "";
        public String pay_mode = "";
        public String user_type_var = "";
        /**
         * Defaults to "", so a failure reported without a message still carries the key with an
         * empty value.
         */
        public String errorMessage_var = "";
    }
    /**
     * The order field set with cancelMessage_var in place of errorMessage_var, so cancellations
     * use a different key for their text.
     */
    public static class Ordercancel {
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String ifCouponUsed_var = "";
        public String card_type = "";
        public String card_number = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String productType_var = "";
        public String order_code = "";
        public float orgin_amount_var = 0;
        public int integralAmount_var = 0;
        public float delivery_fee_var = 0;
        public float actual_amount_var = 0;
        public float discount_price_var = 0;
        public String orderType_var = "";
        public String orderMethod_var = "";
        public String pay_mode = "";
        public String user_type_var = "";
        /**
         * The reason text for a cancellation. It is sent as "" when the caller does not set it.
         */
        public String cancelMessage_var = "";
    }
    /**
     * The same fields as Ordercancel, so a return event reports its reason under the key
     * cancelMessage_var as well.
     */
    public static class Orderreturn {
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String ifCouponUsed_var = "";
        public String card_type = "";
        public String card_number = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String productType_var = "";
        public String order_code = "";
        public float orgin_amount_var = 0;
        public int integralAmount_var = 0;
        public float delivery_fee_var = 0;
        public float actual_amount_var = 0;
        public float discount_price_var = 0;
        public String orderType_var = "";
        public String orderMethod_var = "";
        public String pay_mode = "";
        public String user_type_var = "";
        /**
         * The return reason shares the cancelMessage_var key name. A receiver reading returns must
         * look for this key, not a return-specific one.
         */
        public String cancelMessage_var = "";
    }

    /**
     * 点击使用积分快速购卡，进入提交订单页面
     * sourcePage_var       ：上一页面名称（套餐购买详情页）
     * sourceArea_var                         ：卡列表所在的区域名称
     * sourcePosition_var                           ：点击的卡在列表里的位置
     * campaignName_var    ：营销活动名称
     * campaignId_var                           ：营销活动ID
     * order_code                               ：原创业务科型
     * productId_var                            ：点进来的卡卷商品的ID（MPN）
     * productType_var                          ：商品类型
     * productName_var                          ：点进来的卡劵商品商品的名称
     * goodsAmount_var                          ：选中的购物车中的商品数
     * integralAmount_var                       ：激活的积分抵扣
     * orderType_var         :订单类型          1）0001（一般平台订单），2）0002（跨境三方交易平台），3）0003（乐天卖家订单），4）0004（秒杀订单），5）0005（KQ码订单）
     * user_type_var                            ：用户类型
     * actual_amount_var                        ：实际支付金额
     */
    public static class Jfspsubmitorder {
        /**
         * A narrower order payload with no share, coupon, fee or payment keys. Only the fields
         * declared below are serialized for this event.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String order_code = "";
        public String productId_var = "";
        public String productType_var = "";
        public String productName_var = "";
        /**
         * A whole-number count of selected cart items that defaults to 0.
         */
        public int goodsAmount_var = 0;
        public int integralAmount_var = 0;
        public String orderType_var = "";
        public String user_type_var = "";
        /**
         * A double here while the other order classes use float. Both serialize as JSON numbers,
         * and an untouched value is written as 0.0.
         */
        public double actual_amount_var = 0.0;
    }

    /**
     * 来自其他地方购买卡类型
     * sourcePage_var       ：上一页面名称（我的银码页面）
     * sourceArea_var                        ：上一页面的区域名称（查看详情）
     * sourcePosition_var                      ：上一页面的点击位置
     * ifCouponUsed_var     :最多3个，多个逗号分隔结尾不用加逗号。1）激活和等待存量体验券（一般优惠券），2）支付返现券（银码支付返现券），3）跟双十一百货快购券类型一致，比如（厂商补贴，乐天承担补贴等），4）商家券，店铺消费券，5）多种券，需要提示用户分别使用不同的券，比如：消费返利这种
     * card_number          ：单张卡的sn码，多个卡sn码多个sn码用逗号分隔（结尾不用加逗号）。没有就不传
     * productId_var        :商品ID（MPN）
     * productName_var      :支付的商品名字
     * goodsAmount_var      ：选中的购物车中的商品数
     * orgin_amount_var     :原价（商品总金额）
     * integralAmount_var   ：激活的积分抵扣
     * delivery_fee_var     :运费
     * actual_amount_var    ：实际支付金额
     * discount_price_var   ：优惠的（包括优惠券减免，积分抵扣，百货，跨境满减等）
     * orderType_var        :订单类型  1）0001（一般平台订单），2）0002（跨境三方交易平台），3）0003（乐天卖家订单），4）0004（秒杀订单），5）0005（KQ码订单）
     * orderMethod_var      ：订单形式          1（普通常规订单），2（秒杀下单），3（拼团下单）， 4（预售下单）
     * pay_mode             :支付方式  ('0001', '微信'), ('0002', '刷银行卡'), ('0003', '银行卡余额'), ('0004', '支付宝') ， ('0005', '乐银')
     * user_type_var        :用户类型
     * campaignId_var       :营销活动ID
     */

    public static class Spsubmitorder {
        /**
         * Combines the full order field set with the product keys productId_var, productName_var
         * and goodsAmount_var, so it is the widest payload in this file.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String ifCouponUsed_var = "";
        public String card_type = "";
        public String card_number = "";
        public String campaignName_var = "";
        public String campaignId_var = "";
        public String order_code = "";
        public String productId_var = "";
        public String productType_var = "";
        public String productName_var = "";
        /**
         * An int item count, placed between the product keys and the amount keys.
         */
        public int goodsAmount_var = 0;
        public float orgin_amount_var = 0;
        public int integralAmount_var = 0;
        public float delivery_fee_var = 0;
        public float actual_amount_var = 0;
        public float discount_price_var = 0;
        public String orderType_var = "";
        public String orderMethod_var = "";
        /**
         * The same pay_mode key as the order classes, but the code list documented above this
         * class differs. The value is passed through unchanged either way.
         */
        public String pay_mode = "";
        public String user_type_var = "";
    }

    /**
     * 描述:商品加入购物车
     * sourcePage_var       ：从哪个页面点击商品（上一页面名称）
     * sourceArea_var                        ：页面哪个区域点击商品（所在cms后台的模块名）
     * sourcePosition_var                       ：哪一个位置商品（模块中所在的位置坐标）
     */
    public static class Productaddcart {
        /**
         * The source and share keys of the order payloads plus the product identity and quantity.
         * It has no amount fields.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String productId_var = "";
        public String productName_var = "";
        /**
         * The quantity added to the cart. It stays 0 if the caller does not set it.
         */
        public int goodsAmount_var = 0;
    }

    /**
     * 描述:N30弹框
     * isShare_var          :下载页进入，渠道标识
     * shareChannel_var     :下载渠道标识
     * shareId_var          :后端按套餐生成的唯一id，与申请套餐的记录id一一对应，上传该Id给后端，后端根据该id查到活动、套餐、用户
     * flowArea_var         ：所在区域
     * position_var         ：所在位置
     * productId_var        ：点到商品时商品ID（MPN），无信息时事件为空
     * productName_var      ：商品名称
     * buttonName_var       ：点到按钮名称，马上试用，算了
     */
    public static class Productlocationclick {
        /**
         * Has no source page fields. Location is given by flowArea_var and position_var instead,
         * as in the click models.
         */
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String flowArea_var = "";
        public String position_var = "";
        public String productId_var = "";
        public String productName_var = "";
        /**
         * The label of the button the user chose, sent as plain text.
         */
        public String buttonName_var = "";

    }

    /**
     * 描述:商品详情页的埋点数据
     * sourcePage_var       ：上一页面名称（列表页点商品），命名一样
     * sourceArea_var                        ：源码里面系统处理，一个模块可能拆几个模块： 京东item1,京东item2， 业务线自己命名。
     * sourcePosition_var                       ：在模块上的位置
     * isShare_var          ：下载页进入，渠道标识
     * shareChannel_var     ：下载渠道标识
     * shareId_var          ：后端按套餐生成的唯一id，与申请套餐的记录id一一对应，上传该Id给后端，后端根据该id查到活动、套餐、用户
     * productId_var        ：商品id（MPN）
     * productName_var      ：商品名称
     * category_var         ：商品分类组合
     * categoryLevel1_var      ：商品一级分类
     * categoryLevel2_var      ：商品二级分类
     * categoryLevel3_var      ：商品三级分类
     * isStock_var          :true/false
     */
    public static class Productpageview {
        /**
         * The source and share keys followed by the product and category keys. Every field is a
         * String.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String isShare_var = "";
        public String shareChannel_var = "";
        public String shareId_var = "";
        public String productId_var = "";
        public String productName_var = "";
        /**
         * The combined category is a separate field. Nothing builds it from the three level
         * fields, so callers must fill it and the levels themselves.
         */
        public String category_var = "";
        public String categoryLevel1_var = "";
        public String categoryLevel2_var = "";
        public String categoryLevel3_var = "";
        /**
         * A String, so the documented true or false is sent as the text "true" or "false", not as
         * a JSON boolean.
         */
        public String isStock_var = "";
    }
    /**
     * 点击事件 按钮
     * 描述:nativeclick
     * pageId_var   ： 页面ID
     * pageName_var ： 页面名称
     * flowArea_var ： 所在区域
     * position_var ： 所在位置
     * productId_var ：点到商品时商品ID（MPN），无信息时事件为空
     * contentId_var ：点到其他非商品（模块上内容元素，如文章，品牌名称）时用，参照流量图标识内容ID
     * flowName_var  ：点到上一页面ID
     * isFirstAction_var ：是否落地页后第一个点击行为，是为1，否则为0
     */
    public static class Nativeclick {
        /**
         * This is the payload that BaseTraceUtil.nativeClick serializes and sends under the event
         * name "nativeClick", so each field becomes a key in that event.
         */
        public String pageId_var = "";
        public String pageName_var = "";
        public String flowArea_var = "";
        public String position_var = "";
        public String productId_var = "";
        public String contentId_var = "";
        public String flowName_var = "";
        /**
         * Text, not a number, so the documented 1 or 0 arrives as "1" or "0".
         */
        public String isFirstAction_var = "";
    }

    /**
     * 描述:社区点击事件上传属性
     * isFirstAction_var ：是否落地页后第一个点击行为，是为1，否则为0
     * contentType_var   ：点击文章类别
     * flowArea_var      ：所在区域
     * position_var      ：所在位置
     * contentId_var     ：点到其他非商品（模块上内容元素，如文章，品牌名称）时用，参照流量图标识内容ID
     * flowName_var      ：点到上一页面名称
     */
    public static class Sqclick {
        /**
         * Unlike Nativeclick, this has no pageId_var or pageName_var, so only the keys declared
         * here reach the receiver.
         */
        public String contentType_var = "";
        public String flowArea_var = "";
        public String position_var = "";
        public String contentId_var = "";
        public String flowName_var = "";
        public String isFirstAction_var = "";
    }

    /**
     * dbNavigationClick
     * 点击底部tab
     * flowName_var:点到上一页面名称
     */
    public static class dbNavigationClick {
        /**
         * The only field, so an unset instance serializes to {"flowName_var":""}.
         */
        public String flowName_var = "";
    }

    /**
     * 卡券使用事件
     下单支付后跳转到支付成功页面，自动派发营销活动优惠券后  在弹框中，点击【立即使用】后，上传KqWirteOff
     营销活动优惠券领取后，在我的优惠券列表点击【立即使用】后，上传KqWirteOff
     sourcePage_var       ：上一页面名称（支付成功页面/我的优惠券列表等）
     sourceArea_var       ：上一页面的区域名称
     sourcePosition_var       ：上一页面点击位置
     card_type            ：1）0001（商家满减券），2）0002（优惠券），3）0003（百货满减券），4）0004（店铺消费券），5）0006（现金券）
     card_channel         ： 券的渠道（清算系统的sn码规则）
     card_method          ：  券派发的方式（清算系统的sn码规则）
     couponName_var       ：卡劵名称
     card_number          ：领取前端召回/激活的券的sn码
     card_price           ：优惠券价值
     orderType_var        ：订单类型
     * */
    public static class Kqwriteoff{
        /**
         * The coupon write-off payload. It shares its source and card keys with Kqreceive but adds
         * orderType_var.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String card_type = "";
        public String card_channel = "";
        public String card_method = "";
        public String couponName_var = "";
        public String card_number = "";
        /**
         * A float here, so the price is sent as a JSON number; for example, 10f becomes 10.0.
         */
        public float card_price = 0.0f;
        /**
         * This key exists only in the write-off payload, not in Kqreceive.
         */
        public String orderType_var = "";
    }

    /**
     * 卡券领取事件
     下单支付前，营销插件配置有优惠券的商品，在弹框中，点击【立即领取】后，上传KqReceive；
     获取营销活动优惠券后，弹框提示领取成功后，上传KqReceive
     下单支付后跳转到支付成功页面，自动派发营销活动优惠券弹出后，上传KqReceive
     sourcePage_var                           ：上一页面名称（支付成功页面/support）
     sourceArea_var                           ：上一页面的区域名称
     sourcePosition_var       ：上一页面点击位置
     card_type            :value:1）0001（商家满减券），2）0002（优惠券），3）0003（百货满减券），4）0004（店铺消费券），5）0006（现金券）；
     card_channel                           :清算系统的sn规定的渠道
     card_method                           :清算系统的sn规则的派发方式（营销活动ID）
     couponName_var                          :卡劵名称
     card_number          :领取前端召回/激活的券的sn码
     card_price             :优惠券价值
     */
    public static class Kqreceive {
        /**
         * Same source and card keys as Kqwriteoff, without orderType_var.
         */
        public String sourcePage_var = "";
        public String sourceArea_var = "";
        public String sourcePosition_var = "";
        public String card_type = "";
        public String card_channel = "";
        public String card_method = "";
        public String couponName_var = "";
        public String card_number = "";
        /**
         * A String here, while Kqwriteoff declares card_price as a float. The same key is sent as
         * text in this event, for example "10", and as a number in the other.
         */
        public String card_price = "";
    }

}
