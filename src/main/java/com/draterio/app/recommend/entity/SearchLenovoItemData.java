/*
 * Holds one matched item: its code, name, logo, signature and type, an int count and a concern
 * flag.
 */
package com.draterio.app.recommend.entity;

public class SearchLenovoItemData {
    public String code;
    public boolean concern;
    public String logo;
    public String name;
    public int numb;
    public String signature;
    public String type;
}
