/*
 * Outer paged result that holds a KocInComeEntity page in data, cash and coupon reward strings,
 * and condition strings. Its own paging fields mirror the names used on the inner page.
 */
package com.draterio.app.koc.koc.entity;

public class KocInComeResult {
    public String url;
    public int page_size;
    public int page_num;
    public int pages;
    public int record_count;
    public String condition_s;
    public KocInComeEntity data;
    public String cash_reward;
    public String coupon_reward;
    public String condition_url_params;
    public String condition_url_param_string;
    public String condition_url_param_with_sort_string;
}
