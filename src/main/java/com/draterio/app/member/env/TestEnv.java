/*
 * Test environment with key sit. PreNewEnv and TestOldEnv inherit its h5Url and downloadUrl and
 * override only name, key and gateway.
 */
package com.draterio.app.member.env;

public class TestEnv implements IEnv {

    @Override
    public String name() {
        return "测试";
    }

    @Override
    public String key() {
        return "sit";
    }

    @Override
    public String gateWayUrl() {
        return "https://apitest.shop.example/xdl-router/api/mallgateway";
    }

    @Override
    public String h5Url() {
        return "https://webtest.shop.example/";
    }

    @Override
    public String downloadUrl() {
        return "http://172.16.9.28/app_download";
    }
}
