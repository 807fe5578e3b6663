/*
 * Plain data holder for one bound device entry, with its role and online flag.
 */
package com.draterio.app.toy.entity;

public class ToyModelListBean {
    public long last_chat_time;
    public String device_serial;
    public String device_id;
    public String role_name;
    public String role_key;
    public boolean online;
}
