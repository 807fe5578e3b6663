/*
 * Carries a goods item's style id, item id and picture string, and writes them to and reads them
 * from a Parcel so it can pass between Android components.
 */
package com.aliyun.svideo.base.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsBean implements Parcelable {
    public String styleNumId;
    public String itemNumId;
    public String pic;

    public GoodsBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: styleNumId, itemNumId, pic; both must change
     * together.
     */
    protected GoodsBean(Parcel in) {
        styleNumId = in.readString();
        itemNumId = in.readString();
        pic = in.readString();
    }

    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(styleNumId);
        dest.writeString(itemNumId);
        dest.writeString(pic);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
