/*
 * Template price string that BoxCfmFreightLoad returns as data.
 */
package com.draterio.app.boxorder.data;

public class BoxTemplateInfo {

    public String order_money; //运费模板价格

}
