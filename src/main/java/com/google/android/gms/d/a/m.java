package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable holding a version, a status and optional details. The field ids 1 to 3 must match the
 * ids read back in n.
 */
public class m extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<m> CREATOR;
    private final int a;
    private final ConnectionResult b;
    private final ResolveAccountResponse c;
    
    static {
        CREATOR = new n();
    }
    
    /**
     * Builds the status from the code alone, with a null second argument and no details.
     */
    public m(final int code) {
        this(new ConnectionResult(code, null), null);
    }
    
    m(final int version, final ConnectionResult status, final ResolveAccountResponse details) {
        this.a = version;
        this.b = status;
        this.c = details;
    }
    
    /**
     * Public construction always records version 1.
     */
    public m(final ConnectionResult status, final ResolveAccountResponse details) {
        this(1, status, details);
    }
    
    public ConnectionResult a() {
        return this.b;
    }
    
    public ResolveAccountResponse b() {
        return this.c;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.a);
        SafeParcelWriter.writeParcelable(parcel, 2, this.a(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.b(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
