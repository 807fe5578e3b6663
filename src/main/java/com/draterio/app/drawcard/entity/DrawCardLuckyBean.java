/*
 * User prop info for an activity: lucky point as text, scratch-card quantity and card entries.
 */
package com.draterio.app.drawcard.entity;

import java.util.List;

public class DrawCardLuckyBean {
    public int user_num_id;
    public int activity_id;
    public String lucky_point;
    public int scratch_card_quantity;
    public List<DrawCardScratchListBean> scratch_card_list;
}
