/*
 * Bundles a call id, a type, a category name, a position index and a list of MallTableInfoEntity
 * nodes into one object, printed field by field in toString.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallTypeParamBean {
    public String mCallId;
    public String mType;
    public String mCatName;
    public int mPosition;
    public List<MallTableInfoEntity> mInfoEntities;

    public String toString() {
        return "MallTypeParamBean{" +
                "mCallId='" + mCallId + '\'' +
                ", mType='" + mType + '\'' +
                ", mCatName='" + mCatName + '\'' +
                ", mPosition=" + mPosition +
                ", mInfoEntities=" + mInfoEntities +
                '}';
    }
}
