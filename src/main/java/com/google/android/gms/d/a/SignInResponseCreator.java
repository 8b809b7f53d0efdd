/*
 * Rebuilds a SignInResponse from a SafeParcel-format Parcel. It loops over field headers until the
 * end offset taken from the object header, decodes fields 1 to 3, and passes them to
 * SignInResponse's package-private constructor so the stored version survives.
 */
package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for SignInResponse. It mirrors SignInResponse.writeToParcel field by field, in any order.
 */
public class SignInResponseCreator implements Parcelable.Creator<SignInResponse>
{
    @Override
    public SignInResponse createFromParcel(final Parcel parcel) {
        // Returns the absolute position where this object's data ends; every read in the loop
        // stays before it.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel stays at its default: version 0, null status and null
        // details.
        int version = 0;
        ConnectionResult status = null;
        ResolveAccountResponse details = null;
        while (parcel.dataPosition() < end) {
            // The header holds the field id and its length; the matching read call advances the
            // position by that length.
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    // ConnectionResult's own CREATOR decodes the nested status from the bytes this
                    // header covers; field 3 works the same way with ResolveAccountResponse.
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
        // Throws unless the position is exactly at end, so a parcel whose sizes disagree with its
        // fields is rejected rather than returned half-read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(version, status, details);
    }
    
    @Override
    public SignInResponse[] newArray(final int size) {
        return new SignInResponse[size];
    }
}
