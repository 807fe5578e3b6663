/*
 * Holds the method-name strings that the bridge handlers pass as keys to
 * `BridgeWebView.registerFunction`. Each value has the form `Module#action`, with the module
 * before `#` and the action after it. Of the handlers above, five use these keys: user info uses
 * `GET_LOGIN_MEMBER_INFO`, web back uses `GO_WEB_BACK`, and permissions uses
 * `JUMP_PERMISSION_VIEW`. The mini program handler uses `JUMP_WE_APPLETS` and WeChat pay uses
 * `JUMP_WE_PAY_LIST`. Changing a value changes the name under which its handler is registered.
 */
package com.draterio.app.member.web;

/**
 * js通信方法名
 */

public interface WebConstant {

    //get/fetchUserInfo
    String GET_LOGIN_MEMBER_INFO = "AppContext#fetchUserInfo";

    //get/fetchSimplifyUserInfo
    String GET_LOGIN_MEMBER_INFO_GAME = "AppContext#fetchSimplifyUserInfo";

    //get/fetchDeviceNumber
    String OPEN_DEVICE_NUMBER = "AppContext#fetchDeviceNumber";

    //get/fetchDeviceInfo
    String GET_DEVICE_VIEW = "AppContext#fetchDeviceInfo";

    //get/presentLoginPage
    String GET_LOGIN_ACTIVITY = "Login#presentLoginPage";

    //get/defaultWebViewController
    String OPEN_WEB_VIEW = "WebViewAction#defaultWebViewController";

    //get/share
    String OPEN_SHARE_VIEW = "ShareComponent#share";

    //get/inviteFriendsShare
    String OPEN_FRIENDS_SHARE_VIEW = "ShareComponent#inviteFriendsShare";

    /**
     * Fields of an interface are implicitly `public static final`, so this and every other value
     * here is a compile-time constant that is copied into the classes using it when they are
     * compiled.
     */
    String JUMP_TOPIC_VIEW = "KLTopic#nativeFetchTopicHomePageViewController";

    //get/nativeFetchCircleHomePageViewController
    String JUMP_CIRCLE_VIEW = "KLCircle#nativeFetchCircleHomePageViewController";

    //get/myCouponViewController
    String JUMP_COUPON_VIEW = "CouponModule#myCouponViewController";

    //get/homePageActivityEntrance
    String OPEN_PUBLISH_CONTENT = "ActivityComponent#homePageActivityEntrance";

    //get/personalInfoViewController
    String JUMP_PERSONAL_INFO = "KLPersonalInfo#personalInfoViewController";

    //get/lotteryHomePage
    String JUMP_LOTTERY_HOME = "KLLuckDraw#lotteryHomePage";

    //get/integralMallHomePage
    String JUMP_INTEGRAL_VIEW = "KLIntegralMall#integralMallHomePage";

    //get/activityPublishEntrance
    String JUMP_ENTER_PUBLISH_VIEW = "ActivityComponent#activityPublishEntrance";

    //get/MixContent/contentDetailViewController
    String JUMP_CONTENT_DETAIL = "MixContent#contentDetailViewController";

    //get/friendCenterViewController
    String JUMP_FRIEND_VIEW = "PersonalInfo#friendCenterViewController";

    //get/goodsDetailViewController
    String JUMP_GOODS_DETAIL = "KLGoodsDetail#goodsDetailViewController";

    /**
     * This one has no path note like its neighbours; the string itself is the whole key, so its
     * spelling is what counts.
     */
    String JUMP_MAIN_PAGE = "PageManager#backToMainPage";

    //get/onlineMallCategoryViewController
    String OPEN_ONLINE_MALL_VIEW = "KLOnlineMall#onlineMallCategoryViewController";
    
    //get/onlineMallGoodsListViewController
    String OPEN_GOODS_LIST_VIEW = "KLOnlineMall#onlineMallGoodsListViewController";

    //get/onlineMallSearchViewController
    String OPEN_SEARCH_VIEW = "KLOnlineMall#onlineMallSearchViewController";

    //get/adResourceJump
    String JUMP_RESOURCE_VIEW = "KLAdResourceJump#adResourceJump";

