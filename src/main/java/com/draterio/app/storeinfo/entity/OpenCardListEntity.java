/*
 * One purchase record entry: an int status, the creation time as text, and the shop id and name.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc:购卡记录
 */

public class OpenCardListEntity {

    public int status;
    public String create_dtme;
    public String shop_id;
    public String shop_name;
}
