package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for m. It mirrors m.writeToParcel field by field, in any order.
 */
public class n implements Parcelable.Creator
{
    public m a(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel stays at its default: version 0, null status and null
        // details.
        int i = 0;
        ConnectionResult status = null;
        ResolveAccountResponse details = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    i = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    status = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    continue;
                }
                case 3: {
                    details = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    continue;
                }
                default: {
                    // Unknown field ids are skipped, so extra fields from another writer do not
                    // break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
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
