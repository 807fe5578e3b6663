/*
 * Bundles a circle code and a call id as two public strings.
 */
package com.draterio.app.circle.circlemanager.model;

/**
 * 传递圈子id等信息集合
 *
 */

public class CircleParam {
    public String mCircleCode;
    public String mCallId;
}
