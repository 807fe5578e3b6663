/*
 * Response wrapper with a code, two messages and a list of GoodsStoreInfoEntity stores, the same
 * shape as GoodsStoreInfoResult.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

/**
 * Detail:
 * 商详门店列表实体类
 */


public class StoreInfoResult {

    public int code;
    public String message;
    public String full_message;
    public List<GoodsStoreInfoEntity> data;



}
