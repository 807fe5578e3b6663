package com.draterio.app.attention.floor.empty;

/**
 * 数据为空
 */
public class AtEmptyEntity {

    /**标题*/
    public String mEpTitle;
    /**描述*/
    public String mEpDetail;
    /**图片资源*/
    public int mDrawableId;
}
