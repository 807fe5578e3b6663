/*
 * Parameters for an address screen: a CC call id, the selected address id, a self-pickup default
 * flag, and room, reward and prize fields.
 */
package com.draterio.app.address.bean;

import java.util.List;

public class AddressParam {
    public String mCallId;
    public String mAdrNumId;
    public boolean zitiDefault = false; //是否自提默认
    public String selectAddress;
    public String mPositioning;

    public String roomNo;
    public List<String> rewardIds;
    public String liveGoodName;
    public String prizeCode;
    public String series;
    public String prizeName;
    public String incentive_id;

    /**
     * Prints only the call id and the address id.
     */
    @Override
    public String toString() {
        return "AddressParam{" +
                "mCallId='" + mCallId + '\'' +
                ", mAdrNumId='" + mAdrNumId + '\'' +
                '}';
    }
}
