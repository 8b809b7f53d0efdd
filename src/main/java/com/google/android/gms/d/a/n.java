package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ab;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for m. It mirrors m.writeToParcel field by field, in any order.
 */
public class n implements Parcelable.Creator
{
    public m a(final Parcel parcel) {
        final int end = SafeParcelReader.b(parcel);
        // Any field missing from the parcel stays at its default: version 0, null status and null
        // details.
        int i = 0;
        com.google.android.gms.common.a_2 status = null;
        ab details = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.a(parcel);
            switch (SafeParcelReader.a(header)) {
                case 1: {
                    i = SafeParcelReader.d(parcel, header);
                    continue;
                }
                case 2: {
                    status = SafeParcelReader.a(parcel, header, com.google.android.gms.common.a_2.CREATOR);
                    continue;
                }
                case 3: {
                    details = SafeParcelReader.a(parcel, header, ab.CREATOR);
                    continue;
                }
                default: {
                    // Unknown field ids are skipped, so extra fields from another writer do not
                    // break reading.
                    SafeParcelReader.b(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.k(parcel, end);
        return new m(i, status, details);
    }
    
    public m[] a(final int size) {
        return new m[size];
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
