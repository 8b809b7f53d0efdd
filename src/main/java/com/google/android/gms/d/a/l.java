package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.z;

/**
 * Creator for k. It reads the fields written by k.writeToParcel in whatever order they appear.
 */
public class l implements Parcelable.Creator
{
    public k a(final Parcel parcel) {
        final int end = SafeParcelReader.b(parcel);
        // A field absent from the parcel keeps its default here: version 0 and a null value.
        int i = 0;
        z value = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.a(parcel);
            switch (SafeParcelReader.a(header)) {
                case 1: {
                    i = SafeParcelReader.d(parcel, header);
                    continue;
                }
                case 2: {
                    value = SafeParcelReader.a(parcel, header, z.CREATOR);
                    continue;
                }
                default: {
                    // Unknown field ids are skipped, so a parcel carrying extra fields still
                    // reads.
                    SafeParcelReader.b(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.k(parcel, end);
        return new k(i, value);
    }
    
    public k[] a(final int size) {
        return new k[size];
    }
    
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.a(parcel);
    }
    
    @Override
    public Object[] newArray(final int size) {
        return this.a(size);
    }
}
