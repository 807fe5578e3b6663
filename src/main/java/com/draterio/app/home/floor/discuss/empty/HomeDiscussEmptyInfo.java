/*
 * Data type carried by the empty-discussion floor; it holds one public string, mNumber, and prints
 * it in toString.
 */
package com.draterio.app.home.floor.discuss.empty;

public class HomeDiscussEmptyInfo {

    public String mNumber;

    @Override
    public String toString() {
        return "HomeDiscussTitleInfo{" +
                "mNumber='" + mNumber + '\'' +
                '}';
    }
}
