/*
 * Paged area result: a paging flag, page and record counts, and the areas.
 */
package com.draterio.app.address.bean;

import java.util.List;

public class HourAddressEntity {
    public boolean paging_available;
    public int pages;
    public int record_count;
    public List<AddressAreaInfo> city_area_list;
}
