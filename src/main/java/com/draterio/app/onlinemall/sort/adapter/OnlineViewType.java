/*
 * Row type values stored in OnlineBaseHolder.viewType and returned by getItemViewType.
 */
package com.draterio.app.onlinemall.sort.adapter;

public interface OnlineViewType {
    //分类标题
    int CATEGORY_TITLE = 1;
    //商品
    int CATEGORY_GOODS = 2;
}
