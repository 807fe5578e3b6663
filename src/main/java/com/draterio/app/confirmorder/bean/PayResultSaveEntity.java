package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * desc   : 存储支付信息，供支付完成后使用
 */
public class PayResultSaveEntity {

    /**
     * Kept by reference, not copied.
     */
    public List<CoCartBean> cartBeans; //商品集合
    public String tml_num_id;  //店铺id
}
