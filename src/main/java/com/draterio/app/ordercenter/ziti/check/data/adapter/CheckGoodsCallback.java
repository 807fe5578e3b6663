/*
 * Lets CheckGoodsAdapter hand back the record whose row button was tapped.
 */
package com.draterio.app.ordercenter.ziti.check.data.adapter;

import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;

public interface CheckGoodsCallback {
    void callback(VerificationRecord record);
}
