/*
 * One page of invoice history records, with a code and paging data.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class InvoiceHistoryResult {


    /**
     * code : 200
     * total : 10087
     * page_size : 2
     * page_num : 1
     * pages : 5044
     * paging_available : true
     * records : [{"ec_order_id":"2021031861323940108434","use_amount":"1.80","rate_amount":0.06,"use_total_amount":"1.86","invoice_amount":"0.00","rate":"0.03","title":"111"},{"ec_order_id":"2021071989003798909631","use_amount":"7.17","rate_amount":0.21,"use_total_amount":"7.38","invoice_amount":"0.00","rate":"0.03","title":"111"}]
     */



    public int code;
    public int total;
    public int page_size;
    public int page_num;
    /**
     * In the sample, a total of 10087 with page_size 2 gives 5044 pages, which is 10087 divided by
     * 2 and rounded up.
     */
    public int pages;
    public boolean paging_available;
    /**
     * In the sample rows, use_amount 1.80 plus rate_amount 0.06 gives use_total_amount 1.86.
     */
    public List<InvoiceHistoryEntity> records;

}
