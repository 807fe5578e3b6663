/*
 * Bundles the values for a mall category page: an id, type, category name, child tabs and a
 * position.
 */
package com.draterio.app.onlinemall.home.entity;

import java.util.List;

public class MallParamBean {
    public String mCallId;
    public String mType;
    public String mCatName;
    public List<MallHomeSecondTabEntity> mInfoEntities;
    public int mPosition;

    /**
     * Builds a debug string of every field; the child tab list is rendered by the list's own
     * toString, and a null list shows as null.
     */
    @Override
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
