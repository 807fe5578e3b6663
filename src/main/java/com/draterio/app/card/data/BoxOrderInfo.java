/*
 * One order with its goods lines. Status and times are kept as strings. isCheck is local selection
 * state that defaults to false. toString nests each goods entry through the list's own toString.
 */
package com.draterio.app.card.data;

import java.util.List;

public class BoxOrderInfo {

    /**订单id*/
    public String tmlNumId;
    /**订单创建时间*/
    public String createTime;
    /**订单状态*/
    public String operateStatusNumId;
    /**选中状态*/
    public boolean isCheck;
    /**
     * Can be null, and toString then prints goodsList=null.
     */
    public List<BoxOrderGoods> goodsList;

    public String expireTime;
    public String userNumId;

    @Override
    public String toString() {
        return "BoxOrderInfo{" +
                "tmlNumId='" + tmlNumId + '\'' +
                ", isCheck=" + isCheck +
                ", createTime='" + createTime + '\'' +
                ", operateStatusNumId='" + operateStatusNumId + '\'' +
                ", goodsList=" + goodsList +
                ", userNumId='" + userNumId + '\'' +
                '}';
    }
}
