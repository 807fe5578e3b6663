/*
 * One page of MineTopicItem entries, with its page number, page size and total page count.
 */
package com.draterio.app.mine.bean.topic;

import java.util.List;

public class MineTopicData {

    public int page_num;
    public int page_size;
    public int pages;
    public List<MineTopicItem> list;

}
