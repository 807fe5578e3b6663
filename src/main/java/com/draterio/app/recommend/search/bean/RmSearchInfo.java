/*
 * Carries a single keyword taken from a page of search results.
 */
package com.draterio.app.recommend.search.bean;

public class RmSearchInfo {

    public String keyword;//	string	关键词
}
