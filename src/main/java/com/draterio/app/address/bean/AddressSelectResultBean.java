/*
 * A chosen map location: title, address text, coordinates and POI id.
 */
package com.draterio.app.address.bean;

public class AddressSelectResultBean {

    public String show_title;
    public String show_adr;
    public double latitude;
    public double longitude;
    public String poiId;
}
