/*
 * Data for a decorative mark spacer row: a mark key and a height in dp.
 */
package com.draterio.app.integral.task.floor.mark;

public class IntegralMarkEntity {

    public String mark;
    /**
     * -1 means unset; IntegralMarkFloor then uses 20 dp.
     */
    public int height = -1;

    @Override
    public String toString() {
        return "IntegralBlankEntity{" +
                "mark='" + mark + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
