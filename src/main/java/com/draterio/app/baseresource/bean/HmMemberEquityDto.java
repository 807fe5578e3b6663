/*
 * One member benefit: name, icon and intro, the app page it opens, its card type, and a numeric
 * status with a display title.
 */
package com.draterio.app.baseresource.bean;

public class HmMemberEquityDto {

    public String app_target_page;
    public String app_target_type;
    public String benefit_icon;
    public String benefit_intro;
    public String benefit_name;
    public String id;
    public int member_card_type;
    public String member_card_type_title;
    public int status;
    public String status_title;

}
