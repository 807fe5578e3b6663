/*
 * Event object with a title, a description and an index; LocationBottomSheetFragment posts it with
 * a search result or with empty strings and -1.
 */
package com.aliyun.svideo.base.event;

public class LocationSelectEvent {
    public String location;
    public String DecLocation;
    public int position;

    public LocationSelectEvent(String location, String decLocation, int position) {
        this.location = location;
        DecLocation = decLocation;
        this.position = position;
    }
}
