/*
 * Parses JSON into an object of any given Type, generic types included, with a new Gson on each
 * call.
 */
package com.draterio.app.baseresource;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 用于数据的解析
 */
public class JsonConvertUtils {

    public static <T> T jsonToObject(String json, Type clazz) {
        Gson gson = new Gson();
        T result = gson.fromJson(json, clazz);
        return result;
    }

}
