/*
 * Barrage entry with message, user, activity and prize fields. getType always returns 0, so every
 * entry reports the same type.
 */
package com.draterio.app.raffle.entity;

import com.orient.tea.barragephoto.model.DataSource;

public class RfBarrageData implements DataSource {

    public String barrage_message;

    @Override
    public int getType() {
        return 0;
    }

    public String user_code;
    public String user_name;
    public String raffle_activity_code;
    public String prize_name;
    public String head_url;
}
