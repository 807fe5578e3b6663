/*
 * One province entry with its name, id, letter and an isFirstLetter flag that starts false.
 */
package com.draterio.app.address.bean;

public class AddressPrvInfo {
    public String letter;
    public String prv_name;
    public int prv_num_id;
    public boolean isFirstLetter = false;
}
