/*
 * Holds a video entry as a type string plus its content string.
 */
package com.draterio.app.mine.bean;

public class MineVideoEntity {
    public String type;
    public String content;

}
