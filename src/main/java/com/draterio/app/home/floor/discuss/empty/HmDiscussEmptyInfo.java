/*
 * Data type for the empty comment floor; the holder's bind reads none of its fields.
 */
package com.draterio.app.home.floor.discuss.empty;

public class HmDiscussEmptyInfo {

    public String mNumber;

    @Override
    public String toString() {
        return "HomeDiscussTitleInfo{" +
                "mNumber='" + mNumber + '\'' +
                '}';
    }
}
