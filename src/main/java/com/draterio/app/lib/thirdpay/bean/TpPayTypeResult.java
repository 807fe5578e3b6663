package com.draterio.app.lib.thirdpay.bean;

import java.util.List;

/**
 * 可用支付方式 reply: code 0 with the pay types in data.
 */
public class TpPayTypeResult {
    public int code;
    public String message;
    public List<TpPayTypeBean> data;
}
