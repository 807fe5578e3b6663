package com.draterio.app.fan.bean;

/**
 * 活跃粉丝的实体类
 */
public class FanItemInfo {

    /**
     * 卡录用户
     */
    public String user_code;
    /**
     * 当前用户和列表用户 关注状态
     */
    public String is_follow ;
    /**
     * 用户信息
     */
    public FanUserInfo user_detail;
    /**
     * 关注状态
     */
    public String user_stauts;

    /**
     * 关注和点击点击跳转
     */
    public MineFanUserEvent itemEvent;


    /**
     * FanCombine implements this and sets itemEvent on each row before it is added.
     */
    public interface MineFanUserEvent {
        /**
         * 关注或取消
         * @param fanItemInfo
         */
        void onItemFanClick(FanItemInfo fanItemInfo);

        /**
         * 点击头像
         * @param fanItemInfo
         */
        void onItemPicClick(FanItemInfo fanItemInfo);
    }
}
