/*
 * Wraps a freight template reply: a code and message plus the list of GiftFreightBean entries.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * desc   : 赠品获取运费模板
 */
public class GiftFreightResult {
    public String message;
    public int code;
    public List<GiftFreightBean> shipping_infos;
}
