/*
 * Holds a sixteen-field record (image, codes, counts, activity details, price as text, status) and
 * makes it an Android Parcelable. writeToParcel writes the fields in a fixed order, and both the
 * Parcel constructor used by CREATOR and readFromParcel read them back in that same order. A
 * Parcel carries no field names, so those three sequences must stay in step whenever a field is
 * added, removed or moved.
 */
package com.draterio.app.confirmorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaySuccessData implements Parcelable {

    private String img;
    private String code;
    private int num;
    private String relationCode;
    private int sort;
    private String type;
    private String activityCode;
    private int updaterId;
    private String exchangeChannelType;
    /**
     * Kept as a String, so it travels through writeString/readString rather than as a number.
     */
    private String price;
    private String name;
    private int id;
    private String activityType;
    private String numType;
    private int usedNum;
    private String status;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public int getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(int updaterId) {
        this.updaterId = updaterId;
    }

    public String getExchangeChannelType() {
        return exchangeChannelType;
    }

    public void setExchangeChannelType(String exchangeChannelType) {
        this.exchangeChannelType = exchangeChannelType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getNumType() {
        return numType;
    }

    public void setNumType(String numType) {
        this.numType = numType;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so string fields that were never set come back as null after a
        // round trip.
        dest.writeString(this.img);
        dest.writeString(this.code);
        dest.writeInt(this.num);
        dest.writeString(this.relationCode);
        dest.writeInt(this.sort);
        dest.writeString(this.type);
        dest.writeString(this.activityCode);
        dest.writeInt(this.updaterId);
        dest.writeString(this.exchangeChannelType);
        dest.writeString(this.price);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeString(this.activityType);
        dest.writeString(this.numType);
        dest.writeInt(this.usedNum);
        dest.writeString(this.status);
    }

    /**
     * Refills an existing instance from a parcel in exactly the order writeToParcel wrote; the
     * parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.img = source.readString();
        this.code = source.readString();
        this.num = source.readInt();
        this.relationCode = source.readString();
        this.sort = source.readInt();
        this.type = source.readString();
        this.activityCode = source.readString();
        this.updaterId = source.readInt();
        this.exchangeChannelType = source.readString();
        this.price = source.readString();
        this.name = source.readString();
        this.id = source.readInt();
        this.activityType = source.readString();
        this.numType = source.readString();
        this.usedNum = source.readInt();
        this.status = source.readString();
    }

    /**
     * Lets an instance be built field by field through setters; ints start at 0 and strings at
     * null.
     */
    public PaySuccessData() {
    }

    /**
     * Reads the same 16 values in the same order as writeToParcel. If two reads of one kind were
     * swapped, for example code before img, the two values would land in each other's fields
     * without any error; a string read where an int was written shifts every value after it.
     */
    protected PaySuccessData(Parcel in) {
        this.img = in.readString();
        this.code = in.readString();
        this.num = in.readInt();
        this.relationCode = in.readString();
        this.sort = in.readInt();
        this.type = in.readString();
        this.activityCode = in.readString();
        this.updaterId = in.readInt();
        this.exchangeChannelType = in.readString();
        this.price = in.readString();
        this.name = in.readString();
        this.id = in.readInt();
        this.activityType = in.readString();
        this.numType = in.readString();
        this.usedNum = in.readInt();
        this.status = in.readString();
    }

    /**
     * The platform looks up this public static CREATOR field to rebuild instances from a parcel,
     * as the Parcelable contract requires.
     */
    public static final Parcelable.Creator<PaySuccessData> CREATOR = new Parcelable.Creator<PaySuccessData>() {
        @Override
        public PaySuccessData createFromParcel(Parcel source) {
            return new PaySuccessData(source);
        }

        @Override
        public PaySuccessData[] newArray(int size) {
            return new PaySuccessData[size];
        }
    };
}
