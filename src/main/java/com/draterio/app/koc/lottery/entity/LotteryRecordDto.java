/*
 * One winning record: status, box, activity, item, winner's nickname and avatar, order, time and
 * cover.
 */
package com.draterio.app.koc.lottery.entity;

import java.io.Serializable;

public class LotteryRecordDto implements Serializable {
    public int status;
    /**
     * Most string fields start empty rather than null; cover_url alone starts null.
     */
    public String box_no = "";
    public String activity_name = "";
    public String item_name = "";
    public String tag = "";
    public String usr_nick_name = "";
    public String usr_avatar = "";
    public int price_order = 0;
    public long price_time = 0L;
    public String cover_url;
    public String event_id = "";
}
