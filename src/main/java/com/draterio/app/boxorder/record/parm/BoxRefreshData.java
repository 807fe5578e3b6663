package com.draterio.app.boxorder.record.parm;

/**
 * 订单操作后更新列表
 */

public class BoxRefreshData {
}
