/*
 * Carries a sign-in outcome across a Parcel in the SafeParcel format: a version int, a
 * ConnectionResult status and an optional ResolveAccountResponse. The public constructors fix the
 * version at 1. SignInResponseCreator restores the stored version through the package-private
 * constructor. writeToParcel writes fields 1 to 3 in order between the header calls, and the
 * creator reads them back by id.
 */
package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable holding a version, a status and optional details. The field ids 1 to 3 must match the
 * ids read back in SignInResponseCreator.
 */
public class SignInResponse extends AbstractSafeParcelable
{
    /**
     * Assigned in the static block below; Android's Parcel machinery finds it by the name CREATOR.
     */
    public static final Parcelable.Creator<SignInResponse> CREATOR;
    private final int versionCode;
    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse resolveAccountResponse;
    
    static {
        CREATOR = new SignInResponseCreator();
    }
    
    /**
     * Builds the status from the code alone, with a null second argument and no details.
     */
    public SignInResponse(final int code) {
        // The details are null, so writeToParcel later writes no field 3 for such a response.
        this(new ConnectionResult(code, null), null);
    }
    
    /**
     * Used by the creator so that an instance read back keeps the stored version, including 0 when
     * field 1 was missing.
     */
    SignInResponse(final int version, final ConnectionResult status, final ResolveAccountResponse details) {
        this.versionCode = version;
        this.connectionResult = status;
        this.resolveAccountResponse = details;
    }
    
    /**
     * Public construction always records version 1.
     */
    public SignInResponse(final ConnectionResult status, final ResolveAccountResponse details) {
        this(1, status, details);
    }
    
    public ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }
    
    public ResolveAccountResponse getResolveAccountResponse() {
        return this.resolveAccountResponse;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // With false, a null status or null details is not written at all, and the creator then
        // leaves that field null.
        SafeParcelWriter.writeParcelable(parcel, 2, this.getConnectionResult(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.getResolveAccountResponse(), flags, false);
        // Backfills the total size recorded at start; SignInResponseCreator uses it as its end
        // bound, so nothing may be written after this call.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
