/*
 * Holds reason, status and user_code of an application result, all as Strings.
 */
package com.draterio.app.recommend.entity;

public class CircleApplyResult {
    public String reason;
    public String status;
    public String user_code;
}
