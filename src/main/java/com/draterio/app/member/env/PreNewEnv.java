/*
 * Preview environment, key pre_new; extending TestEnv gives it the test H5 and download URLs.
 */
package com.draterio.app.member.env;

public class PreNewEnv extends TestEnv {

    @Override
    public String name() {
        return "预览环境_新网关";
    }

    @Override
    public String key() {
        return "pre_new";
    }

    @Override
    public String gateWayUrl() {
        return "https://testing.shop.example/r/";
    }
}
