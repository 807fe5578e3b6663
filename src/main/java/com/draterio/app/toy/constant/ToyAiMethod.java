/*
 * Holds the remote method names that the toy screens pass to the network helper as request
 * targets.
 */
package com.draterio.app.toy.constant;

/**
 * 精控AI公仔APP接口
 *
 */
public interface ToyAiMethod {
    String TOY_HOME_INFO_METHOD = "xdl.third.app.aiToy.execute";    //精控AI公仔APP的接口 (配合参数method_type 使用)

    String KEY_ADVERTISEMENT_METHOD = "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement";

}
