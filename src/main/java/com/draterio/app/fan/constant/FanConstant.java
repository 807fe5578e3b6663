/*
 * String constants for the fan list: action keys, the two remote method names passed to
 * NetworkHelperUtil.transform, status codes "0", "1" and "2", and paging values.
 */
package com.draterio.app.fan.constant;

public interface FanConstant {

    String KRY_FAN_COMPONENT = "fanComponent";

    String KRY_FAN_FRAGMENT = "getFanFragment";

    String KRY_FAN_TYPE_INFO = "openFanType";

    String KRY_FAN_INFO = "openFanInfo";

    String KRY_UP = "integralUp";

    String KRY_DOWN = "integralDown";

    String KRY_ADD = "add";

    String KRY_CANCEL = "cancel";

    String KEY_FAN_LIST_METHOD = "com.xdl.cn.appservice.AppIndexRankService.findNewFanListInfo";

    String KEY_FAN_FRIEND_METHOD = "com.xdl.cn.service.ContentServiceForApp.packageRecommendFriend";


    String KRY_ZERO = "0";

    String KRY_ONE = "1";

    String KRY_TWO = "2";

    String KRY_PARAM = "param";


    /**
     * Sent as the page_size value, together with KRY_ONE as page_num.
     */
    String KRY_PAGE_SIZE = "20";

}
