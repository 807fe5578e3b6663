/*
 * Response with status code, message and a list of CoErpExtendBean entries.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class CoErpExtendResult {


    /**
     * code : 1
     * message : 获取成功
     * extend_list : []
     */

    public int code;
    public String message;
    public List<CoErpExtendBean> extend_list;
}
