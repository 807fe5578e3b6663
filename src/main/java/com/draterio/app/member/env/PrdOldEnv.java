/*
 * Production variant with key prd_old; its gateway equals PrdEnv's, and its H5 and download URLs
 * are inherited.
 */
package com.draterio.app.member.env;

public class PrdOldEnv extends PrdEnv {
    @Override
    public String name() {
        return "正式——旧";
    }

    @Override
    public String key() {
        return "prd_old";
    }

    @Override
    public String gateWayUrl() {
        return "https://api.shop.example/xdl-router/api/mallgateway";
    }
}
