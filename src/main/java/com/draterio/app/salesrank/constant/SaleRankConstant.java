/*
 * Holds component and action names, a parameter key, and a page size of 10.
 */
package com.draterio.app.salesrank.constant;

public interface SaleRankConstant {

    String KRY_SALE_RANK_COMPONENT = "salesRankComponent";
    String ACTION_SALES_RANK_ACTIVITY = "salesRankActivity";
    String KRY_PARAM = "param";

    int KRY_PAGE_SIZE = 10;
}
