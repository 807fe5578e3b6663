/*
 * Wraps tag-list data with a response code, a message and a label description.
 */
package com.draterio.app.recommend.entity;

public class ReTagListResult {
    public int code;
    public ReTagListEntity data;
    public String label_description;
    public String message;
}
