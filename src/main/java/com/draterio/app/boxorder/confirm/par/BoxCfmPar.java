package com.draterio.app.boxorder.confirm.par;

import com.draterio.app.boxorder.data.BoxOrderInfo;

import java.util.List;

/**
 * 盲盒确认订单页参数: the box orders chosen for shipping.
 */
public class BoxCfmPar {

    public List<BoxOrderInfo> mOrderIfs;
}
