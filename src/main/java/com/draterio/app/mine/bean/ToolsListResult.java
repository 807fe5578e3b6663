/*
 * Wraps the list of two-entry ToolsListItem rows.
 */
package com.draterio.app.mine.bean;

import java.util.List;

public class ToolsListResult {

    public List<ToolsListItem> list;
}
