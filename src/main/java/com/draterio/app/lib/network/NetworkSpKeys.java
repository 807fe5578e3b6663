/*
 * Fixes the SharedPreferences file and key names the network code stores under, such as the token
 * JSON that NetworkConfig saves.
 */
package com.draterio.app.lib.network;

/**
 * 组件内部sp关键字
 */
class NetworkSpKeys {
    /**
     * 组件存储的sp的名字
     */
    static final String NETWORK_SP_NAME = "network_sp_name";
    /**
     * 当前登录的用户的token信息
     */
    static final String NETWORK_TOKEN_INFO = "network_token_info";
    static final String NETWORK_DEVICE_NUM = "network_device_num";
}
