/*
 * Pairs a response code with the HmMemberListEntity in data.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 会员列表实体类
 */
public class HmMemberListResult {

    public int code;
    public HmMemberListEntity data;

}
