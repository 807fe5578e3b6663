/*
 * Receives order pages and freight templates from BoxOrderRecordPst, including failures as empty
 * objects.
 */
package com.draterio.app.boxorder.record.pst;

public interface BoxOrderRecordView<T> {
    void onSuccess(T data, boolean init);

    void onFreight(T data);
}
