/*
 * Thin Gson wrapper that parses JSON into the given reflective Type and creates a new Gson on
 * every call.
 */
package com.tencent.qcloud.im.uipjo.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONConvert {

    /**
     * JSON转javabean
     */
    public static <T> T jsonToObject(String json, Type type) {
        return new Gson().fromJson(json,type);
    }

}
