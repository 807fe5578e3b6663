/*
 * Production variant on the newer gateway, key prd_new; its H5 and download URLs come from PrdEnv.
 */
package com.draterio.app.member.env;

public class PrdNewEnv extends PrdEnv{
    @Override
    public String name() {
        return "正式_新网关";
    }

    @Override
    public String key() {
        return "prd_new";
    }

    @Override
    public String gateWayUrl() {
        return "https://gw.shop.example/r/";
    }
}
