/*
 * Wraps the list of SearchKeyWordBean items under records.
 */
package com.draterio.app.baseresource.bean;

import java.util.List;

/**
 * @function: 口令列表
 */
public class SearchKeyWordEntity {

    public List<SearchKeyWordBean> records;
}
