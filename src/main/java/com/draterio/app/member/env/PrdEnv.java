/*
 * Production environment with key prd. PrdNewEnv and PrdOldEnv extend it and inherit its h5Url and
 * downloadUrl, overriding only name, key and gateway.
 */
package com.draterio.app.member.env;

public class PrdEnv implements IEnv {

    @Override
    public String name() {
        return "正式";
    }

    @Override
    public String key() {
        return "prd";
    }

    @Override
    public String gateWayUrl() {
        return "https://api.shop.example/xdl-router/api/mallgateway";
    }

    @Override
    public String h5Url() {
        return "https://web.shop.example/";
    }

    @Override
    public String downloadUrl() {
        return "https://app.shop.example/app_download";
    }
}
