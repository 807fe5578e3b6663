/*
 * Response wrapper with a status code, a message and one LimitedActivityEntity page.
 */
package com.draterio.app.koc.limited.entity;

public class LimitedActivityResult {
    public boolean paging_available;
    public String message;
    public int code;
    public LimitedActivityEntity data;
}
