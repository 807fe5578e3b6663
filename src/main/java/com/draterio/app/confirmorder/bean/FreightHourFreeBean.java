/*
 * Free-freight rule: shop distance and free-freight threshold are doubles, while id and freight
 * are strings.
 */
package com.draterio.app.confirmorder.bean;

/**
 * 跑腿订单获取包邮数据接口
 */
public class FreightHourFreeBean {

    /**
     * id : 4
     * shop_distance : 10000000
     * free_freight_amount : 100
     * freight : 3.99
     */

    public String id;
    public double shop_distance;
    public double free_freight_amount;
    public String freight;
}
