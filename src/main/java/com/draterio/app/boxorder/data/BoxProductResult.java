/*
 * One page of product class records plus paging metadata, all held as strings.
 */
package com.draterio.app.boxorder.data;

import com.draterio.app.card.data.BoxProductData;

import java.util.List;

public class BoxProductResult {


    public String total;
    public String size;
    public String current;
    public String optimize_count_sql;
    public String hit_count;
    public String count_id;
    public String max_limit;
    public String search_count;
    public String pages;
    /**
     * Printed first in toString, ahead of the paging fields.
     */
    public List<BoxProductData> records;

    @Override
    public String toString() {
        return "BoxProductResult{" +
                "records=" + records +
                ", total='" + total + '\'' +
                ", size='" + size + '\'' +
                ", current='" + current + '\'' +
                ", optimize_count_sql='" + optimize_count_sql + '\'' +
                ", hit_count='" + hit_count + '\'' +
                ", count_id='" + count_id + '\'' +
                ", max_limit='" + max_limit + '\'' +
                ", search_count='" + search_count + '\'' +
                ", pages='" + pages + '\'' +
                '}';
    }
}
