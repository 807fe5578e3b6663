/*
 * Groups one activity's id, name, status title and instructions with its CardListItemBean cover
 * entries, as public fields with no behaviour.
 */
package com.draterio.app.refillcard.data;

import java.util.List;

public class CardListBean {

        //卡ID
        public String                    activity_id;
        //卡名称
        public String                    activity_name;
        //状态值
        public String                    status_title;
        //活动说明
        public String                    instructions;
        //List<GfCoverDetailResMo>        卡列表数据
        public List<CardListItemBean> gift_card_cover_dtos;
}
