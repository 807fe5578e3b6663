/*
 * Describes one image in the picture editor, with its path, position, margin, proportion and size,
 * and copies those values to and from an Android Parcel.
 */
package com.draterio.app.baseresource.draftBean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicEditorBean implements Parcelable {
    public int id;
    public int type;
    public String picPath;
    public int topMargin;
    public String proportion;
    public int adapterPosition;
    public int picHight;
    public int picWeight;


    /**
     * Static, so Gson leaves it out when drafts holding these beans are serialized.
     */
    public static final Creator<PicEditorBean> CREATOR = new Creator<PicEditorBean>() {
        @Override
        public PicEditorBean createFromParcel(Parcel in) {
            return new PicEditorBean(in);
        }

        @Override
        public PicEditorBean[] newArray(int size) {
            return new PicEditorBean[size];
        }
    };

    public PicEditorBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, string, int, string, then three
     * ints; a field added to one method but not the other shifts every later read.
     */
    protected PicEditorBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        picPath = in.readString();
        topMargin = in.readInt();
        proportion = in.readString();
        adapterPosition = in.readInt();
        picHight = in.readInt();
        picWeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(picPath);
        dest.writeInt(topMargin);
        dest.writeString(proportion);
        dest.writeInt(adapterPosition);
        dest.writeInt(picHight);
        dest.writeInt(picWeight);
    }
}
