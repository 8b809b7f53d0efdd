package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Play services safeparcel writer, keeping the shrunk member names called.
 * Own encoding: an object is the int MAGIC, a length int, then its fields; a field is its id int, a
 * length int, then its data. A Parcelable field of length 0 is null.
 */
public class b_2 {
    static final int MAGIC = 0x53504331;

    private static int begin(Parcel p, int tag) {
        p.writeInt(tag);
        p.writeInt(0);
        return p.dataPosition();
    }

    /** Begins an object; returns the start position to pass to a(Parcel, int). */
    public static int a(Parcel p) {
        return begin(p, MAGIC);
    }

    /** Finishes an object (or field) begun at start by writing its length. */
    public static void a(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    public static void a(Parcel p, int id, int value) {
        int start = begin(p, id);
        p.writeInt(value);
        a(p, start);
    }

    public static void a(Parcel p, int id, String value) {
        int start = begin(p, id);
        p.writeString(value);
        a(p, start);
    }

    /** Writes a Parcelable field; a null value is skipped unless writeNull. */
    public static void a(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int start = begin(p, id);
        if (value != null) {
            value.writeToParcel(p, flags);
        }
        a(p, start);
    }
}
