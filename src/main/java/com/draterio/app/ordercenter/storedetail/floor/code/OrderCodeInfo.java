/*
 * Plain holder for the QR image address and the three text lines that OrderCodeFloor binds;
 * toString lists all four fields.
 */
package com.draterio.app.ordercenter.storedetail.floor.code;

/**
 * 功能描述:订单兑换二维码的详情
 */

public class OrderCodeInfo {

    public String pirce_url;//二维码图片地址
    public String ticket_text1;//二维码第一行展示的信息
    public String ticket_text2;//二维码第二行展示的信息
    public String ticket_text3;//二维码第三行展示的信息

    @Override
    public String toString() {
        return "OrderCodeInfo{" +
                "pirce_url='" + pirce_url + '\'' +
                ", ticket_text1='" + ticket_text1 + '\'' +
                ", ticket_text2='" + ticket_text2 + '\'' +
                ", ticket_text3='" + ticket_text3 + '\'' +
                '}';
    }
}
