package com.draterio.app.util.track;

/**
 * 记录功能
 */

public class BaseTraceModel {

    /**
     * 描述:页面信息
     * pageId_var       ：         页面ID
     * pageName_var                             页面名称
     * flowName_var     :      上一页面名称
     * contentId_var                            区域ID
     */
    public static class NativePageView {
        /**
         * Defaults are empty strings, not null. Gson leaves out null fields by default, so these
         * keys are always sent, even when unset.
         */
        public String pageId_var = "";
        public String pageName_var = "";
        public String flowName_var = "";
        public String contentId_var = "";
    }

    /**
     * 描述：点击效果
     * flowArea_var         ：所在区域
     * position_var         ：所在位置
     * contentId_var        ：区域ID
     * productId_var        ：点到商品时商品ID（MPN），无信息时事件为空
     * flowName_var         ：点到上一页面ID
     * pageName_var         ：当前页面名称
     */
    public static class hdclick {
        public String flowArea_var = "";
        public String position_var = "";
        public String contentId_var = "";
        public String productId_var = "";
        public String flowName_var = "";
        public String pageName_var = "";
    }

    /**
     * JS相关
     * flowArea_var                             ：所在区域
     * position_var                             ：所在位置
     * contentId_var                            ：区域ID
     * productId_var                            ：点到商品时商品ID（MPN），无信息时事件为空
     * flowName_var                             ：点到上一页面ID
     */
    public static class Jsclick {
        public String flowArea_var = "";
        public String position_var = "";
        public String contentId_var = "";
        public String productId_var = "";
        public String flowName_var = "";
    }


}
