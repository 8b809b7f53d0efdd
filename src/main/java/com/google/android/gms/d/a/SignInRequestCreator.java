/*
 * Rebuilds a SignInRequest from a SafeParcel-format Parcel. It walks field headers until the
 * object's end offset, keeps the values of fields 1 and 2, and hands them to SignInRequest's
 * package-private constructor.
 */
package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.ResolveAccountRequest;

/**
 * Creator for SignInRequest. It reads the fields written by SignInRequest.writeToParcel in whatever
 * order they appear.
 */
public class SignInRequestCreator implements Parcelable.Creator<SignInRequest>
{
    @Override
    public SignInRequest createFromParcel(final Parcel parcel) {
        // Reads the object header and returns the absolute position where this object's data
        // stops; the loop must not read past it.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default here: version 0 and a null value.
        int version = 0;
        ResolveAccountRequest value = null;
        while (parcel.dataPosition() < end) {
            // Each header packs a field id and that field's size; the read call for the field then
            // moves the position past it.
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    // The nested value is decoded by ResolveAccountRequest's own CREATOR from
                    // exactly the bytes this header covers.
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
        // Throws when the loop stopped anywhere other than exactly at end, which catches a size
        // that disagrees with the fields read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInRequest(version, value);
    }
    
    @Override
    public SignInRequest[] newArray(final int size) {
        return new SignInRequest[size];
    }
}
