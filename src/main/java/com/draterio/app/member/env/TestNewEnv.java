/*
 * Test environment on the xdl-gateway path, key sit_new. It implements IEnv directly and repeats
 * TestEnv's H5 and download URLs, so changes to TestEnv do not reach it.
 */
package com.draterio.app.member.env;

public class TestNewEnv implements IEnv {

    @Override
    public String name() {
        return "测试_新网关";
    }

    @Override
    public String key() {
        return "sit_new";
    }

    @Override
    public String gateWayUrl() {
        return "https://apitest.shop.example/xdl-gateway/api/mallgateway";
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
