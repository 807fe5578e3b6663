/*
 * Holds the order amount and the freight, both as strings, for the postage section.
 */
package com.draterio.app.boxorder.confirm.floor.postage;

/**
 * 盲盒订单提交-邮费数据
 */
public class BoxCfmPtgData {

    public String order_money; //订单金额
    public String freight; //运费
}
