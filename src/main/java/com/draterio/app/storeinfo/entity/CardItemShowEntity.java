/*
 * Display item for a card with a name, a background int and a current flag; the three constructors
 * set progressively more fields and leave the rest at 0 and false.
 */
package com.draterio.app.storeinfo.entity;

public class CardItemShowEntity {

    public String name;
    public int backGround;
    public boolean isCurrent;

    public CardItemShowEntity(String name) {
        this.name = name;
    }

    public CardItemShowEntity(String name, int backGround) {
        this.name = name;
        this.backGround = backGround;
    }

    public CardItemShowEntity(String name, int backGround, boolean isCurrent) {
        this.name = name;
        this.backGround = backGround;
        this.isCurrent = isCurrent;
    }

}
