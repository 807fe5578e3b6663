/*
 * Holds a single size value, kept as a string rather than a number.
 */
package com.draterio.app.mine.bean.video;

public class MinePlayInfoListDto {

    public String size;
}
