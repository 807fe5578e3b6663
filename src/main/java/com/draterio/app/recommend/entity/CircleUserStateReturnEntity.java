/*
 * Holds one follow state, mIsFollow, as a String.
 */
package com.draterio.app.recommend.entity;

public class CircleUserStateReturnEntity {
    public String mIsFollow;
}
