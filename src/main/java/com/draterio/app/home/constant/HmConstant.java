/*
 * Holds constants for the home module as interface fields, which Java makes public, static and
 * final. Apart from the page size of 6 and a URL query suffix, all of them are string keys.
 */
package com.draterio.app.home.constant;

public interface HmConstant {

   int KRY_PAGE_SIZE = 6;

   String KRY_HOME_FRAGMENT = "getHomeFragment";

   String KRY_HOME_COMPONENT = "homeComponent";

   String KRY_PARAM = "param";

   String KEY_HOME_RANK = "Home_Rank";

   /** 元素配置 */
   String KEY_HOME_TAG = "HomeTag";

   String KEY_PIC_HOT_SUFFIX = "?x-oss-process=image/format,webp";

   /** 首页制定元素类型 */ //楼层或者橱窗
   String KEY_HOME_FEATURED_OR_ONLINE = "homeFeaturedOrOnline";

   /** 首页固定通用楼层 */
   String KEY_HOME_FEATURED = "homeFeaturedInfo";

   /** 首页固定橱窗楼层 */
   String KEY_HOME_FEATURED_BOX = "homeFeaturedInfoBox";

   /** 属性是否是灌入 */
   String KEY_FEATURED_TAG = "FeaturedTag";


   String KEY_HORIZONTAL = "horizontal";
}
