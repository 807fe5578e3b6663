/*
 * One master tag, described by sys_name, sys_key, sys_type and sys_description strings.
 */
package com.draterio.app.koc.koc.entity;

/**
 * 主标签
 */
public class KocMasterTagEntity {
    public String sys_name;
    public String sys_key;
    public String sys_type;
    public String sys_description;
}
