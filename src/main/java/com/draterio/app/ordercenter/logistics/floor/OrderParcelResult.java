/*
 * Parcel query response: status code, message, request id and the parcel data.
 */
package com.draterio.app.ordercenter.logistics.floor;

public class OrderParcelResult{
    public int code;
    public String message;
    public String request_id;
    public OrderParcelEntity data;
}
