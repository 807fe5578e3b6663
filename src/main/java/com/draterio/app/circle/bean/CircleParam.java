/*
 * Pairs a circle code with a call id in two public fields.
 */
package com.draterio.app.circle.bean;

public class CircleParam {
    public String mCircleCode;
    public String mCallId;

}
