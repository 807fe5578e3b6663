/*
 * Response wrapper: code, message and the per-item extension list.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

import java.util.List;

public class CoErpExtendResult {

    public int code;
    public String message;
    public List<CoErpExtendBean> extend_list;
}
