/*
 * Holds a blank floor's settings. -1 in height or color, and null colorBg, mean unset, and
 * FloorBlankHolder then uses its defaults.
 */
package com.draterio.app.lib.recyclerview.floor.blank;

/**
 * 空白楼层参数
 */

public class FloorBlankInfoEntity {
    public int height = -1;
    public int color = -1;
    public String colorBg;

    @Override
    public String toString() {
        return "FloorBlankInfoEntity{" +
                "height=" + height +
                ", color=" + color +
                '}';
    }
}
