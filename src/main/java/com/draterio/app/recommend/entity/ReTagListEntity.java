/*
 * Holds ReTagListBean records with a page count and a record count.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class ReTagListEntity {
    public int pages;
    public int record_count;
    public List<ReTagListBean> records;
}
