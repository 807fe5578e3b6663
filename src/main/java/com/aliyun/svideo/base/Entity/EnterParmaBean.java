/*
 * Carries topic and circle codes and titles plus a type string, and can be passed between Android
 * components as a Parcelable. The parcel constructor reads the five strings in the same order
 * writeToParcel writes them, and CREATOR uses that constructor to rebuild instances. Getters and
 * setters give plain access to each field.
 */
package com.aliyun.svideo.base.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterParmaBean  implements Parcelable
{
    private String topic_code;
    private String topic_title;
    private String circle_code;
    private String circle_title;
    private String type;

    public EnterParmaBean()
    {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected EnterParmaBean(Parcel in) {
        topic_code = in.readString();
        topic_title = in.readString();
        circle_code = in.readString();
        circle_title = in.readString();
        type = in.readString();
    }
    /**
     * Required by Parcelable so the platform can rebuild single instances and typed arrays from a
     * parcel.
     */
    public static final Creator<EnterParmaBean> CREATOR = new Creator<EnterParmaBean>() {
        @Override
        public  EnterParmaBean createFromParcel(Parcel in) {
            return new  EnterParmaBean(in);
        }

        @Override
        public   EnterParmaBean[] newArray(int size) {
            return new   EnterParmaBean[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_code);
        dest.writeString(topic_title);
        dest.writeString(circle_code);
        dest.writeString(circle_title);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public String getTopic_code() {
        return topic_code;
    }

    public void setTopic_code(String topic_code) {
        this.topic_code = topic_code;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getCircle_code() {
        return circle_code;
    }

    public void setCircle_code(String circle_code) {
        this.circle_code = circle_code;
    }

    public String getCircle_title() {
        return circle_title;
    }

    public void setCircle_title(String circle_title) {
        this.circle_title = circle_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
