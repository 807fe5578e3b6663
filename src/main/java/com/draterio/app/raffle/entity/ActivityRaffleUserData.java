/*
 * One page of ActivityRaffleUserItem entries, with its page number, page size and page count.
 */
package com.draterio.app.raffle.entity;

import java.util.List;

public class ActivityRaffleUserData {

    public int page_num;
    public int page_size;
    public int pages;
    public List<ActivityRaffleUserItem> list;
}
