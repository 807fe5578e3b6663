/*
 * Response for gift-pack goods, wrapping a code, the messages and one page of goods in data.
 */
package com.draterio.app.onlinemall.bean;

public class MallGiftGoodsListInfo{
    public int code;//返回码 0为成功
    public String message;//返回信息
    public String full_message;//详细信息
    public MallGiftGoodsListData data;//商品适用各个类型的数据

    @Override
    public String toString() {
        return "MallGiftGoodsListInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", data=" + data +
                '}';
    }
}
