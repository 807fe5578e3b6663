/*
 * Holds a single comment count as an int, zero by default.
 */
package com.draterio.app.recommend.entity;

public class RmCommentCount {
    public int count;
}
