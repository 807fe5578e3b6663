/*
 * One page of barrage users, with total, page count, size, number, first and last flags, and the
 * entries.
 */
package com.draterio.app.blindbox.entity;

import java.util.ArrayList;

public class BarrageBoxListResult {

    public int total;
    public int pages;
    public int page_size;
    public int page_num;
    public boolean first_page;
    public boolean last_page;
    public ArrayList<BarrageBoxUserEntity> list;
}
