/*
 * Holds one ranked keyword as a String.
 */
package com.draterio.app.recommend.entity;

public class SearchContentRankBean {
    public String keyword;
}
