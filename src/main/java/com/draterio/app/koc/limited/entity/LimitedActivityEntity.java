/*
 * Holds one page of activity records with paging counters; LimitedActivityResult carries it.
 */
package com.draterio.app.koc.limited.entity;

import java.util.List;

public class LimitedActivityEntity {
    public boolean paging_available;
    public List<LimitedActivityListEntity> records;
    public int current;
    public int pages;

}
