/*
 * One treasure chest: limit and open flags, prizes and lucky points.
 */
package com.draterio.app.drawcard.entity;

import java.util.List;

public class CardBoxListBean {
    public String is_limit;
    public String is_open;
    public List<CardBoxItemBean> prize_list;
    public int lucky_point;
}
