/*
 * Response with a code, the ranking names, and three ranked item lists: new items, most viewed and
 * most ordered.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class GoodHotRankResult {

    public int code;
    public List<GoodRankNameBean> ranking_name_list;
    public List<GoodHotRankBean> new_ranking_list;
    public List<GoodHotRankBean> view_ranking_list;
    public List<GoodHotRankBean> order_ranking_list;
}
