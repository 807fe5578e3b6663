/*
 * Callback interface that hands back card purchase records and sent-card records, each as one
 * paged result object.
 */
package com.draterio.app.storeinfo.constract.view;

import com.draterio.app.storeinfo.entity.BuyCardRecordData;
import com.draterio.app.storeinfo.entity.BuySendCardRecordData;

public interface BuyCardRecordView {
    void returnRecords(boolean isSuccess, BuyCardRecordData buyCardRecordDatas);
    void returnSendRecords(BuySendCardRecordData sendCardRecordData);
}
