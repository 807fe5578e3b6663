/*
 * Keeps the flat set of strings for one entry: content text, user nick name and head image, one
 * picture, resource type, comments and content code.
 */
package com.draterio.app.home.bean;

public class HmCrlInfo {
    public String mContent;
    public String mUserNickName;
    public String mUserHeadImg;
    public String mCirclePic;
    public String mResourceType;
    public String mComments;
    public String mContentCode;

    @Override
    public String toString() {
        // Quotes each of the seven fields, so a null value prints as 'null' inside quotes.
        return "HmCrlInfo{" +
                "mContent='" + mContent + '\'' +
                ", mUserNickName='" + mUserNickName + '\'' +
                ", mUserHeadImg='" + mUserHeadImg + '\'' +
                ", mCirclePic='" + mCirclePic + '\'' +
                ", mResourceType='" + mResourceType + '\'' +
                ", mComments='" + mComments + '\'' +
                ", mContentCode='" + mContentCode + '\'' +
                '}';
    }
}
