package com.tencent.qcloud.im.bean;

import java.util.List;

/**
 * One page of the group list; paging_available false on the last page.
 */
public class ImGroupListResult {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public boolean paging_available;
        public List<ImGroupListEntity> records;
    }
}
