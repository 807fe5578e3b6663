/*
 * One page of configured-order stores: the page number, total pages, total count and the store
 * entries.
 */
package com.draterio.app.storeinfo.entity;

import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;

import java.util.List;

public class ConfigOrderStoreInfoResult {

    public int page_no;
    public int total_page;
    public int total_count;

    public List<ConfigOrderStoreItemEntity> stores_info_list;

}
