/*
 * Spacer row data: mark selects the background, and height is in dp, with -1 meaning the holder's
 * default.
 */
package com.draterio.app.integral.floor.mark;

public class IntegralMarkEntity
{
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
