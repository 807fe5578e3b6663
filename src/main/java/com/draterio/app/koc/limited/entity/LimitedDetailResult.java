/*
 * Response wrapper whose data is a single LimitedActivityListEntity activity record.
 */
package com.draterio.app.koc.limited.entity;

public class LimitedDetailResult {
    public String message;
    public int code;
    public LimitedActivityListEntity data;
}
