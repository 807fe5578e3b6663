/*
 * Collects the remote method names for the limited draw feature as string constants, each meant to
 * be passed as the method argument of a network call; BindUserPopup, for example, hands
 * KEY_BIND_NUMBER to NetworkHelperUtil.queryKLCWApi along with a JSON body.
 */
package com.draterio.app.koc.limited.constant;

/**
 * Interface fields are implicitly public, static and final, so callers read them as
 * LimiteMethod.NAME without an instance or an implementing class.
 */
public interface LimiteMethod {
    String LIMITE_ACTIVITY_LIST_METHOD="xdl.portal.activity.draw.activity.app.listByStatus";//限量抽好物首页列表
    String LIMITE_ACTIVITY_DETAIL_METHOD="xdl.portal.activity.draw.activity.app.detail";//限量抽好物详情
    String JOIN_DRAW_CODE_METHOD="xdl.portal.activity.draw.user.participate";//参与活动抽取签号
    String LIMITE_STORE_LIST_METHOD="xdl.portal.activity.draw.store.list";//获取身边店铺
    String KEY_MESSAGE_DATA="xdl.portal.activity.draw.user.subscribe.query";//获取是否订阅获奖消息
    String KEY_CHANGE_MESSAGE_DATA="xdl.portal.activity.draw.user.subscribe";//更改获奖消息订阅
    String KEY_IMAGE_URL_DATA="xdl.portal.activity.draw.extends.list";//获取订阅图片
    String KEY_INTEGRALAT_DATA_METHOD="gb.member.new.integralat.point";//积分余额查询接口
    String LIMITE_RECOMMEND_LIST_METHOD="xdl.portal.activity.draw.activity.app.recommend";//限量抽好物首页推荐列表
    String KEY_BIND_NUMBER="xdl.app.activity.draw.bindIdNumber";//绑定身份证号码
    String KEY_GOODS_PIC_METHOD="com.gb.soa.omp.cgoods.api.service.styledescbystylenumid.get";//获取商品详情
    String KEY_GET_PROVINCE="xdl.app.activity.draw.province.list.get";//查询所有省信息
    String KEY_GET_CITY="xdl.app.activity.draw.city.list.get";//查询所有市信息
}
