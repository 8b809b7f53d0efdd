/*
 * Carries one ResolveAccountRequest across a Parcel in the SafeParcel format, tagged with a
 * version int. Callers build it through the public constructor, while SignInRequestCreator
 * rebuilds it through the package-private one, so an instance read back keeps whatever version the
 * parcel held, including 0 when field 1 was absent.
 */
package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable holding one ResolveAccountRequest value plus a version int. The field ids written here
 * must match the ids read back in SignInRequestCreator.
 */
public class SignInRequest extends AbstractSafeParcelable
{
    /**
     * Android's Parcel machinery looks this field up by the name CREATOR, so it must stay public,
     * static and under this name.
     */
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    private final int versionCode;
    private final ResolveAccountRequest resolveAccountRequest;
    
    /**
     * Package-private so that only the creator can set a version other than 1.
     */
    SignInRequest(final int version, final ResolveAccountRequest value) {
        this.versionCode = version;
        this.resolveAccountRequest = value;
    }
    
    /**
     * Public construction always records version 1.
     */
    public SignInRequest(final ResolveAccountRequest value) {
        this(1, value);
    }
    
    public ResolveAccountRequest getResolveAccountRequest() {
        return this.resolveAccountRequest;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Field 1 is the version and field 2 the value. Keep these ids in step with
        // SignInRequestCreator.createFromParcel.
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // With false as the last argument, a null value is left out entirely, and the creator then
        // keeps its null default for field 2.
        SafeParcelWriter.writeParcelable(parcel, 2, this.getResolveAccountRequest(), flags, false);
        // Fills in the object's total size at start; SignInRequestCreator uses that size as its
        // end bound, so every field write must come before this call.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
