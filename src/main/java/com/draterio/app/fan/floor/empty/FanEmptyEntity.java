/*
 * Plain data for the empty-list row: image, title and detail.
 */
package com.draterio.app.fan.floor.empty;

public class FanEmptyEntity {

    public int mDrawableId;

    public String mEpTitle;
    public String mEpDetail;

}
