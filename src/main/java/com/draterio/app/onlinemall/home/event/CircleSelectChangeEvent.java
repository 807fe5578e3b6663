/*
 * Event carrying the code of the circle whose selection changed, set through the constructor.
 */
package com.draterio.app.onlinemall.home.event;

/**
 * 圈子选中变化事件
 */
public class CircleSelectChangeEvent {

    public String circleCode;

    public CircleSelectChangeEvent(String circleCode) {
        this.circleCode = circleCode;
    }
}
