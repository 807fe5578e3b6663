/*
 * Response wrapper with a code, two messages and a list of shop entries.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

public class ShopInfoResult {

    public int code;
    public String message;
    public String full_message;
    public List<ShopInfoResultEntity> results;

}
