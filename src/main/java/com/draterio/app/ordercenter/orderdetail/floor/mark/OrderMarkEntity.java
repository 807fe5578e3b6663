/*
 * Data for one mark row: the mark string picks the arrow drawable, and height sets the row height
 * in dp.
 */
package com.draterio.app.ordercenter.orderdetail.floor.mark;

public class OrderMarkEntity
{
    //mark 对应积分头标记 height 对应空白条高度
    public String mark;
    /**
     * A value of -1 means no height was given, and OrderMarkFloor then falls back to 20 dp.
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
