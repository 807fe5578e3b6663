/*
 * One province entry that pairs its int id with its name; toString prints both values.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc:AddressPrvInfo
 */
public class AddressPrvInfo {

    public int prv_num_id;
    public String prv_name;

    @Override
    public String toString() {
        return "AddressPrvInfo{" +
                "prv_num_id=" + prv_num_id +
                ", prv_name='" + prv_name + '\'' +
                '}';
    }
}
