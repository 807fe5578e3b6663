package com.aliyun.svideo.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video picked from the phone's album: its file, its size and, for pictures, the
 * crop ratio the user last chose (cropType: 0 the picture's own ratio, 1 3:4, 2 1:1, 3 4:3).
 * type 0 is a video, 1 a picture. Handed between the short-video screens through a Parcel.
 */
public class MediaInfo implements Parcelable {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PICTURE = 1;

    public int id;
    public String filePath;
    public String mimeType;
    public int type;
    /** Width and height in pixels; 0 when not known yet (the file is read then). */
    public int videoWeight;
    public int videoHight;
    /** Video length in milliseconds. */
    public long duration;
    public long addTime;
    public int cropType;

    public MediaInfo() {
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected MediaInfo(Parcel in) {
        id = in.readInt();
        filePath = in.readString();
        mimeType = in.readString();
        type = in.readInt();
        videoWeight = in.readInt();
        videoHight = in.readInt();
        duration = in.readLong();
        addTime = in.readLong();
        cropType = in.readInt();
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeInt(type);
        dest.writeInt(videoWeight);
        dest.writeInt(videoHight);
        dest.writeLong(duration);
        dest.writeLong(addTime);
        dest.writeInt(cropType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
