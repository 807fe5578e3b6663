/*
 * One page of fan results: paging flags, page counters and its fan items.
 */
package com.draterio.app.fan.bean;

import java.util.List;

public class FanListInfo {

    public boolean last_page;
    public int page_num;
    public int pages;
    public List<FanItemInfo> list;
}
