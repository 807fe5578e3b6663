/*
 * Holds one gift card activity as plain public fields: its id, name, status title, instructions,
 * an expire_time kept as a long, and the ActivityCardItemBean entries offered under it. There are
 * no accessors and no logic.
 */
package com.draterio.app.refillcard.data;

import java.util.List;

public class ActivityCardDetailBean {

    //活动模型
    public String              activity_id;                                  //String            卡ID
    public String              activity_name;                                //String            卡名称
    public String              status_title;                                 //String            状态值
    public String              instructions;                                 //String            活动说明
    public long                expire_time;                                  //Long              过期时间
    public int                 last_updater;                                 //Integer           最后修改人
    public List<ActivityCardItemBean> gift_card_anonymous_card_map_dtos;          //GfAcCoverResMo    卡列表数据

}
