/*
 * Holds a single search keyword as a String, null until set.
 */
package com.draterio.app.recommend.entity;

public class RmSearchInfo {
    public String keyword;
}
