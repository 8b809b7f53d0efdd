package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ab;

/**
 * Parcelable holding a version, a status and optional details. The field ids 1 to 3 must match the
 * ids read back in n.
 */
public class m extends com.google.android.gms.common.internal.safeparcel.a_2
{
    public static final Parcelable.Creator<m> CREATOR;
    private final int a;
    private final com.google.android.gms.common.a_2 b;
    private final ab c;
    
    static {
        CREATOR = new n();
    }
    
    /**
     * Builds the status from the code alone, with a null second argument and no details.
     */
    public m(final int code) {
        this(new com.google.android.gms.common.a_2(code, null), null);
    }
    
    m(final int version, final com.google.android.gms.common.a_2 status, final ab details) {
        this.a = version;
        this.b = status;
        this.c = details;
    }
    
    /**
     * Public construction always records version 1.
     */
    public m(final com.google.android.gms.common.a_2 status, final ab details) {
        this(1, status, details);
    }
    
    public com.google.android.gms.common.a_2 a() {
        return this.b;
    }
    
    public ab b() {
        return this.c;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        final int start = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 2, this.a(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 3, this.b(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, start);
    }
}
