package com.draterio.app.refillcard.data;

/**
 * Result of creating a gift log. log_id is passed to ShareCardInfoPopup to build the share path.
 */
public class SendCardDetailBean {

    public int         code;                               //Integer           返回码
    public String      card_no;                               //String           卡号
    public String      cover_url;                               //String           图片地址
    public String      wishes;                               //String           赠送语
    public String      log_id;                               //String           赠送ID

}
