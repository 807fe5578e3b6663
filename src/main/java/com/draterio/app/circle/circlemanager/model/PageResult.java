/*
 * Generic page wrapper: paging counters and first/last flags, plus one payload field whose type T
 * the caller picks.
 */
package com.draterio.app.circle.circlemanager.model;

/**
 * 链表结构分页数据
 */

public class PageResult<T> {
    public int page_size;
    public int page_num;
    public int total;
    public int pages;
    public boolean first_page;
    public boolean last_page;
    /**
     * In CircleMemberResult, T is ArrayList<CircleMemberInfo>, so list holds the whole page of
     * members.
     */
    public T list;
}
