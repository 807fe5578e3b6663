/*
 * Remote method names for address and related requests. AddressDataLoader passes
 * ADDRESS_LIST_METHOD to NetworkHelperUtil.transform together with a JSON parameter string, so
 * each value is a method identifier rather than a full address. The set covers member addresses,
 * self-pickup stores, province, city and district lists, rush-purchase addresses and reward
 * claims.
 */
package com.draterio.app.address.constant;

public interface AddressContent {

    /**
     * 地址列表 url
     */
    String ADDRESS_LIST_METHOD = "xdl.app.member.adr.list";

    /**
     * 自提站点列表
     */
    String KEY_ADDRESS_STORE_LIST = "xdl.app.search.recent.stores.list.new";

    /**
     * 地址添加 url
     */
    String ADDRESS_ADD_METHOD = "xdl.app.member.adr.add";

    /**
     * 地址设置默认
     */
    String ADDRESS_DEFAULT_METHOD = "xdl.app.member.adr.toggleDefault";

    /**
     * 地址删除
     */
    String ADDRESS_DELETE_METHOD = "xdl.app.member.adr.del";

    /**
     * 地址详情
     */
    String ADDRESS_DETAIL_METHOD = "xdl.app.member.adr.detail";

    /**
     * 地址修改
     */
    String ADDRESS_UPDATE_METHOD = "xdl.app.member.adr.modify";

    /**
     * 备注：获取省
     */
    String ADDRESS_PROVINCE_METHOD = "gb.baseinfo.province.list.get";

    /**
     * 备注：获取市
     */
    String ADDRESS_CITY_METHOD = "gb.baseinfo.city.list.get";

    /**
     * 备注：获取区
     */
    String ADDRESS_AREA_METHOD = "gb.baseinfo.cityarea.list.get";

    /**
     * 开抢保存地址
     */
    String KEY_SAVE_HOUR_ADDRESS="xdl.app.rush.receiver.address.save";

    /**
     * 开抢查询最近地址
     */
    String KEY_GET_HOUR_ADDRESS = "xdl.app.rush.last.receiver.address.get";

    /**
     * 查询小时达地址列表
     */
    String KEY_HOUR_ADDRESS_LIST="xdl.app.member.adr.hourSendList";

    /**
     * 领取抽奖任务奖励
     */
    String KEY_PRIZE_REWARD_RECEIVE="xdl.app.raffle.task.prize.receive";

    /**
     * 领取活动奖励
     */
    String KEY_GET_REWARD_RECEIVE="xdl.app.activity.incentive.receive";

}