    //get/doRaffleTask
    String JUMP_TASK_LIST_VIEW = "KLMissionCenter#doRaffleTask";

    //get/makeIntegralViewController
    String GET_MAKE_INTEGRAL_VIEW = "KLMissionCenter#makeIntegralViewController";

    //get/backAllOrderListViewController
    String JUMP_BACK_ORDER_LIST = "KLOrder#backAllOrderListViewController";

    //allOrderListViewController
    String JUMP_ORDER_LIST = "KLOrder#allOrderListViewController";

    /**
     * This constant and the next two share the `ToolActions` module; among them only
     * `JUMP_PERMISSION_VIEW` is registered by `AppWebviewRequestPermissionFunction`.
     */
    String JUMP_NOTIFY_SETTING_VIEW = "ToolActions#turnOnPushSettings";

    //get/getPushStatus
    String JUMP_NOTIFY_STATE_VIEW = "ToolActions#getPushStatus";

    //asks for the storage and camera permissions the page needs
    String JUMP_PERMISSION_VIEW = "ToolActions#requestPermissions";

    //get/LogisticsComponent/logisticsViewController
    String JUMP_LOGISTICS_VIEW = "LogisticsComponent#logisticsViewController";

    //get/raffleStoreViewController
    String GET_RAFFLE_STORE_VIEW = "raffleStore#raffleStoreViewController";

    /**
     * This constant and `GO_WEB_BACK` share the `WebViewAction` prefix but differ after `#`. Only
     * `GO_WEB_BACK` is registered by `AppWebBackFunction`, which steps back in web history or
     * finishes the activity.
     */
    String GO_NATIVE_BACK = "WebViewAction#viewControllerGoBack";

    //get/webViewGoBack
    String GO_WEB_BACK = "WebViewAction#webViewGoBack";

    //get/chooseGreetingCardEntrance
    String GET_SEND_GOODS_VIEW = "GreetingCard#chooseGreetingCardEntrance";
    
    /**
     * Like the other fields, this string is used exactly as written, including the capitalised
     * action after `#`.
     */
    String TELL_NUMBER_CALL = "TelNumber#TelCallUp";

    //get/payInOrderConfigureView
    String GET_UPLOAD_CARD_VIEW = "GreetingCard#payInOrderConfigureView";

    //get/playVideoController
    String GET_PLAY_VIDEO_VIEW = "PlayVideoAction#playVideoController";

    //get/backCardIndex
    String GET_CARD_BACK_HOMe_VIEW = "GreetingCard#backCardIndex";

    //get/getGreetingCardParams
    String GET_CARD_MESSAGE_VIEW = "GreetingCard#getGreetingCardParams";

    //get/addAddress
    String GET_ADD_ADDRESS = "AddressCURD#addAddress";

    /**
     * Paired with `GET_ADD_ADDRESS` above under the `AddressCURD` module; the two keys differ only
     * in the action after `#`.
     */
    String JUMP_SELECT_ADDRESS_VIEW = "AddressCURD#selectAddress";

    //get/customerServicePage
    String GET_CUATOMER_SERVICE_PAGE = "CustomerService#customerServicePage";

    /**
     * Registered by `AppWxAppletsFunction`. Its params are a JSON object that Gson maps onto
     * `AppWxApplets`, and empty params are answered with `失败`.
     */
    String JUMP_WE_APPLETS = "Wechat#launchMiniProgram";

    //get/startAliPayEntrance
    String JUMP_ALI_PAY_LIST = "PaymentManager#startAliPayEntrance";

    /**
     * Registered by `AppWxPlayFunction`. Its params are a JSON object that Gson maps onto
     * `BaseWxPay`, whose fields fill the WeChat `PayReq`.
     */
    String JUMP_WE_PAY_LIST = "PaymentManager#startWeChatPayEntrance";

    //get/setNavigationStyle
    String GET_WEB_VIEW_STATUS_BAR = "WebViewAction#setNavigationStyle";

    //get/savedImageToPhotosAlbum
    String APP_DOWNLOAD_IMAGE = "ToolActions#savedImageToPhotosAlbum";

    /**
     * None of the five handlers above registers this name.
     */
    String GET_GROWING_FUN = "Growing#track";
}
