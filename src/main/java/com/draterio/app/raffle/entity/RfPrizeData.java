/*
 * Prize entry with code, name, image and reward fields. is_receive starts at "0" for every
 * instance, and either constructor keeps that value.
 */
package com.draterio.app.raffle.entity;

public class RfPrizeData {

    public String prize_code;//	三方真实的奖品编号
    public String prize_name;//	奖品名称
    public String prize_url;//	奖品图片
    public String url;
    /**
     * Rotation angle, set only by the two-argument constructor. It stays 0 when the no-argument
     * constructor is used.
     */
    public float mRotate;

    public RfPrizeData(String name, float angle) {
        prize_name = name;
        mRotate = angle;
    }

    /**
     * Leaves every field at its default value except is_receive, whose initializer still sets it
     * to "0".
     */
    public RfPrizeData() {

    }

    public String raffle_winner_code;
    public String promotion_code;
    public String draw_code;
    public String prize_type;
    //用来判断是否抽中奖品后查看或领取了
    public String is_receive = "0";//是否领取了奖券 0未领取 1领取
    public String raffle_activity_code;
}
