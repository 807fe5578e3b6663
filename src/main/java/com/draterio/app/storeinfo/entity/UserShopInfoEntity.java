/*
 * Five string fields: an id, a store id and store name, a QR code and a user code.
 */
package com.draterio.app.storeinfo.entity;

public class UserShopInfoEntity {

    public String id;
    public String store_id;
    public String qr_code;
    public String store_name;
    public String user_code;


}
