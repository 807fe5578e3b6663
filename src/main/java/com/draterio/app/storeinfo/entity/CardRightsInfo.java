/*
 * One card benefit with a resource int, a name and an explanation; the three-argument constructor
 * leaves isBuy null, and the four-argument one sets it.
 */
package com.draterio.app.storeinfo.entity;

public class CardRightsInfo {

    public int resource;
    public String rightName;
    public String rightsExp;
    public String isBuy;

    public CardRightsInfo(int resource, String rightName, String rightsExp) {
        this.resource = resource;
        this.rightName = rightName;
        this.rightsExp = rightsExp;
    }

    public CardRightsInfo(int resource, String rightName, String rightsExp, String isBuy) {
        this.resource = resource;
        this.rightName = rightName;
        this.rightsExp = rightsExp;
        this.isBuy = isBuy;
    }
}
