/*
 * Shared constants for the home module: tag, event and component key strings, a page size and an
 * image query suffix.
 */
package com.draterio.app.home.constant;

/**
 * Fields of an interface are implicitly public static final, so these are compile-time constants.
 */
public interface HomeConstant {

    String KEY_IM_NEW_MESSAGE = "imMessageReceived";

    String KEY_HOME_TAG = "HomeTag";

    String KEY_FEATURED_TAG = "FeaturedTag";

    String KEY_HOME_FEATURED = "homeFeaturedInfo";

    int KRY_PAGE_SIZE = 6;

    /**
     * 首页参数
     */
    String KRY_PARAM = "param";

    /**
     * 首页Fragment
     */
    String KRY_HOME_FRAGMENT = "getHomeFragment";

    /**
     * 首页component
     */
    String KRY_HOME_COMPONENT = "homeComponent";

    String KEY_HORIZONTAL = "horizontal";

    String KEY_PIC_HOT_SUFFIX = "?x-oss-process=image/format,webp";

}
