/*
 * Stand-in for the CC component-call library's CCResult (com.billy.cc.core.component), written
 * from how this app calls it. It is not the library itself.
 */
package com.billy.cc.core.component;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer to a call: a success flag, a code (0 for success), an error message and named data
 * items. The data lives in one JSONObject, so changes made through {@link #getData()} (as the
 * network interceptors do) are what {@link #getDataItem(String)} and {@link #getDataMap()} read.
 * Any object can be stored as an item, not only JSON values (e.g. a Fragment).
 */
public class CCResult {

    public static final int CODE_SUCCESS = 0;
    /** A component answered with {@link #error(String)}. */
    public static final int CODE_ERROR_BUSINESS = 1;
    /** No component is registered under the called name. */
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -2;
    /** The component (or an interceptor) gave no result. */
    public static final int CODE_ERROR_NO_RESULT = -3;
    /** The component or an interceptor threw. */
    public static final int CODE_ERROR_EXCEPTION = -4;
    /** No result arrived within the call's timeout. */
    public static final int CODE_ERROR_TIMEOUT = -5;

    private boolean success;
    private int code;
    private String errorMessage;
    private final JSONObject data = new JSONObject();

    public CCResult() {
    }

    public static CCResult success() {
        CCResult result = new CCResult();
        result.success = true;
        result.code = CODE_SUCCESS;
        return result;
    }

    /** A success carrying every entry of the map (null: no data). */
    public static CCResult success(Map<String, Object> map) {
        CCResult result = success();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                result.addData(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public static CCResult success(String key, Object value) {
        return success().addData(key, value);
    }

    public static CCResult error(String message) {
        return error(CODE_ERROR_BUSINESS, message);
    }

    static CCResult error(int code, String message) {
        CCResult result = new CCResult();
        result.success = false;
        result.code = code;
        result.errorMessage = message;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** The data items, live: changes show in later reads. Never null. */
    public JSONObject getData() {
        return data;
    }

    /** A copy of the data items. */
    public Map<String, Object> getDataMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrap(data.opt(key)));
        }
        return map;
    }

    /** The item stored under key, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        if (key == null) {
            return null;
        }
        return (T) unwrap(data.opt(key));
    }

    /** Stores an item (a null value removes the key) and returns this result. */
    public CCResult addData(String key, Object value) {
        if (key == null) {
            return this;
        }
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // Only a NaN or infinite number is refused; keep it as text rather than lose it.
            try {
                data.put(key, String.valueOf(value));
            } catch (JSONException ignored) {
                // a String is always accepted
            }
        }
        return this;
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String toString() {
        return "CCResult{success=" + success + ", code=" + code + ", errorMessage=" + errorMessage
                + ", data=" + data + "}";
    }
}
