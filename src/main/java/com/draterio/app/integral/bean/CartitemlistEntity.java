/*
 * One cart line as sent by the server, holding an image id, a quantity, a status and a title.
 */
package com.draterio.app.integral.bean;

public class CartitemlistEntity {

    /**
     * pdt_unit_name :
     * quantity : 1
     * status : 0
     * title : ??????
     */
    public String image_default_id;
    public int quantity;
    public String status;
    public String title;
}
