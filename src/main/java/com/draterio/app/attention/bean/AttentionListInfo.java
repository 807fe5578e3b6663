/*
 * One page of the followed-users list; last_page decides whether recommendations follow it.
 */
package com.draterio.app.attention.bean;

import java.util.List;

public class AttentionListInfo {

    public int page_num;
    public int pages;
    public boolean last_page;
    public List<AttentionUsersInfo> list;

}
