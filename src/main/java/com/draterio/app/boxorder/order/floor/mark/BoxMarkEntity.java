/*
 * Holds the data for a spacer mark floor: mark chooses the drawable and height is in dp, with -1
 * meaning the holder's 20 dp default.
 */
package com.draterio.app.boxorder.order.floor.mark;

public class BoxMarkEntity {

    public String mark;
    public int height = -1;

    @Override
    public String toString() {
        return "IntegralBlankEntity{" +
                "mark='" + mark + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
