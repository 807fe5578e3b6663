/*
 * Holds one barrage entry of a result page as public fields, with no logic.
 */
package com.draterio.app.home.bean;

public class HmBarrageData {
    public String user_code;
    public String user_name;
    public String title;
    public int reward;
    public String barrage_code;
    public String head_url;
    public String vip_type_name;
    public int barrage_type;
}
