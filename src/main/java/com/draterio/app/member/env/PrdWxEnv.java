/*
 * Production entry of the Wx list, key 0, placed first by getWxEnvs; it implements IEnv directly
 * rather than extending PrdEnv.
 */
package com.draterio.app.member.env;

public class PrdWxEnv implements IEnv{
    @Override
    public String name() {
        return "正式";
    }

    @Override
    public String key() {
        return "0";
    }

    @Override
    public String gateWayUrl() {
        return "";
    }

    @Override
    public String h5Url() {
        return "";
    }

    @Override
    public String downloadUrl() {
        return "";
    }
}
