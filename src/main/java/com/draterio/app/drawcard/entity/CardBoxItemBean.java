/*
 * One prize in a chest: a type code and a count.
 */
package com.draterio.app.drawcard.entity;

public class CardBoxItemBean {
    public String type;
    public int count;
}
