/*
 * Store entry that carries only the sub_unit_name text.
 */
package com.draterio.app.integral.bean;

public class ShopInfoEntity {
    public String sub_unit_name;
}
