/*
 * Parcelable value made of a name, a tag and a string value. Fields are written and read back in
 * the order name, tag, value, and TaggedValueCreator is exposed as CREATOR. equals and hashCode
 * take all three fields into account.
 */
package cj.mobile.adky.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import cj.mobile.adky.util.Util;

public final class TaggedValue extends NamedParcel {

    public static final Parcelable.Creator<TaggedValue> CREATOR = new TaggedValueCreator();
    public final String tag;
    public final String value;

    public TaggedValue(final String n, final String t, final String s) {
        super(n);
        this.tag = t;
        this.value = s;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so a subclass instance never equals a TaggedValue.
        if (TaggedValue.class != obj.getClass()) {
            return false;
        }
        final TaggedValue taggedUrl = (TaggedValue) obj;
        // name must be non-null because it is called directly, while tag and value go through
        // Util.areEqual.
        return this.name.equals(taggedUrl.name)
                && Util.areEqual(this.tag, taggedUrl.tag) && Util.areEqual(this.value,
                taggedUrl.value);
    }

    @Override
    public final int hashCode() {
        // Computes 31*(31*(527+name)+tag)+value from the field hashes, where a null tag or value
        // adds 0.
        final int result = 527 + this.name.hashCode();
        return 31 * (31 * result + (this.tag != null ? this.tag.hashCode() : 0))
                + (this.value != null ? this.value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The tag is left out of the text, so values that differ only in tag print the same.
        return this.name + ": value=" + this.value;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.value);
    }

    public TaggedValue(final Parcel in) {
        // Arguments are evaluated left to right, so the reads come back in the order name, tag,
        // value.
        this(in.readString(), in.readString(), in.readString());
    }
}
