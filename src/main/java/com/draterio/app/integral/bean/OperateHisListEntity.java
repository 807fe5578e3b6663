/*
 * One entry of an order's operate_his_list, holding an id, a description and a creation time kept
 * as text.
 */
package com.draterio.app.integral.bean;

public class OperateHisListEntity {

    public int oper_num_id;
    public String oper_desc;
    public String create_dtme;
}
