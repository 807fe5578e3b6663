/*
 * Like summary for one item: its code, a like count kept as a String, and an is_like flag.
 */
package com.draterio.app.home.bean;

public class HomeTotalData {

    public String code;
    public String likes;
    public boolean is_like;

    @Override
    public String toString() {
        return "HomeTotalData{" +
                "code='" + code + '\'' +
                ", likes='" + likes + '\'' +
                ", is_like='" + is_like + '\'' +
                '}';
    }
}
