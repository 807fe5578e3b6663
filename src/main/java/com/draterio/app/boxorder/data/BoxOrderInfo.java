/*
 * One box order with its times, status id and goods list, plus a local selection flag.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class BoxOrderInfo {

    public String tmlNumId;
    public String expireTime;
    public String createTime;
    public String operateStatusNumId;
    public String userNumId;
    public List<BoxOrderGoods> goodsList;

    /**
     * Defaults to false when the JSON has no isCheck key.
     */
    public boolean isCheck;

    @Override
    public String toString() {
        // expireTime is left out of the printed text.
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
