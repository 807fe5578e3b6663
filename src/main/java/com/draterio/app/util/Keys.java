/*
 * Holds string keys used to name app components, pages, dialogs and webview parameters, grouped
 * into nested static classes by feature. The code is pure declarations with no methods. Most
 * fields are final, but ORDER, WEB_VIEW and CONTENT are plain static fields: any code may reassign
 * them, and every later reader then sees the new value. Several values repeat across fields, so a
 * lookup by value alone cannot always tell which constant produced it.
 */
package com.draterio.app.util;

public class Keys {
    public static final String CARD = "mineComponent";
    public static final String EMPLOYEE = "employeeComponent";
    public static final String KOC_COMPONENT = "kocComponent";
    /**
     * The field name and its string value differ, and code that compares strings sees only
     * "OrderCenterComponent".
     */
    public static final String ZITI = "OrderCenterComponent";
    public static final String GROUP = "group";
    public static final String MEMBER = "member";
    public static final String SHARE = "sociasdk";
    /**
     * Not final, so this value can be changed at runtime for every reader.
     */
    public static String ORDER = "confirmOrder";
    /**
     * Shares the value "showComponent" with CONTENT below. A receiver matching on the string
     * cannot tell the two apart.
     */
    public static String WEB_VIEW = "showComponent";

    /**
     * 内容模块
     */
    public static String CONTENT = "showComponent";

    /**
     * 内容详情类型
     */
    public static class Content {
        public static final String image = "image";
        public static final String video = "video";
        /**
         * The value "circle_index" differs from the field name circle, and comparisons use the
         * value.
         */
        public static final String circle = "circle_index";
    }

    /**
     * 支付成功弹框
     *
     */
    public static class Order {
        public static final String paySuccess = "PaySuccessDialog";
        public static final String shopCar = "shopCar";
    }

    /**
     * 刮刮卡弹框
     *
     */
    public static class Card {
        public static final String activity = "BoxCardCouponAvy";
        public static final String productActivity = "BoxProductAvy";
        /**
         * This field alone uses an upper-camel name equal to its own value, while the other two
         * use lower-case names.
         */
        public static final String BoxRecordAvy = "BoxRecordAvy";
    }

    /**
     * 用户中心
     *
     */
    public static class Member {
        public static final String privacyDialog = "privacyDialog";

    }

    /**
     * 员工中心
     */
    public static class Employee {
        public static final String HOME = "employeeHome";
        public static final String EMP_RECOMMEND = "employeeRecommend";
        public static final String INCOME = "employeeInCome";
        public static final String TASK = "employeeTask";
        /**
         * Field names with SCAN_ or EX_ prefixes map to shorter values such as "promotion", which
         * are the strings actually compared.
         */
        public static final String SCAN_PROMOTION = "promotion";
        public static final String SCAN_GIFT = "scanGift";
        public static final String EX_CODE = "exCode";

        public static final String INVOICE_HOME = "invoiceHome";
        public static final String INVOICE_DETAIL = "invoiceDetail";
        public static final String INVOICE_REAL_NAME = "realName";

    }

    /**
     * 门店
     */
    public static class Store {
        public static final String GOODS_SCAN = "scanGoods";

    }
    /**
     * 社交团购
     */
    public static class Group {
        /**
         * 社交团购
         */
        public static final String KEY_GROUP_HOME_PAGE = "groupHome";
        /**
         * 礼品卡
         */
        public static final String KEY_GIFT_CARD_HOME_PAGE = "giftCardHome";
    }

    /**
     * 自提
     */
    public static class Ziti {

        /**
         * The value "index" is generic, so it is only unambiguous when read together with the ZITI
         * component key.
         */
        public static final String INDEX = "index";
    }

    public static class Webview {
        /**
         * reload is the key itself. The other three fields are names of parameters that travel
         * with it.
         */
        public static final String reload = "wv_reload";
        public static final String reload_activity = "activity";
        public static final String reload_callback = "callback";
        public static final String reload_name = "name";
    }

    public static class Toy {
        public static final String KEY_TOY_HOME_PAGE = "toyHome";
        public static final String KEY_TOY_MANAGER_PAGE = "toyManager";
    }

    public static class Koc {
        /**
         * Koc values mix snake_case ("limited_enter") and camelCase ("lotteryDetail"), so each
         * must be copied exactly.
         */
        public static final String LIMITED_ENTER = "limited_enter";

        public static final String LIMITED_DETAIL = "limited_detail";

        public static final String LOTTERY_ACTIVITY = "lottery";

        public static final String LUCK_BAG = "luck_bag";

        public static final String LOTTERY_DETAIL = "lotteryDetail";

        public static final String KOC_ENTER = "koc_enter";
    }

    public static class Share {

        public static final String goWechatProgram = "goWechatProgram";

    }
}
