/*
 * Response wrapper whose data is a list of LimitedStoreBean stores.
 */
package com.draterio.app.koc.limited.entity;

import java.util.List;

public class LimitedStoreResult {
    public int code;
    public String message;
    public boolean paging_available;
    public List<LimitedStoreBean> data;
}
