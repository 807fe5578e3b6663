/*
 * Response for the free-freight query: code, message, full_message and one FreightHourFreeBean in
 * data. The sample reports code 1 on success.
 */
package com.draterio.app.confirmorder.bean;

public class FreightHourFreeResult {

    /**
     * code : 1
     * message : 获取成功
     * full_message :
     * data : {"id":4,"shop_distance":10000000,"free_freight_amount":100,"freight":3.99}
     */

    public int code;
    public String message;
    public String full_message;
    public FreightHourFreeBean data;
}
