/*
 * Declares JSON conversion between objects and strings of a requested class.
 */
package com.allevia.socialsdk.adapter;

public interface IJsonAdapter {

    String toJson(Object o);

    <T> T toObj(String json, Class<T> clz);

}
