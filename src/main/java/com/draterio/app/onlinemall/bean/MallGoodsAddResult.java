package com.draterio.app.onlinemall.bean;

/**
 * variety and number are Object, so Gson keeps numbers as Double; callers must convert them.
 */
public class MallGoodsAddResult {//购物车返回数据

    public int code;//是	Number	返回码 “0”为成功
    public String message;//是	String	返回信息
    public String full_message;//否	String	详细信息
    public Object variety;//是	Number	购物车商品种类
    public Object number;//是	Number	购物车商品数量

    @Override
    public String toString() {
        return "GoodsAddResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", variety=" + variety +
                ", number=" + number +
                '}';
    }
}
