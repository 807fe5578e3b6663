/*
 * Holds the current search's keyword, entry page and search method in static fields, each written
 * by small setter methods that store fixed private labels. Type, entry and keyword are set by
 * separate calls and never reset one another, while sqSearch writes all three at once. The
 * result-type labels, unlike the others, are public constants for outside code to use directly.
 */
package com.draterio.app.util.track.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchData {

    /**
     * Starts empty; setSearchKey stores its argument as given, so passing null makes the key null.
     */
    public static String searchKey = "";

    public static void setSearchKey(String keyword) {
        searchKey = keyword;
    }

    /**
     * Both start null and stay null until an enter or type method runs.
     */
    public static String currentEnter;
    public static String currentType;

    /**
     * 输入框搜索
     */
    public static void typeInput() {
        currentType = SEARCH_TYPE_INPUT;
    }

    /**
     * 输入框搜索
     */
    public static void typeSearch() {
        // Writes the same input label as typeInput, so either call gives the same recorded type.
        currentType = SEARCH_TYPE_INPUT;
    }

    /**
     * 最近搜索
     */
    public static void typeHistory() {
        currentType = SEARCH_TYPE_HISTORY;
    }

    /**
     * 热门搜索
     */
    public static void typeHot() {
        currentType = SEARCH_TYPE_HOT;
    }

    /**
     * 来源商城页
     */
    public static void enterSC() {
        currentEnter = SEARCH_ENTER_SC;
    }

    /**
     * 来源社区页
     */
    public static void enterSQ() {
        currentEnter = SEARCH_ENTER_SQ;
    }

    /**
     * 商品详情
     */
    public static void enterGoods() {
        currentEnter = SEARCH_ENTER_GS;
    }

    /**
     * 搜索结果页面
     */
    public static void enterSearchResult() {
        currentEnter = SEARCH_ENTER_SEARCH;
    }

    /**
     * 社区搜索结果页面
     */
    public static void enterCommunitySearchResult() {
        // Uses a community search-page label that is different from the one enterSearchResult
        // writes.
        currentEnter = SEARCH_COMMUNITY_ENTER_SEARCH;
    }

    /**
     * 集市
     */
    public static void enterJS() {
        currentEnter = SEARCH_ENTER_JS;
    }

    /**
     * H5页
     */
    public static void enterWV() {
        currentEnter = SEARCH_ENTER_WV;
    }

    /**
     * 社区搜索
     */
    public static void sqSearch(String searchKey) {
        // Sets the input type directly, as typeInput would, then the community entry and the
        // keyword; the three fields are independent, so the order of these writes does not change
        // the result.
        currentType = SEARCH_TYPE_INPUT;
        enterCommunitySearchResult();
        setSearchKey(searchKey);
    }

    /**
     * 搜索方式
     */
    @StringDef({SEARCH_TYPE_INPUT, SEARCH_TYPE_HISTORY, SEARCH_TYPE_HOT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {
    }

    /**
     * Source-retained, so these lint checks on annotated parameters or returns are not kept at run
     * time.
     */
    @StringDef({SEARCH_ENTER_SC, SEARCH_ENTER_SQ, SEARCH_ENTER_GS, SEARCH_ENTER_SEARCH, SEARCH_ENTER_JS, SEARCH_ENTER_WV})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchEnter {
    }

    @StringDef({SEARCH_RESULT_CIRCLE, SEARCH_RESULT_GOODS, SEARCH_RESULT_CONTENT, SEARCH_RESULT_TOPIC, SEARCH_RESULT_USR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchResultType {
    }

    private static final String SEARCH_TYPE_INPUT = "输入框搜索";
    private static final String SEARCH_TYPE_HISTORY = "最近搜索";
    private static final String SEARCH_TYPE_HOT = "热门搜索";

    private static final String SEARCH_ENTER_SC = "商城";
    private static final String SEARCH_ENTER_SQ = "社区";
    private static final String SEARCH_ENTER_GS = "商品详情";
    private static final String SEARCH_ENTER_JS = "集市";
    private static final String SEARCH_ENTER_SEARCH = "商品搜索页";
    private static final String SEARCH_COMMUNITY_ENTER_SEARCH = "社区搜索页";
    private static final String SEARCH_ENTER_WV = "WEBVIEW";

    public static final String SEARCH_RESULT_CIRCLE = "圈子";
    public static final String SEARCH_RESULT_GOODS = "商品";
    public static final String SEARCH_RESULT_CONTENT = "帖子";
    public static final String SEARCH_RESULT_USR = "用户";
    public static final String SEARCH_RESULT_TOPIC = "话题";

}
