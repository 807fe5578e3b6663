/*
 * Remote method names as fully qualified dotted strings, plus KRY_PARAM, a plain parameter key;
 * any edit to a string changes the name sent.
 */
package com.draterio.app.member.constant;

public interface AppMethod {

    /**
     * 请求地址类常量
     */
    //获取标签接口
    String KEY_GET_LABEL = "com.xdl.cn.service.ContentServiceForWeb.selectLabels";
    String KRY_PARAM = "param";
    //插入标签接口
    String KEY_INSERT_LABEL_METHOD = "com.xdl.cn.appservice.AppLabelConnectService.insertPersonalLabelConnect";
    //根据标签id查询接口
    String KEY_SELECT_LABEL_METHOD = "com.xdl.cn.appservice.AppLabelService.selectLabels";
    //获取模板信息接口
    String KEY_GET_TMPL_LIST_METHOD = "xdl.basicdata.bdShopTmplInstance.getTmplInstanceDetailsV3";
}
