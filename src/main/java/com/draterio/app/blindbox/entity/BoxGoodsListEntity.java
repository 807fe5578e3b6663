/*
 * One page of goods in records, with total, size, current page and paging options; orders holds
 * elements of unknown type.
 */
package com.draterio.app.blindbox.entity;

import java.util.ArrayList;
import java.util.List;

public class BoxGoodsListEntity {

    public int total;
    public int size;
    public int current;
    public String countId;
    public boolean isSearchCount;
    public int maxLimit;
    public boolean optimizeCountSql;
    public boolean hitCount;
    public List<?> orders;
    public ArrayList<BoxGoodsListItemEntity> records;
}
