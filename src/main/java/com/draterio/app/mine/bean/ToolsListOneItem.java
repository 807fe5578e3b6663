/*
 * A single title paired with an int resource value.
 */
package com.draterio.app.mine.bean;

public class ToolsListOneItem {
    public String title;
    public int resource;

}
