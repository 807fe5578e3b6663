/*
 * Gson target for the JSON param; carries the caller's call id.
 */
package com.draterio.app.ordercenter.company;

/** * 选择快递公司传输参数 */
public class OrderCompanyParam {
    public String mCallId;//会话标识
}
