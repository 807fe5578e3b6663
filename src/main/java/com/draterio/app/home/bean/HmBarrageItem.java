/*
 * Barrage entry handed to the barrage photo library through its DataSource interface, carrying the
 * same fields as HmBarrageData with a readable toString.
 */
package com.draterio.app.home.bean;

import com.orient.tea.barragephoto.model.DataSource;

public class HmBarrageItem implements DataSource {
    public String user_code;
    public String user_name;
    public String title;
    public int reward;
    public String barrage_code;
    public String head_url;
    public String vip_type_name;
    public int barrage_type;

    @Override
    public String toString() {
        return "HmBarrageItem{" +
                "user_code='" + user_code + '\'' +
                ", user_name='" + user_name + '\'' +
                ", title='" + title + '\'' +
                ", reward=" + reward +
                ", barrage_code=" + barrage_code +
                ", head_url='" + head_url + '\'' +
                ", vip_type_name='" + vip_type_name + '\'' +
                ", barrage_type=" + barrage_type +
                '}';
    }

    /**
     * getType always returns 0, so every item reports one type to the library whatever its own
     * barrage_type field holds.
     */
    @Override
    public int getType() {
        return 0;
    }
}
