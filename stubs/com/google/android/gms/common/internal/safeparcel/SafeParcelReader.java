package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Play services safeparcel reader, keeping the shrunk member names called.
 * Reads the encoding b_2 writes. The header int of a field is its id; its length int follows.
 */
public class SafeParcelReader {
    /** Reads an object header; returns the position where the object ends. */
    public static int b(Parcel p) {
        if (p.readInt() != b_2.MAGIC) {
            throw new RuntimeException("Not a safe parcel");
        }
        int len = p.readInt();
        int end = p.dataPosition() + len;
        if (len < 0 || end > p.dataSize()) {
            throw new RuntimeException("Bad safe parcel length " + len);
        }
        return end;
    }

    /** Reads a field header. */
    public static int a(Parcel p) {
        return p.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        return header;
    }

    /** Skips a field. */
    public static void b(Parcel p, int header) {
        int len = p.readInt();
        p.setDataPosition(p.dataPosition() + len);
    }

    public static int d(Parcel p, int header) {
        int end = p.readInt() + p.dataPosition();
        int v = p.readInt();
        p.setDataPosition(end);
        return v;
    }

    public static String e(Parcel p, int header) {
        int end = p.readInt() + p.dataPosition();
        String v = p.readString();
        p.setDataPosition(end);
        return v;
    }

    public static <T extends Parcelable> T a(Parcel p, int header, Parcelable.Creator<T> creator) {
        int len = p.readInt();
        if (len == 0) {
            return null;
        }
        int end = p.dataPosition() + len;
        T v = creator.createFromParcel(p);
        p.setDataPosition(end);
        return v;
    }

    /** Checks that reading stopped at the object's end. */
    public static void k(Parcel p, int end) {
        if (p.dataPosition() != end) {
            throw new RuntimeException("Safe parcel read to " + p.dataPosition() + ", expected " + end);
        }
    }
}
