/*
 * Holds the settings of a blank spacer floor; -1 in either field means unset, and
 * IntegralBlankFloor then uses its defaults.
 */
package com.draterio.app.integral.floor.blank;

/**
 * 空白条楼层对应的数据实体类
 */
public class IntegralBlankEntity {

    /**
     * 空白条高度，单位是dip
     */
    public int height = -1;
    /**
     * 背景颜色
     */
    public int color = -1;

    @Override
    public String toString() {
        return "IntegralBlankEntity{" +
                ", height='" + height + '\'' +
                '}';
    }
}
