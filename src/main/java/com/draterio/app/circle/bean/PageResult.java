/*
 * Generic page wrapper whose list field holds any payload type T, next to the paging numbers and
 * first and last flags.
 */
package com.draterio.app.circle.bean;

public class PageResult<T> {
    public int page_num;
    public int page_size;
    public int pages;
    public int total;
    public boolean last_page;
    public boolean first_page;
    public T list;
}
