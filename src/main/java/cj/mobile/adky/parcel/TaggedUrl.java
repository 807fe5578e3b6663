/*
 * Parcelable value made of a name, a tag and a URL. writeToParcel and the Parcel constructor use
 * the same order (name, tag, url), and CREATOR rebuilds instances through TaggedUrlCreator. equals
 * and hashCode both cover all three fields.
 */
package cj.mobile.adky.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import cj.mobile.adky.util.Util;

public final class TaggedUrl extends NamedParcel {

    public static final Parcelable.Creator<TaggedUrl> CREATOR = new TaggedUrlCreator();
    public final String tag;
    public final String url;

    public TaggedUrl(final String n, final String t, final String u) {
        super(n);
        this.tag = t;
        this.url = u;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so a subclass instance never equals a TaggedUrl.
        if (TaggedUrl.class != obj.getClass()) {
            return false;
        }
        final TaggedUrl taggedUrl = (TaggedUrl) obj;
        // name is dereferenced directly and must be non-null, while tag and url are compared
        // through Util.areEqual.
        return this.name.equals(taggedUrl.name)
                && Util.areEqual(this.tag, taggedUrl.tag) && Util.areEqual(this.url,
                taggedUrl.url);
    }

    @Override
    public final int hashCode() {
        // Computes 31*(31*(527+name)+tag)+url from the field hashes, with a null tag or url adding
        // 0.
        final int result = 527 + this.name.hashCode();
        return 31 * (31 * result + (this.tag != null ? this.tag.hashCode() : 0))
                + (this.url != null ? this.url.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The tag is left out of the text, so two values that differ only in tag print the same.
        return this.name + ": url=" + this.url;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.url);
    }

    public TaggedUrl(final Parcel in) {
        // Java evaluates the arguments left to right, so the three reads match the write order
        // name, tag, url.
        this(in.readString(), in.readString(), in.readString());
    }
}
