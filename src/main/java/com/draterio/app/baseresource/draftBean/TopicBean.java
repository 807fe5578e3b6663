/*
 * Holds a topic's title, new-flag string and code, and writes the three strings to an Android
 * Parcel in the order the Parcel constructor reads them back.
 */
package com.draterio.app.baseresource.draftBean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {
    public String topic_title;
    public String is_new;
    public String topic_code;


    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_title);
        dest.writeString(is_new);
        dest.writeString(topic_code);
    }

    public TopicBean() {
    }

    /**
     * Parcel reads are positional, so swapping the first and last reads here would silently put
     * the title into the code field and the code into the title.
     */
    protected TopicBean(Parcel in) {
        topic_title = in.readString();
        is_new = in.readString();
        topic_code = in.readString();
    }
}
