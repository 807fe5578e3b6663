/*
 * Response carrying order totals, stored card money and point figures, alongside code and
 * messages.
 */
package com.draterio.app.blindbox.entity;

public class BoxDisCountResult {
    public int code;
    public String message;
    public Object full_message;

    public CoTotalBean total;
    public double stored_card_money;
    public CoIntegralBean integral;
    @Override
    public String toString() {
        // The label text reads CoDisCountResult, so log lines show that prefix instead of this
        // class's name.
        return "CoDisCountResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", total=" + total +
                ", stored_card_money=" + stored_card_money +
                ", integral=" + integral +
                '}';
    }
}
