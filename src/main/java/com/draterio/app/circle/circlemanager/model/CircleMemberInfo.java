package com.draterio.app.circle.circlemanager.model;

/**
 * 圈子成员数据
 */

public class CircleMemberInfo {
    /**
     * Member row from the circle member response; is_concern is a String code, so compare it to
     * "0", "1" or "2" and not to ints.
     */
    public String nick_name;//昵称
    public String user_name;//真实姓名
    public String user_code;//用户code
    public String head_url;//头像
    public String is_concern;//0:未关注 1:已关注 2:互相关注

    /**
     * Client-side selection flag; it starts false and is never read from the server.
     */
    public boolean isSelected;
}
