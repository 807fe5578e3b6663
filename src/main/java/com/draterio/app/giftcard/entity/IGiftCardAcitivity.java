/*
 * Read-only view of one group-buy entry, implemented by GroupInfo.RecordsDTO, giving avatars, end
 * time, counts and card totals.
 */
package com.draterio.app.giftcard.entity;

public interface IGiftCardAcitivity {
    public String getUserIcon();//团长头像
    public String getEndTime();//拼团结束时间
    public String getJoinPeopleIcon();//用戶头像
    public int getJoinPeopleNum();//用户数量
    public int leftCount();//剩余多少卡
    public boolean isMyGroup();//是不是自己的团
    public int max();
    public int current();



}
