/*
 * String constants in an interface, so each field is implicitly public static final. Other code
 * matches on these exact values, so editing a value changes behaviour wherever it is compared,
 * while renaming a field does not.
 */
package com.draterio.app.member.constant;

/**
 * @describe：本地常量
 */
public interface AppConstant {
    String KRY_LOGIN_OUT = "loginOut";
    String KRY_APP_COMPONENT = "member";
    //用户标签相关
    String KRY_USER_LABEL = "userLabelAction";
    //获取版本号
    String KRY_VERSION_NAME = "getVersionName";
    //获取渠道号
    String KRY_CHANNEL_NO = "getChannelNo";
    //获取渠道号
    String KRY_CLIPBOARD_CHANNEL = "clipboardChannelNo";
    String KRY_H5_PATH = "getH5Path";
    String KRY_APP_PATH = "getAppPath";
    String KRY_GOTO_MAIN = "gotoMainActivity";
    String KRY_GOTO_ACTION_FRAGMENT = "gotoAction";

    String KRY_BACK_GROUND = "isRunningBackGround";
    String KRY_CAMERA_PERMISSION = "requestCameraPermission";
    /**
     * These values use lowercase underscored spelling, unlike the camelCase values around them;
     * each must stay exactly as written.
     */
    String NET_TYPE = "net_type";
    String APP_NET_WORK = "app_net_work";
    String KEY_SETTING_STATUS = "settingNetWork";
    String KEY_LOGIN_SUCCESSFUL = "loginSuccessful";
    String KRY_CHECK_PERMISSION = "checkPermission";
    String KRY_DEVICE_ID = "getDeviceId";
    String BIND_ORDER_INVITER_TYPE = "bing_order_invite";

}
