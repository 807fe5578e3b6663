/*
 * Test entry of the Wx list, key 2, placed second by getWxEnvs. It returns the same URLs as
 * TestEnv but implements IEnv itself, so edits to TestEnv do not carry over.
 */
package com.draterio.app.member.env;

public class TestWxEnv implements IEnv{
    @Override
    public String name() {
        return "测试";
    }

    @Override
    public String key() {
        return "2";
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
