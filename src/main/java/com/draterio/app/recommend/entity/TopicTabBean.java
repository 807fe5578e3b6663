/*
 * Pairs a tab label with a sort type string, both set once in the constructor.
 */
package com.draterio.app.recommend.entity;

public class TopicTabBean {
    public String tabName;
    public String sortType;

    public TopicTabBean(String tabName, String sortType) {
        this.tabName = tabName;
        this.sortType = sortType;
    }
}
