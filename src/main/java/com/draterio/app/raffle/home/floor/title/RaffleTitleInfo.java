/*
 * Data for a title row: mTitle alone decides whether the row is shown, and toString prints it
 * inside RaffleTitleInfo{...}.
 */
package com.draterio.app.raffle.home.floor.title;

/**
 * 功    能：标题 楼层数据类
 */

public class RaffleTitleInfo {

    //标题
    public String mTitle;

    @Override
    public String toString() {
        return "RaffleTitleInfo{" +
                "mTitle='" + mTitle + '\'' +
                '}';
    }
}
