/*
 * Plain holder of three counts, each present twice: once under a camelCase field name and once
 * under a snake_case field name.
 */
package com.draterio.app.mine.bean.number;

public class MineNumberInfo {

    public int concernCount;
    public int concern_count;
    public int fanCount;
    public int fan_count;
    public int praiseCount;
    public int praise_count;
}
