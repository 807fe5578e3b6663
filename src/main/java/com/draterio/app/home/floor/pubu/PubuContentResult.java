/*
 * One page of content records, with the total record and page counts.
 */
package com.draterio.app.home.floor.pubu;

import java.util.List;

public class PubuContentResult {

    public int record_count; //记录总数
    public int pages; //共有多少页
    public List<PubuContentData> records;
}
