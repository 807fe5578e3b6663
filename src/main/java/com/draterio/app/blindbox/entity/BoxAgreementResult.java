/*
 * One page of BoxAgreementItemEntity dictionary entries with paging fields; the sample shows a
 * single-entry page.
 */
package com.draterio.app.blindbox.entity;

import java.util.ArrayList;

public class BoxAgreementResult {

    /**
     * total : 1
     * list : [{"id":11,"sys_key":"pass_number","sys_type":"queue","sys_name":"候单数上限","is_delete":"I","sys_description":"每个用户同时预约的未解锁订单一共可存在的最大数量"}]
     * pages : 1
     * page_size : 10
     * page_num : 1
     * first_page : true
     * last_page : true
     */

    public int total;
    public int pages;
    public int page_size;
    public int page_num;
    public boolean first_page;
    public boolean last_page;
    public ArrayList<BoxAgreementItemEntity> list;
}
