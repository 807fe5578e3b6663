/*
 * Describes one selectable backend environment; EnvAdapter compares key with the current network
 * type to mark it.
 */
package com.draterio.app.member.env;

public interface IEnv {
    /**
     * 环境名称
     */
    String name();

    /**
     * 内部环境key
     */
    String key();

    /**
     * api接口连接
     */
    String gateWayUrl();

    /**
     * h5请求地址
     */
    String h5Url();

    /**
     * app下载地址
     */
    String downloadUrl();
}
