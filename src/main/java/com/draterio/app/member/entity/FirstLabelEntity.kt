/*
 * Holds one member label with its selection flag, codes and names, and implements Parcelable so it
 * can be written to a Parcel and rebuilt from one.
 */
package com.draterio.app.member.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 会员标签信息
 */
data class FirstLabelEntity(var is_select: Boolean = false,
                            var label_code: String? = "",
                            var label_name: String? = "",
                            var label_class_code: String? = "",
                            var label_class_name: String? = "",
                            var label_type_code: String? = "",
                            var remark: String? = ""
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and any non-zero byte counts as
     * selected. A string written as null comes back null, not as the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag goes in as one byte, 1 for true and 0 for false.
        parcel.writeByte(if (is_select) 1 else 0)
        parcel.writeString(label_code)
        parcel.writeString(label_name)
        parcel.writeString(label_class_code)
        parcel.writeString(label_class_name)
        parcel.writeString(label_type_code)
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion, named CREATOR, to rebuild instances; newArray returns an
     * all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<FirstLabelEntity> {
        override fun createFromParcel(parcel: Parcel): FirstLabelEntity {
            return FirstLabelEntity(parcel)
        }

        override fun newArray(size: Int): Array<FirstLabelEntity?> {
            return arrayOfNulls(size)
        }
    }
}
