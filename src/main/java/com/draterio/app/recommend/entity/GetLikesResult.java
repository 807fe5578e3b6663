/*
 * Holds a like state and a like count for one code, both as Strings.
 */
package com.draterio.app.recommend.entity;

public class GetLikesResult {
    public String code;
    public String is_like;
    public String likes;
}
