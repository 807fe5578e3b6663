package com.draterio.app.setting.entity;

public class StAgreeInfo {
    /**
     * id :
     * sys_name : 线下商业模式条款
     * sys_key : bussiness_modle_clause
     * sys_type : bussiness_modle_clause
     * sys_description : 条款内容（HTML）
     * is_delete : 1
     */

    public String id;
    public String sys_name;
    public String sys_key;
    public String sys_type;
    /**
     * Clause body as HTML markup.
     */
    public String sys_description;
    /**
     * Deletion flag kept as a String, for example "1".
     */
    public String is_delete;
}
