/*
 * Result of one draw: activity code, lucky value, prop id and remark.
 */
package com.draterio.app.drawcard.entity;

public class DrawCardResult {
    public String activityCode;
    public String luckyValue;
    public String propId;
    public String remark;
}
