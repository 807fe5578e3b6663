/*
 * Two stacked entries, each a title paired with an int resource value.
 */
package com.draterio.app.mine.bean;

public class ToolsListItem {
    public String top_title;
    public String bottom_title;
    public int top_resource;
    public int bottom_resource;
}
