/*
 * Holds one page of CircleTopicInfo items with its total, page count, page size and page number.
 */
package com.draterio.app.circle.bean;

import java.util.ArrayList;

public class CircleTopicData {

    public int total;
    public int pages;
    public int page_size;
    public int page_num;
    public ArrayList<CircleTopicInfo> list;
}
