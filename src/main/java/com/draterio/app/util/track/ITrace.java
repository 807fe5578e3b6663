package com.draterio.app.util.track;

import org.json.JSONObject;

/**
 * Native 的 埋点接口
 */

public interface ITrace {


    /**
     * 功能描述: 上传数据<br>
     */
    void trace(String event, JSONObject params);


    /**
     * 功能描述: 设置用户ID<br>
     *
     * @param userId 用户id
     */
    void setUserId(String userId);


    /**
     * 功能描述: 清空用户ID<br>
     */
    void clearUserId();


    /**
     * 功能描述: 设置用户信息<br>
     *
     * @param params 用户信息
     */
    void setUserInfo(JSONObject params);
}
