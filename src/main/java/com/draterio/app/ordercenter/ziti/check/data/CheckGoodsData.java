package com.draterio.app.ordercenter.ziti.check.data;

import java.util.List;

/**
 * Data of a pick-up record page: the records of the page and the number of all records found.
 */
public class CheckGoodsData {

    private int total;
    private List<VerificationRecord> verificationRecord;

    public int getTotal() {
        return total;
    }

    public List<VerificationRecord> getVerificationRecord() {
        return verificationRecord;
    }
}
