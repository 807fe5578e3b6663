/*
 * Carries a circle's code and name, and flattens them into an Android Parcel and back so the
 * entity can travel between components; writeToParcel and the Parcel constructor must handle the
 * two strings in the same order.
 */
package com.draterio.app.baseresource.draftBean;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleItemEntity implements Parcelable {

    public String circle_code;
    public String circle_name;

    /**
     * Android looks up this static CREATOR to rebuild instances, and it hands each Parcel to the
     * protected constructor.
     */
    public static final Creator<CircleItemEntity> CREATOR = new Creator<CircleItemEntity>() {
        @Override
        public CircleItemEntity createFromParcel(Parcel in) {
            return new CircleItemEntity(in);
        }

        @Override
        public CircleItemEntity[] newArray(int size) {
            return new CircleItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(circle_code);
        dest.writeString(circle_name);
    }

    public CircleItemEntity() {
    }

    protected CircleItemEntity(Parcel in) {
        circle_code = in.readString();
        circle_name = in.readString();
    }
}
