package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.ResolveAccountRequest;

/**
 * Creator for k. It reads the fields written by k.writeToParcel in whatever order they appear.
 */
public class l implements Parcelable.Creator
{
    public k a(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default here: version 0 and a null value.
        int i = 0;
        ResolveAccountRequest value = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    i = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    value = SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                    continue;
                }
                default: {
                    // Unknown field ids are skipped, so a parcel carrying extra fields still
                    // reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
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
