/*
 * Holds the mark string and height for one mark row; FanMarkFloor treats height -1 as unset.
 */
package com.draterio.app.fan.floor.mark;

public class FanMarkEntity
{
    public String mark;             //标记
    public int height = -1;         //高度

    @Override
    public String toString() {
        return "IntegralBlankEntity{" +
                "mark='" + mark + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
