/*
 * One member of a group record; isShowTag starts false for each instance.
 */
package com.draterio.app.giftcard.entity;

public class SpellRecordUsersBean {
    public String user_code;
    public String avatar;
    public boolean isShowTag = false;
}
