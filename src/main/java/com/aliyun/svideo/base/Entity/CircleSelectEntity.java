/*
 * Wraps one page of circle items in a response with a code and messages, plus paging counters and
 * first/last-page flags.
 */
package com.aliyun.svideo.base.Entity;

import java.util.List;

public class CircleSelectEntity {

    public int code;
    public String message;
    public String full_message;
    public DataBean data;


    public static class DataBean {

        public int total;
        public boolean last_page;
        public boolean first_page;
        public int pages;
        public int page_size;
        public int page_num;
        public List<CircleSelectItemEntity> list;

    }
}
