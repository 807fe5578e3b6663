/*
 * Cart response with a code, the messages, the number of distinct goods (variety) and the total
 * quantity (number).
 */
package com.draterio.app.onlinemall.bean;

public class MallCarBean {
    public int code;//返回码 0为成功
    public String message;//返回信息
    public String full_message;//详细信息
    public int variety;//购物车商品种类
    public int number;//购物车商品数量

    @Override
    public String toString() {
        return "GoodsCarBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", variety=" + variety +
                ", number=" + number +
                '}';
    }
}
