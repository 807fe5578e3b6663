/*
 * Plain data holder for one mark row: a mark key and a height in dp, where -1 means unset.
 */
package com.draterio.app.attention.floor.mark;

public class AtMarkEntity {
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
