/*
 * One page of sent-card records: paging counters, first and last page flags, a return-status code
 * and a list of BuyCardRecordItem.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

public class BuySendCardRecordData {

    /** 当前页码 */
    public int page_num;
    /** 每页的数据条数 */
    public int page_size;
    /** 数据总条数 */
    public int total;
    /** 总的页码数 */
    public int pages;
    /** 是否是第一页 */
    public boolean first_page;
    /** 是否是最后一页 */
    public boolean last_page;
    /** 退卡状态，1表示被退卡，2表示未被退卡 */
    public int code;

    /** list */
    public List<BuyCardRecordItem> list;

}
