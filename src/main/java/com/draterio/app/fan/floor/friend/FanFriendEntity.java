/*
 * Plain data for the discover-friends row: title and detail.
 */
package com.draterio.app.fan.floor.friend;

public class FanFriendEntity {

    public String mEpTitle;
    public String mEpDetail;

}
