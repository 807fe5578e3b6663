/*
 * Declares a single string constant, KEY_METHOD.
 */
package com.draterio.app.gift.constant;

public interface GiftMethod
{
    public static final String KEY_METHOD = "12343434";
}
