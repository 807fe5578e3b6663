/*
 * One dictionary entry: key, type, name, delete flag and description text.
 */
package com.draterio.app.blindbox.entity;

public class BoxAgreementItemEntity {
    public int id;
    public String sys_key;
    public String sys_type;
    public String sys_name;
    public String is_delete;
    public String sys_description;
}
