/*
 * Holds the reply to a goods-sales tag request: result code, two message strings and the list of
 * GoodsSalesEntity tags.
 */
package com.draterio.app.goodsdetails.bean;

import com.draterio.app.goodsdetails.floor.sales.GoodsSalesEntity;

import java.util.List;

public class GoodsSalesResult {
    //返回码，0为正常
    public int code;
    //proxy 本身建议带有的提示信息，code=0，为正常提示,前端可以不做处理；code其他，为错误提示，前端根据需要，提示该信息
    //一般用客户端自己定义的即可
    public String full_message;
    //私有proxy的提示信息，code=0，为正常提示,前端可以不做处理；code其他，为错误提示，前端根据需要，提示该信息
    //一般用客户端自己定义的即可
    public String message ;
    public List<GoodsSalesEntity> tag_list;//标签列表
}
