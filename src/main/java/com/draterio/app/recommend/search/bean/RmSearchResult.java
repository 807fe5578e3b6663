/*
 * Response envelope holding a status code, messages and the paged search data.
 */
package com.draterio.app.recommend.search.bean;

public class RmSearchResult {

    public int code;
    public String message;
    public RmSearchData data;
    public String full_message;

}
