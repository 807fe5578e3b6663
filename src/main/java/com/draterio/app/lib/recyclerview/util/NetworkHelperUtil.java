package com.draterio.app.lib.recyclerview.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class NetworkHelperUtil {
    /**
     * Fixed reply shaped like a server error, returned instead of a request when no token exists.
     */
    private static final String NO_TOKEN_RESULT = "{\"code\":-40096,\"message\":\"参数accessToken未传\",\"full_message\":null}";

    /**
     * 同步执行接口请求,并转换为对象类型
     * @param api 接口名
     * @param json 所需参数，json的string
     * @param clazz 返回结果要转换成的类型
     * @param <T> 返回类型
     * @return 返回所需结果，如果clazz==String.class时，直接返回接口的原始字符串
     */
    public static <T> T transform(String api, String json, Class<T> clazz){
        // 最低保障，过滤由于未传accessToken的网络请求
        if (NetworkHelper.needLogin(api) && clazz == String.class && TextUtils.isEmpty(MemberInfoUtil.getMemberToken()))
            return (T)NO_TOKEN_RESULT;

        // Always sent as a post request; the method cannot be chosen here.
        String result = NetworkHelper.queryKLCWApi(api, json, "post");
        // String callers get the raw body; Gson is skipped, so malformed JSON never throws here.
        if (clazz == String.class) return (T)result;
        // Gson returns null for an empty or null body, so callers must check the result.
        return new Gson().fromJson(result, clazz);
    }

    /**
     * 异步执行接口请求。需要登录但未登录时，执行空请求
     * @param api 同上
     * @param json 同上
     * @param method 请求方式
     * @param callback 回调对象
     * @param <T> 需要转换成的具体类型
     * @return 请求返回的字符串
     */
    public static <T> String queryKLCWApi(String api, String json, String method, NetworkCallback<T> callback) {
        // Without a token, a login-only api goes through queryEmpty instead of a real request, for
        // every result type.
        if (NetworkHelper.needLogin(api) && TextUtils.isEmpty(MemberInfoUtil.getMemberToken()))
            return NetworkHelper.queryEmpty(api, json, method, callback);
        return NetworkHelper.queryKLCWApi(api, json, method, callback);
    }
}
