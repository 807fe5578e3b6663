package com.draterio.app.util.global;

public class FromWebShareSaveIdData {
    /**
     * Empty strings until setShareId runs. Each call replaces both values, so only the latest
     * share is kept.
     */
    public static String shareId = "";
    public static String itemNumId = "";

    /**
     * 设置分享人id
     *
     * @param shareId       分享人id
     * @param itemNumId     内容Id  （商品ID 或者 内容ID）
     */
    public static void setShareId(String shareId, String itemNumId) {
        FromWebShareSaveIdData.shareId = shareId;
        FromWebShareSaveIdData.itemNumId = itemNumId;
    }
}
