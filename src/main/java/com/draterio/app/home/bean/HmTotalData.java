/*
 * Holds a code, a like count as a string and a like flag.
 */
package com.draterio.app.home.bean;

public class HmTotalData {
    public String code;
    public String likes;
    public boolean is_like;
}
