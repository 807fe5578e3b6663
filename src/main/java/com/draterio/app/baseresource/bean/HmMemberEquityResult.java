/*
 * Pairs a response code with the HmMemberEquityEntity in data.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 会员权益实体类
 */
public class HmMemberEquityResult {

    public int code;
    public HmMemberEquityEntity data;

}
