/*
 * One page of address results: the page count, the page number and size as strings, and the
 * AddressInfoNewBean records.
 */
package com.draterio.app.address.bean;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;

import java.util.List;

public class AddressListNewBean {

    /**
     * pages : 1
     * page_num : 1
     * page_size : 10
     */

    public int pages;
    public String page_num;
    public String page_size;
    public List<AddressInfoNewBean> records;


}
