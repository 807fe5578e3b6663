/*
 * Generic page wrapper with page number, page size, a last-page flag and a list of any type T.
 */
package com.draterio.app.integral.bean;

public class PageResponse<T> {
    public int page_num;
    public int page_size;
    public boolean last_page;
    public T list;
}
