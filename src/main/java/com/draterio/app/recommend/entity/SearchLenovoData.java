/*
 * Groups matched items into four lists, circle, label, topic and user, all of one item type.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class SearchLenovoData {
    public List<SearchLenovoItemData> circle;
    public List<SearchLenovoItemData> label;
    public List<SearchLenovoItemData> topic;
    public List<SearchLenovoItemData> user;
}
