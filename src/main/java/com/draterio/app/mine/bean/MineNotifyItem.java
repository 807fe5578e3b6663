/*
 * One notification row: title, body text, time string and raw content.
 */
package com.draterio.app.mine.bean;

public class MineNotifyItem {
    public String title;
    public String content;
    public String time;
    public String raw_content;//事件参数描述
}
