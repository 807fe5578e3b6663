/*
 * Holds one song's details as public string fields and lets it pass between Android components as
 * a Parcelable. loadOnlinMusic fills these through Gson from the service reply, and
 * MusicListAdapter reads them to draw each row.
 */
package com.aliyun.svideo.base.music;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicInfoBean implements Parcelable {

    /**
     * Gson matches these field names to the JSON keys, so renaming one leaves it unfilled from the
     * reply.
     */
    public String music_img_url;
    public String music_name;
    public String music_url;
    /**
     * Kept as text; MusicListAdapter turns it into an integer for Utils.secondTimeFormat and shows
     * a blank duration if it is not a number.
     */
    public String music_time;
    public String singer;
    public String singer_info;
    public String music_size;
    public String music_code;

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; changing one order
     * alone would shift values into the wrong fields.
     */
    protected MusicInfoBean(Parcel in) {
        music_img_url = in.readString();
        music_name = in.readString();
        music_url = in.readString();
        music_time = in.readString();
        singer = in.readString();
        singer_info = in.readString();
        music_size = in.readString();
        music_code = in.readString();
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild single instances and
     * arrays of them.
     */
    public static final Creator<MusicInfoBean> CREATOR = new Creator<MusicInfoBean>() {
        @Override
        public MusicInfoBean createFromParcel(Parcel in) {
            return new MusicInfoBean(in);
        }

        @Override
        public MusicInfoBean[] newArray(int size) {
            return new MusicInfoBean[size];
        }
    };

    /**
     * Gson uses this no-argument constructor when building instances from JSON.
     */
    public MusicInfoBean() {

    }

    public String getMusic_img_url() {
        return music_img_url;
    }

    public void setMusic_img_url(String music_img_url) {
        this.music_img_url = music_img_url;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getMusic_time() {
        return music_time;
    }

    public void setMusic_time(String music_time) {
        this.music_time = music_time;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSinger_info() {
        return singer_info;
    }

    public void setSinger_info(String singer_info) {
        this.singer_info = singer_info;
    }

    public String getMusic_size() {
        return music_size;
    }

    public void setMusic_size(String music_size) {
        this.music_size = music_size;
    }

    public String getMusic_code() {
        return music_code;
    }

    public void setMusic_code(String music_code) {
        this.music_code = music_code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(music_img_url);
        dest.writeString(music_name);
        dest.writeString(music_url);
        dest.writeString(music_time);
        dest.writeString(singer);
        dest.writeString(singer_info);
        dest.writeString(music_size);
        dest.writeString(music_code);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
