/*
 * Groups two string values, mCallId and mAdrNumId, into one parameter object.
 */
package com.draterio.app.blindbox.entity;

public class AddressParam {
    public String mCallId;

    public String mAdrNumId;
}
