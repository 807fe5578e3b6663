/*
 * Rebuilds TaggedUrl objects from a Parcel through its Parcel constructor and sizes typed arrays
 * for Parcelable unmarshalling.
 */
package cj.mobile.adky.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedUrlCreator implements Parcelable.Creator<TaggedUrl> {

    @Override
    public final TaggedUrl createFromParcel(final Parcel src) {
        return new TaggedUrl(src);
    }

    @Override
    public final TaggedUrl[] newArray(final int size) {
        return new TaggedUrl[size];
    }
}
