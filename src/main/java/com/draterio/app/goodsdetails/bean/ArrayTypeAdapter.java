/*
 * Lets Gson read a field as a list of strings whether the JSON holds an array, one string or one
 * number, so a field that changes shape between responses still parses; JSON null yields a null
 * list rather than an empty one.
 */
package com.draterio.app.goodsdetails.bean;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解决接口数据某字段偶尔返回集合，偶尔返回字符串导致解析异常
 */
public class ArrayTypeAdapter extends TypeAdapter<List<String>> {

    @Override
    public void write(JsonWriter out, List<String> value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Writes the list's toString text, such as "[a, b]", as one JSON string; reading that
            // back gives a one-element list.
            out.value(String.valueOf(value));
        }
    }

    @Override
    public List<String> read(JsonReader in) throws IOException {
        ArrayList<String> cat_id = new ArrayList<>();

        // 判断下一个token的类型
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                in.beginArray();
                while (in.hasNext()) {
                    // nextString also returns numeric elements as text; a nested array or object
                    // element throws.
                    cat_id.add(in.nextString());
                }
                in.endArray();
                Log.e("lcc",  "list" + cat_id.toString());
                return cat_id;
            case STRING:
                cat_id.add(in.nextString());
                return cat_id;
            case NUMBER:
                // nextLong throws on a fractional value such as 1.5.
                cat_id.add(String.valueOf(in.nextLong()));
                return cat_id;
            case NULL:
                in.nextNull();
                return null;
            default:
                // Booleans, objects and any other token end parsing with this exception.
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }
}
