/*
 * Describes one box group with a cover image, sale time text, a description and two prices held as
 * doubles.
 */
package com.draterio.app.home.bean;

public class HmBlindInfo {

    public String box_group_name;
    public String cover_url;
    public String sale_time;
    public String box_group_code;
    public String box_group_desc;
    public double mkt_price;
    public double cover_price;
}
