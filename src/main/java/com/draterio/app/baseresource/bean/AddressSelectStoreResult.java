package com.draterio.app.baseresource.bean;

import java.util.List;

/**
 * @function: 当前地址下的门店实体
 */
public class AddressSelectStoreResult{

    /**
     * Paging fields are kept as the server sends them; pages and total_page both exist and are
     * read separately.
     */
    public int page_num; // 当前页
    public int pages; // 共多少页
    public List<ConfigOrderStoreItemEntity> records; //记录

    public int total_page; // 总页数
}
