/*
 * Coupon record from the server with one numeric field and the rest as text, plus the reply's code
 * and message.
 */
package com.draterio.app.integral.bean;

public class IgCouponDetail {

    /**
     * qmz : 1
     * qname : {type}id[114]2
     * least_cost : 222.00
     * end_date : 20191019
     * qbarcode : 121212
     * activity_id : 1174360313438175232
     * usetip : {skus:[{title:"¥4营养包老年糕点营养粥醇瑞食粗粮早餐代餐饱腹",skuStr:""}],shops:[{id:"",name:"F-品类测试-代金券",qquestAddr:""}]}
     * applicable_platform : 2,3,4
     * id : 1174407631486746624
     * start_date : 20190906
     * qtype : 1
     */

    public double qmz;
    public String qname;
    public String least_cost;
    /**
     * Dates come as compact eight-digit text and stay unparsed here.
     */
    public String end_date;
    public String qbarcode;
    public String activity_id;
    /**
     * Holds a JSON-like blob as plain text rather than an object, so its contents must be parsed
     * separately.
     */
    public String usetip;
    /**
     * Several values joined by commas in one string.
     */
    public String applicable_platform;
    public String id;
    public String start_date;
    public String qtype;
    public int code;
    public String message;
    /**
     * Typed as Object, so any JSON value, including null, can be bound.
     */
    public Object full_message;
}
