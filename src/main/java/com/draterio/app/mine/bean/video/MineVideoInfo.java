/*
 * One page of MineVideoItemInfo entries, with its page number, page size and total page count.
 */
package com.draterio.app.mine.bean.video;

import java.util.List;

public class MineVideoInfo {

    public int page_num;
    public int page_size;
    public int pages;
    public List<MineVideoItemInfo> list;
}
