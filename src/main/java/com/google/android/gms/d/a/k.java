package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable holding one ResolveAccountRequest value plus a version int. The field ids written here
 * must match the ids read back in l.
 */
public class k extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<k> CREATOR = new l();
    private final int a;
    private final ResolveAccountRequest b;
    
    k(final int version, final ResolveAccountRequest value) {
        this.a = version;
        this.b = value;
    }
    
    /**
     * Public construction always records version 1.
     */
    public k(final ResolveAccountRequest value) {
        this(1, value);
    }
    
    public ResolveAccountRequest a() {
        return this.b;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Field 1 is the version and field 2 the value. Keep these ids in step with l.a(Parcel).
        final int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.a);
        SafeParcelWriter.writeParcelable(parcel, 2, this.a(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
