package com.draterio.app.storeinfo.entity;

import java.util.List;

/**
 * One page of a store search: the stores, and whether it is the last page.
 */
public class ResponseData {

    private List<StoreInfoEntity> list;
    private boolean last_page;  //是否为最后一页

    public List<StoreInfoEntity> getList() {
        return list;
    }

    public void setList(List<StoreInfoEntity> list) {
        this.list = list;
    }

    public boolean isLast_page() {
        return last_page;
    }
}
