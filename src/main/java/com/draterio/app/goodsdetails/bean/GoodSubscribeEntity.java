/*
 * Subscribe response whose data is a long numeric id kept as a string.
 */
package com.draterio.app.goodsdetails.bean;

public class GoodSubscribeEntity {

    /**
     * code : 0
     * message : 请求成功
     * data : 1911051622579790000
     */

    public int code;
    public String message;
    public String data;

}
