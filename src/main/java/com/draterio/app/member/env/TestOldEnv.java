/*
 * Test variant with key sit_old; its gateway matches TestEnv's, and its H5 and download URLs are
 * inherited from it.
 */
package com.draterio.app.member.env;

public class TestOldEnv extends TestEnv {
    @Override
    public String name() {
        return "测试_旧";
    }

    @Override
    public String key() {
        return "sit_old";
    }

    @Override
    public String gateWayUrl() {
        return "https://apitest.shop.example/xdl-router/api/mallgateway";
    }
}
